/*
 * Places two pistols, which may use different drawables, on a fighter's portrait and fires both.
 * The constructors take each pistol's drawable separately, along with impact, bolt and an optional
 * sound resource id. setConstraints lays out two weapon views on the portrait in the shared
 * ConstraintSet. startAnimation then rotates both views and passes each to
 * GameViewer.showBlasterWeapon, with coordinates mirrored for the second team. Both methods read
 * weaponViews at indices 0 and 1, so the list must hold at least two views.
 */
package com.solvenix.dogewars.dogewarsbattle.battle.weapon;

import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.solvenix.dogewars.R;
import com.solvenix.dogewars.dogewarsbattle.battle.BattleAttack;

public class DoublePistolsWeaponDifferentPistols implements Weapon {
    private int weaponResId;
    private int impactResId;
    private int boltResId;
    private int weapon2ResId;
    private int weaponSoundResId;

    /**
     * Arguments come in this order: first pistol, second pistol, impact, bolt. The firing sound
     * falls back to R.raw.clone_pistol.
     */
    public DoublePistolsWeaponDifferentPistols(int weaponResId, int weapon2ResId, int impactResId, int boltResId) {
        this.weaponResId = weaponResId;
        this.impactResId = impactResId;
        this.boltResId = boltResId;
        this.weapon2ResId = weapon2ResId;
        weaponSoundResId = R.raw.clone_pistol;
    }

    /**
     * Works like the four-argument form, but takes a firing sound chosen by the caller.
     */
    public DoublePistolsWeaponDifferentPistols(int weaponResId, int weapon2ResId, int impactResId, int boltResId, int weaponSoundResId) {
        this.weaponResId = weaponResId;
        this.impactResId = impactResId;
        this.boltResId = boltResId;
        this.weapon2ResId = weapon2ResId;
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
    public int getWeapon2ResId() {
        return weapon2ResId;
    }
    @Override
    public int getBoltResId() {
        return boltResId;
    }
    @Override
    public int getImpactResId() {
        return impactResId;
    }


    @Override
    public void setConstraints(ConstraintInfo constraintInfo) {
        boolean firstTeam = constraintInfo.firstTeam;
        ImageView weaponView = constraintInfo.weaponViews.get(0);
        ConstraintSet constraintSet = constraintInfo.constraintSet;
        ConstraintLayout portraitView = constraintInfo.portraitView;

        // The first pistol's top, bottom and one side are tied to the portrait: the right side for
        // the first team, the left side otherwise, so it sits against that side. The bias then
        // puts it 75% (first team) or 80% down the free vertical space.
        if (firstTeam) {

            constraintSet.connect(weaponView.getId(), ConstraintSet.TOP, portraitView.getId(), ConstraintSet.TOP);
            constraintSet.connect(weaponView.getId(), ConstraintSet.BOTTOM, portraitView.getId(), ConstraintSet.BOTTOM);
            constraintSet.connect(weaponView.getId(), ConstraintSet.RIGHT, portraitView.getId(), ConstraintSet.RIGHT);
            constraintSet.setVerticalBias(weaponView.getId(), 0.75f);
        } else {
            constraintSet.connect(weaponView.getId(), ConstraintSet.LEFT, portraitView.getId(), ConstraintSet.LEFT);
            constraintSet.connect(weaponView.getId(), ConstraintSet.TOP, portraitView.getId(), ConstraintSet.TOP);
            constraintSet.connect(weaponView.getId(), ConstraintSet.BOTTOM, portraitView.getId(), ConstraintSet.BOTTOM);
            constraintSet.setVerticalBias(weaponView.getId(), 0.80f);
        }

        ImageView weapon2View = constraintInfo.weaponViews.get(1);
        // Tied on all four sides, the second pistol stays centred horizontally, and the vertical
        // bias is the only thing that moves it.
        if (firstTeam) {
            constraintSet.connect(weapon2View.getId(), ConstraintSet.TOP, portraitView.getId(), ConstraintSet.TOP);
            constraintSet.connect(weapon2View.getId(), ConstraintSet.BOTTOM, portraitView.getId(), ConstraintSet.BOTTOM);
            constraintSet.connect(weapon2View.getId(), ConstraintSet.RIGHT, portraitView.getId(), ConstraintSet.RIGHT);
            constraintSet.connect(weapon2View.getId(), ConstraintSet.LEFT, portraitView.getId(), ConstraintSet.LEFT);
            constraintSet.setVerticalBias(weapon2View.getId(), 0.75f);
        } else {
            constraintSet.connect(weapon2View.getId(), ConstraintSet.LEFT, portraitView.getId(), ConstraintSet.LEFT);
            constraintSet.connect(weapon2View.getId(), ConstraintSet.TOP, portraitView.getId(), ConstraintSet.TOP);
            constraintSet.connect(weapon2View.getId(), ConstraintSet.RIGHT, portraitView.getId(), ConstraintSet.RIGHT);
            constraintSet.connect(weapon2View.getId(), ConstraintSet.BOTTOM, portraitView.getId(), ConstraintSet.BOTTOM);
            constraintSet.setVerticalBias(weapon2View.getId(), 0.80f);
        }

    }

    @Override
    public void startAnimation(final AnimationInfo animationInfo) {
        final boolean firstTeam = animationInfo.firstTeam;
        final ImageView weaponView = animationInfo.weaponViews.get(0);
        final ImageView weapon2View = animationInfo.weaponViews.get(1);
        final BattleAttack battleAttack = animationInfo.battleAttack;

        int height = animationInfo.height;
        int width = animationInfo.width;

        ImageView swordImpactTeam1 = animationInfo.gameViewer.swordImpactTeam1;
        ImageView swordImpactTeam2 = animationInfo.gameViewer.swordImpactTeam2;

        ImageView blasterImpactTeam1 = animationInfo.gameViewer.blasterImpactTeam1;
        ImageView blasterImpactTeam2 = animationInfo.gameViewer.blasterImpactTeam2;

        // The pivot is the centre, found with integer division: a height of 150 gives 75, and so
        // does 151. Both pistols then turn 15 degrees counter-clockwise about it.
        weaponView.setPivotY(height / 2);
        weaponView.setPivotX(width / 2);

        weapon2View.setPivotY(height / 2);
        weapon2View.setPivotX(width / 2);

        weaponView.setRotation(-15);
        weapon2View.setRotation(-15);

        // For the first team, x runs from 25 to 45 and y from 67 to 57. The second team takes the
        // same pairs in reverse, so the movement runs the opposite way.
        int startX1 = firstTeam ? 25 : 45;
        int endX1 = firstTeam ? 45 : 25;
        int startY1 = firstTeam ? 67 : 57;
        int endY1 = firstTeam ? 57 : 67;
        animationInfo.gameViewer.showBlasterWeapon(battleAttack, firstTeam, weaponView, startX1, endX1, startY1, endY1, 1);

        // The second pistol shares the y values, but its x start and end are 10 lower than the
        // first pistol's, e.g. 15 to 35 for the first team.
        int startX2 = firstTeam ? 15 : 35;
        int endX2 = firstTeam ? 35 : 15;
        int startY2 = firstTeam ? 67 : 57;
        int endY2 = firstTeam ? 57 : 67;
        animationInfo.gameViewer.showBlasterWeapon(battleAttack, firstTeam, weapon2View, startX2, endX2, startY2, endY2, 1);
    }

    @Override
    public float getDimensionRatio() {
        // Float division gives about 0.571; with two int operands, 4 / 7 would be 0.
        return 4f / 7;
    }

    @Override
    public float getWidthPercent() {
        return 0.21f;
    }
}
