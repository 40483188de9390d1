/*
 * Describes a spinning blade attack. setConstraints gives the blade view the same portrait
 * anchoring as the slash. startAnimation turns the blade a full circle about the middle of the
 * passed size in one second. At the same time it shows an impact picture on the opposing team's
 * sword impact view. A GIF on the blade runs only when the attack asks for animation.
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

public class MaulSwordWeapon implements Weapon {

    private int weaponResId;
    private int impactResId;
    private int weaponSoundResId;

    /**
     * Defaults to the maul round-swing clip; the three-argument form overrides it.
     */
    public MaulSwordWeapon(int weaponResId, int impactResId) {
        this.weaponResId = weaponResId;
        this.impactResId = impactResId;
        this.weaponSoundResId = R.raw.maul_saber_round;
    }

    public MaulSwordWeapon(int weaponResId, int impactResId, int weaponSoundResId) {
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

        // One horizontal anchor per team: the portrait's right edge for the first team and its
        // left edge for the second.
        if (firstTeam) {
            constraintSet.connect(weaponViewId, ConstraintSet.RIGHT,
                    portraitViewId, ConstraintSet.RIGHT);
        } else {
            constraintSet.connect(weaponViewId, ConstraintSet.LEFT,
                    portraitViewId, ConstraintSet.LEFT);
        }
        constraintSet.connect(weaponViewId, ConstraintSet.TOP,
                portraitViewId, ConstraintSet.TOP);
        // Only the second team also ties its bottom to the parent (id 0). The 0.2 vertical bias
        // then places its blade a fifth of the way down between the portrait top and the parent
        // bottom.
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
        int width = animationInfo.width;

        ImageView swordImpactTeam1 = animationInfo.gameViewer.swordImpactTeam1;
        ImageView swordImpactTeam2 = animationInfo.gameViewer.swordImpactTeam2;
        ImageView blasterImpactTeam1 = animationInfo.gameViewer.blasterImpactTeam1;
        ImageView blasterImpactTeam2 = animationInfo.gameViewer.blasterImpactTeam2;
        ImageView impactView = firstTeam ? swordImpactTeam2 : swordImpactTeam1;

        // The impact image is read from the attack's weapon. It is set here but made visible only
        // after the spin has been started.
        impactView.setImageResource(battleAttack.getWeapon().getImpactResId());
        // The blade view is made visible explicitly here before any movement begins.
        weaponView.setVisibility(View.VISIBLE);

        // Half sizes are truncated to int, so a passed size of 101 wide by 75 high gives a pivot
        // of (50, 37).
        weaponView.setPivotY((int) (height * 0.5));
        weaponView.setPivotX((int) (width * 0.5));

        // A full turn, clockwise for the first team and counter-clockwise for the second. The
        // animator is built before the GIF starts but only started after it, with a one-second
        // duration.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(weaponView, "rotation", 0, firstTeam ? 360 : -360);

        if (battleAttack.isWithAnimation()) {
            GameViewer.startAnimationGif(weaponView, true);
        }

        objectAnimator.setDuration(1000);
        objectAnimator.start();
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
