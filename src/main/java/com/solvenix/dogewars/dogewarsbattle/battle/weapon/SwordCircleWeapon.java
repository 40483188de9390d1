/*
 * Places a blade at the portrait's edge and spins it a full turn about its bottom centre for one
 * second. At the start it shows the opposing side's sword impact view with the attacking weapon's
 * impact image. When the attack asks for animation, GameViewer.startAnimationGif is also run on
 * the weapon view. No bolt or translation is involved.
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

public class SwordCircleWeapon implements Weapon {

    private int weaponResId;
    private int impactResId;
    private int weaponSoundResId;


    /**
     * Without an explicit sound id the sound defaults to R.raw.lightsaber_round; the
     * three-argument form takes any sound id.
     */
    public SwordCircleWeapon(int weaponResId, int impactResId) {
        this.weaponResId = weaponResId;
        this.impactResId = impactResId;
        this.weaponSoundResId = R.raw.lightsaber_round;
    }

    public SwordCircleWeapon(int weaponResId, int impactResId, int weaponSoundResId) {
        this.weaponResId = weaponResId;
        this.impactResId = impactResId;
        this.weaponSoundResId = weaponSoundResId;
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
    public int getWeaponSoundResId() {
        return weaponSoundResId;
    }

    /**
     * The first team gets only right and top links, so it hangs from the portrait's top. The
     * second team gets left and top links plus a bottom link to the parent layout, and bias 0.2
     * sets it a fifth of the way down that span.
     */
    @Override
    public void setConstraints(ConstraintInfo constraintInfo) {
        boolean firstTeam = constraintInfo.firstTeam;
        ImageView weapon = constraintInfo.weaponViews.get(0);
        ConstraintSet constraintSet = constraintInfo.constraintSet;
        ConstraintLayout portraitView = constraintInfo.portraitView;

        if (firstTeam) {
            constraintSet.connect(weapon.getId(), ConstraintSet.RIGHT, portraitView.getId(), ConstraintSet.RIGHT);
        } else {
            constraintSet.connect(weapon.getId(), ConstraintSet.LEFT, portraitView.getId(), ConstraintSet.LEFT);
        }
        constraintSet.connect(weapon.getId(), ConstraintSet.TOP, portraitView.getId(), ConstraintSet.TOP);
        if (!firstTeam) {
            constraintSet.setVerticalBias(weapon.getId(), 0.2f);
            constraintSet.connect(weapon.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
        }
    }

    @Override
    public void startAnimation(AnimationInfo animationInfo) {
        boolean firstTeam = animationInfo.firstTeam;
        ImageView weaponView = animationInfo.weaponViews.get(0);
        BattleAttack battleAttack = animationInfo.battleAttack;
        int height = animationInfo.height;
        int width = animationInfo.width;

        ImageView bladeImpactTeam1 = animationInfo.gameViewer.swordImpactTeam1;
        ImageView bladeImpactTeam2 = animationInfo.gameViewer.swordImpactTeam2;
        ImageView blasterImpactTeam1 = animationInfo.gameViewer.blasterImpactTeam1;
        ImageView blasterImpactTeam2 = animationInfo.gameViewer.blasterImpactTeam2;
        // The impact is shown on the opposing team's side
        bladeImpactTeam1 = firstTeam ? bladeImpactTeam2 : bladeImpactTeam1;

        // The image comes from the attack's weapon, not from this instance's impactResId field.
        Weapon weapon = battleAttack.getWeapon();
        bladeImpactTeam1.setImageResource(weapon.getImpactResId());

        // The view is made visible before spinning, and its pivot at (width/2, height) makes the
        // blade turn about the middle of its bottom edge.
        weaponView.setVisibility(View.VISIBLE);
        weaponView.setPivotY(height);
        weaponView.setPivotX(width / 2);

        // The spin runs 0 to 360 degrees for the first team and 0 to -360 for the second, so each
        // side turns the opposite way and ends at its starting angle.
        ObjectAnimator set1 = ObjectAnimator.ofFloat(weaponView, "rotation", 0, firstTeam ? 360 : -360);
        // The GIF animation starts only for attacks flagged isWithAnimation; the spin runs either
        // way.
        if (battleAttack.isWithAnimation()) {
            GameViewer.startAnimationGif(weaponView, true);
        }
        set1.setDuration(1000);
        set1.start();
        // The impact view is shown at once, alongside the spin rather than after it.
        bladeImpactTeam1.setVisibility(View.VISIBLE);
    }

    /**
     * These sizing values are fixed: a tall, narrow ratio with a 0.13 width share.
     */
    @Override
    public float getDimensionRatio() {
        return 2.9793103f;
    }

    @Override
    public float getWidthPercent() {
        return 0.13f;
    }
}
