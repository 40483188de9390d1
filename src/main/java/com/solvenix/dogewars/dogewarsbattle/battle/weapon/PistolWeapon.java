/*
 * Describes a pistol: its resource ids, where its view sits beside the portrait, and a shot that
 * tilts the weapon. The shot then hands a fixed set of path values to
 * GameViewer.showBlasterWeapon, which performs it. setConstraints and startAnimation both read
 * only the first view in weaponViews and choose every value from the firstTeam flag.
 */
package com.solvenix.dogewars.dogewarsbattle.battle.weapon;

import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.solvenix.dogewars.R;
import com.solvenix.dogewars.dogewarsbattle.battle.BattleAttack;

public class PistolWeapon implements Weapon {

    private int weaponResId;
    private int impactResId;
    private int boltResId;
    private int weaponSoundResId;

    /**
     * The three-argument form uses R.raw.clone_pistol as the sound; the four-argument form takes
     * any sound id.
     */
    public PistolWeapon(int weaponResId, int impactResId, int boltResId) {
        this.weaponResId = weaponResId;
        this.impactResId = impactResId;
        this.boltResId = boltResId;
        this.weaponSoundResId = R.raw.clone_pistol;
    }

    public PistolWeapon(int weaponResId, int impactResId, int boltResId, int weaponSoundResId) {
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
     * The first team is pinned to the portrait's right edge at vertical bias 0.75, the second team
     * to the left edge at 0.8. These are the reverse of MissileLauncherWeapon's biases.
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
            constraintSet.setVerticalBias(weapon.getId(), 0.8f);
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


        // Rotation pivots on the view's centre, and both branches give the same -15 degree tilt
        // whatever the team.
        weaponView.setPivotY(height / 2);
        weaponView.setPivotX(width / 2);

        if (firstTeam) {
            weaponView.setRotation(-15);
        } else {
            weaponView.setRotation(-15);
        }

        // The horizontal pair runs 25 to 45 for the first team and 45 to 25 for the second, so
        // both sides cover the same span in opposite directions. The vertical pair does the same
        // with 67 to 57 and 57 to 67.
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


        // All path values go across unchanged, together with the attack and the tilted weapon
        // view; the final argument is 1 here and 3 in RotaryWeapon.
        animationInfo.gameViewer.showBlasterWeapon(battleAttack, firstTeam, weaponView, start, end, startY, endY, 1);
    }

    /**
     * These sizing values are fixed; at 0.21 this pistol has the narrowest width share of the gun
     * classes.
     */
    @Override
    public float getDimensionRatio() {
        return 0.5714286f;
    }

    @Override
    public float getWidthPercent() {
        return 0.21f;
    }
}
