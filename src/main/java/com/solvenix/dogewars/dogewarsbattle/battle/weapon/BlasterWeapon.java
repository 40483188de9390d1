/*
 * Positions a blaster image on one side of the attacker's portrait and hands the shot animation to
 * GameViewer.showBlasterWeapon. It stores the gun, bolt and impact resource ids, which its getters
 * return, and uses the blaster sound when no sound is given. setConstraints pins the first view to
 * the portrait's right edge for the first team and to its left edge for the other. startAnimation
 * tilts that view, picks start and end coordinates for each team and passes them on. Both methods
 * read the first element of the view list.
 */
package com.solvenix.dogewars.dogewarsbattle.battle.weapon;

import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.solvenix.dogewars.R;
import com.solvenix.dogewars.dogewarsbattle.GameViewer;
import com.solvenix.dogewars.dogewarsbattle.battle.BattleAttack;

public class BlasterWeapon implements Weapon {
    private int weaponResId;
    private int impactResId;
    private int boltResId;
    private int weaponSoundResId;

    public BlasterWeapon(int weaponResId, int impactResId, int boltResId) {
        this.weaponResId = weaponResId;
        this.impactResId = impactResId;
        this.boltResId = boltResId;
        // When no sound is given, the blaster sound is used.
        this.weaponSoundResId = R.raw.stormtrooper_blaster;
    }

    public BlasterWeapon(int weaponResId, int impactResId, int boltResId, int weaponSoundResId) {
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

    @Override
    public void setConstraints(ConstraintInfo constraintInfo) {
        boolean firstTeam = constraintInfo.firstTeam;
        ImageView weaponView = constraintInfo.weaponViews.get(0);
        ConstraintSet constraintSet =constraintInfo.constraintSet;
        ConstraintLayout portraitView = constraintInfo.portraitView;


        // Only one horizontal edge is connected, so the view lines up with that edge of the
        // portrait. A vertical bias of 0.75 places it in the lower part of the span between the
        // portrait's top and bottom.
        if (firstTeam) {
            constraintSet.connect(weaponView.getId(), ConstraintSet.TOP, portraitView.getId(), ConstraintSet.TOP);
            constraintSet.connect(weaponView.getId(), ConstraintSet.BOTTOM, portraitView.getId(), ConstraintSet.BOTTOM);
            constraintSet.connect(weaponView.getId(), ConstraintSet.RIGHT, portraitView.getId(), ConstraintSet.RIGHT);
            constraintSet.setVerticalBias(weaponView.getId(), 0.75f);
        } else {
            constraintSet.connect(weaponView.getId(), ConstraintSet.LEFT, portraitView.getId(), ConstraintSet.LEFT);
            constraintSet.connect(weaponView.getId(), ConstraintSet.TOP, portraitView.getId(), ConstraintSet.TOP);
            constraintSet.connect(weaponView.getId(), ConstraintSet.BOTTOM, portraitView.getId(), ConstraintSet.BOTTOM);
            constraintSet.setVerticalBias(weaponView.getId(), 0.75f);
        }
    }


    @Override
    public void startAnimation(AnimationInfo animationInfo) {
        boolean firstTeam = animationInfo.firstTeam;
        final ImageView weaponView = animationInfo.weaponViews.get(0);
        BattleAttack battleAttack = animationInfo.battleAttack;
        int height = animationInfo.height;
        int width = animationInfo.width;

        ImageView swordImpactTeam1 = animationInfo.gameViewer.swordImpactTeam1;
        ImageView swordImpactTeam2 = animationInfo.gameViewer.swordImpactTeam2;

        ImageView blasterImpactTeam1 = animationInfo.gameViewer.blasterImpactTeam1;
        ImageView blasterImpactTeam2 = animationInfo.gameViewer.blasterImpactTeam2;


        // Sets the pivot to the middle of the given width and height, so the rotation below turns
        // the view about its centre. Integer division drops the half for odd sizes: a width of 101
        // gives a pivot of 50.
        weaponView.setPivotY(height / 2);
        weaponView.setPivotX(width / 2);

        // Both teams get the same tilt of -15 degrees, which Android applies counterclockwise.
        if (firstTeam) {
            weaponView.setRotation(-15f);
        } else {
            weaponView.setRotation(-15f);
        }


        // The second team's values are the first team's with X and Y swapped: start (25, 45)
        // becomes (45, 25) and end (67, 57) becomes (57, 67).
        int startX = firstTeam ? 25 : 45;
        int startY = firstTeam ? 45 : 25;
        int endX = firstTeam ? 67 : 57;
        int endY = firstTeam ? 57 : 67;

        GameViewer gameViewer = animationInfo.gameViewer;

        // GameViewer draws the bolt and the impact; this class only supplies the view, the team,
        // the coordinates and the final argument 1, which BowWeapon also passes.
        gameViewer.showBlasterWeapon(battleAttack, firstTeam, weaponView, startX, startY, endX, endY, 1);

    }

    /**
     * A ratio of 0.4 and a width of 30% give a wide, flat view.
     */
    @Override
    public float getDimensionRatio(){
        return 0.4f;
    }
    @Override
    public float getWidthPercent(){
        return 0.3f;
    }
}
