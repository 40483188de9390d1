/*
 * Describes a single-blade slashing attack. setConstraints pins the blade view to the portrait's
 * top, on its right edge for the first team and its left edge for the second. startAnimation
 * swings the blade a quarter turn and shows an impact picture on the opposing team's sword impact
 * view. A GIF on the blade plays only when the attack asks for animation.
 */
package com.solvenix.dogewars.dogewarsbattle.battle.weapon;

import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.solvenix.dogewars.R;
import com.solvenix.dogewars.dogewarsbattle.GameViewer;
import com.solvenix.dogewars.dogewarsbattle.battle.BattleAttack;

public class MaulSlashWeapon implements Weapon {

    private int weaponResId;
    private int impactResId;
    private int weaponSoundResId;

    /**
     * Defaults to the maul swing clip; the three-argument form overrides it.
     */
    public MaulSlashWeapon(int weaponResId, int impactResId) {
        this.weaponResId = weaponResId;
        this.impactResId = impactResId;
        this.weaponSoundResId = R.raw.maul_saber_swing;
    }

    public MaulSlashWeapon(int weaponResId, int impactResId, int weaponSoundResId) {
        this.weaponResId = weaponResId;
        this.impactResId = impactResId;
        this.weaponSoundResId = weaponSoundResId;
    }

    @Override
    public int getWeaponSoundResId() {
        return weaponSoundResId;
    }

    @Override
    public int getWeaponResId() {
        return weaponResId;
    }

    @Override
    public int getImpactResId() {
        return impactResId;
    }

    @Override
    public void setConstraints(ConstraintInfo constraintInfo) {
        boolean firstTeam = constraintInfo.firstTeam;
        ConstraintSet constraintSet = constraintInfo.constraintSet;
        ConstraintLayout portraitView = constraintInfo.portraitView;
        View weaponView = constraintInfo.weaponViews.get(0);

        int weaponViewId = weaponView.getId();
        int portraitViewId = portraitView.getId();

        // Only one horizontal side is set, so the blade hugs that edge of the portrait.
        if (firstTeam) {
            constraintSet.connect(weaponViewId, ConstraintSet.RIGHT,
                    portraitViewId, ConstraintSet.RIGHT);
        } else {
            constraintSet.connect(weaponViewId, ConstraintSet.LEFT,
                    portraitViewId, ConstraintSet.LEFT);
        }
        constraintSet.connect(weaponViewId, ConstraintSet.TOP,
                portraitViewId, ConstraintSet.TOP);
        // For the second team the bottom is also tied to the parent (id 0). The 0.2 vertical bias
        // then places the blade 20% of the way down the space between the portrait top and the
        // parent bottom. The first team has only the top anchor and sits flush with it.
        if (!firstTeam) {
            constraintSet.setVerticalBias(weaponViewId, 0.2f);
            constraintSet.connect(weaponViewId, ConstraintSet.BOTTOM,
                    0, ConstraintSet.BOTTOM);
        }
    }

    @Override
    public void startAnimation(AnimationInfo animationInfo) {
        boolean firstTeam = animationInfo.firstTeam;

        ImageView weaponView = animationInfo.weaponViews.get(0);
        BattleAttack battleAttack = animationInfo.battleAttack;
        int height = animationInfo.height;


        ImageView swordImpactTeam1 = animationInfo.gameViewer.swordImpactTeam1;
        ImageView swordImpactTeam2 = animationInfo.gameViewer.swordImpactTeam2;
        ImageView impactView = firstTeam ? swordImpactTeam2 : swordImpactTeam1;


        // Only the pivot's Y is set, to half the passed height truncated, so 75 gives 37. The X
        // pivot is whatever the view already has.
        weaponView.setPivotY((int) (height * 0.5));
        // A quarter turn, clockwise for the first team and counter-clockwise for the second. It
        // runs for 750 ms, shorter than the one-second moves of the Maul sword and stab.
        ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(weaponView, "rotation", 0, firstTeam ? 90 : -90);
        objectAnimator1.setDuration(750);
        objectAnimator1.start();
        if (battleAttack.isWithAnimation()) {
            GameViewer.startAnimationGif(weaponView, true);
        }
        // Unlike the other sword weapons, this one reads the impact image from its own field. The
        // impact is shown at once, while the swing is still running.
        impactView.setImageResource(getImpactResId());
        impactView.setVisibility(View.VISIBLE);
    }

    @Override
    public float getDimensionRatio() {
        return 5.9586205f;
    }

    @Override
    public float getWidthPercent() {
        return 0.13f;
    }
}
