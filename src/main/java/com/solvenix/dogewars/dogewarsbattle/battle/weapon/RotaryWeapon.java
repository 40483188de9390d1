/*
 * Describes a rotary gun that, like PistolWeapon and RifleWeapon, tilts its single weapon view and
 * passes the shot to GameViewer.showBlasterWeapon. It differs from them in its default sound
 * R.raw.z6_rotary and its lower vertical biases. It also shifts the second team's horizontal path
 * and passes a final argument of 3 instead of 1.
 */
package com.solvenix.dogewars.dogewarsbattle.battle.weapon;

import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.solvenix.dogewars.R;
import com.solvenix.dogewars.dogewarsbattle.battle.BattleAttack;

public class RotaryWeapon implements Weapon {

    private int weaponResId;
    private int impactResId;
    private int boltResId;
    private int weaponSoundResId;

    /**
     * Without an explicit sound id the firing sound defaults to R.raw.z6_rotary; the four-argument
     * form takes any sound id.
     */
    public RotaryWeapon(int weaponResId, int impactResId, int boltResId) {
        this.weaponResId = weaponResId;
        this.impactResId = impactResId;
        this.boltResId = boltResId;
        this.weaponSoundResId = R.raw.z6_rotary;
    }

    public RotaryWeapon(int weaponResId, int impactResId, int boltResId, int weaponSoundResId) {
        this.weaponResId = weaponResId;
        this.impactResId = impactResId;
        this.boltResId = boltResId;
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
    public int getBoltResId() {
        return boltResId;
    }

    @Override
    public int getImpactResId() {
        return impactResId;
    }

    /**
     * The first team sits at the portrait's right edge with bias 0.75, and the second team at the
     * left edge with bias 0.71.
     */
    @Override
    public void setConstraints(ConstraintInfo constraintInfo) {
        boolean firstTeam = constraintInfo.firstTeam;
        ImageView weapon = constraintInfo.weaponViews.get(0);
        ConstraintSet constraintSet = constraintInfo.constraintSet;
        ConstraintLayout portraitView = constraintInfo.portraitView;

        if (firstTeam) {
            constraintSet.connect(weapon.getId(), ConstraintSet.TOP, portraitView.getId(), ConstraintSet.TOP);
            constraintSet.connect(weapon.getId(), ConstraintSet.BOTTOM, portraitView.getId(), ConstraintSet.BOTTOM);
            constraintSet.connect(weapon.getId(), ConstraintSet.RIGHT, portraitView.getId(), ConstraintSet.RIGHT);
            constraintSet.setVerticalBias(weapon.getId(), 0.75f);
        } else {
            constraintSet.connect(weapon.getId(), ConstraintSet.LEFT, portraitView.getId(), ConstraintSet.LEFT);
            constraintSet.connect(weapon.getId(), ConstraintSet.TOP, portraitView.getId(), ConstraintSet.TOP);
            constraintSet.connect(weapon.getId(), ConstraintSet.BOTTOM, portraitView.getId(), ConstraintSet.BOTTOM);
            constraintSet.setVerticalBias(weapon.getId(), 0.71f);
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


        // The tilt pivots on the view's centre, halved in integer arithmetic; both branches apply
        // -15 degrees.
        weaponView.setPivotY(height / 2);
        weaponView.setPivotX(width / 2);

        if (firstTeam) {
            weaponView.setRotation(-15);
        } else {
            weaponView.setRotation(-15);
        }

        // The second team starts at 50 and ends at 30, five units further along than the other
        // guns' 45 to 25, while the first team keeps 25 to 45. Both spans are 20 long.
        int start = 0;
        int end = 0;
        if (firstTeam) {
            start = 25;

            end = 45;

        } else {
            start = 50;
            end = 30;
        }


        // The vertical endpoints match the pistol and rifle: 67 to 57 for the first team and 57 to
        // 67 for the second.
        int startY = 0;
        int endY = 0;
        if (firstTeam) {
            startY = 67;
            endY = 57;

        } else {
            startY = 57;
            endY = 67;

        }


        // The final argument is 3 here, against 1 for the pistol and rifle; all other values are
        // passed unchanged.
        animationInfo.gameViewer.showBlasterWeapon(battleAttack, firstTeam, weaponView, start, end, startY, endY, 3);
    }

    /**
     * The sizing uses a ratio of 0.4 with a width share of 0.4.
     */
    @Override
    public float getDimensionRatio() {
        return 0.4f;
    }

    @Override
    public float getWidthPercent() {
        return 0.4f;
    }
}
