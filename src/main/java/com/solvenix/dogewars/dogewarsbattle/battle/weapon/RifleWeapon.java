/*
 * Describes a rifle whose shot works like PistolWeapon's: it tilts the single weapon view by -15
 * degrees about its centre. It then passes fixed horizontal and vertical endpoints plus the attack
 * to GameViewer.showBlasterWeapon. It differs from the pistol only in its default sound, its
 * vertical biases in setConstraints and its sizing values. A change to the shot path in one class
 * is therefore not picked up by the other.
 */
package com.solvenix.dogewars.dogewarsbattle.battle.weapon;

import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.solvenix.dogewars.R;
import com.solvenix.dogewars.dogewarsbattle.battle.BattleAttack;

public class RifleWeapon implements Weapon {

    private int weaponResId;
    private int impactResId;
    private int boltResId;
    private int weaponSoundResId;

    /**
     * Without an explicit sound id the firing sound defaults to R.raw.clone_rifle.
     */
    public RifleWeapon(int weaponResId, int impactResId, int boltResId) {
        this.weaponResId = weaponResId;
        this.impactResId = impactResId;
        this.boltResId = boltResId;
        this.weaponSoundResId = R.raw.clone_rifle;
    }

    public RifleWeapon(int weaponResId, int impactResId, int boltResId, int weaponSoundResId) {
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
     * The first team sits at the portrait's right edge with bias 0.8 toward the bottom of its
     * vertical span. The second team sits at the left edge with bias 0.72, so the two sides are
     * not at the same height.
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
            constraintSet.setVerticalBias(weapon.getId(), 0.8f);
        } else {
            constraintSet.connect(weapon.getId(), ConstraintSet.LEFT, portraitView.getId(), ConstraintSet.LEFT);
            constraintSet.connect(weapon.getId(), ConstraintSet.TOP, portraitView.getId(), ConstraintSet.TOP);
            constraintSet.connect(weapon.getId(), ConstraintSet.BOTTOM, portraitView.getId(), ConstraintSet.BOTTOM);
            constraintSet.setVerticalBias(weapon.getId(), 0.72f);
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


        // The tilt pivots on the centre; integer halving drops the fraction for odd sizes, e.g. a
        // width of 75 gives a pivot of 37.
        weaponView.setPivotY(height / 2);
        weaponView.setPivotX(width / 2);

        if (firstTeam) {
            weaponView.setRotation(-15);
        } else {
            weaponView.setRotation(-15);
        }

        // The endpoints are the same as PistolWeapon's: x runs 25 to 45 or 45 to 25, and y runs 67
        // to 57 or 57 to 67, depending on the team.
        int start = 0;
        int end = 0;
        if (firstTeam) {
            start = 25;
            end = 45;

        } else {
            start = 45;
            end = 25;
        }


        int startY = 0;
        int endY = 0;
        if (firstTeam) {
            startY = 67;
            endY = 57;

        } else {
            startY = 57;
            endY = 67;

        }

        // Everything is handed to showBlasterWeapon with a final argument of 1.
        animationInfo.gameViewer.showBlasterWeapon(battleAttack, firstTeam, weaponView, start, end, startY, endY, 1);
    }

    /**
     * These sizing values match MissileLauncherWeapon's 0.5 and 0.4.
     */
    @Override
    public float getDimensionRatio() {
        return 0.5f;
    }

    @Override
    public float getWidthPercent() {
        return 0.4f;
    }
}
