/*
 * Follows the same layout and animation steps as BlasterWeapon, for a bow. It stores the weapon,
 * bolt and impact resource ids and uses the bow sound when no sound is given. It anchors the first
 * view to one side of the portrait, tilts it, and hands start and end coordinates to
 * GameViewer.showBlasterWeapon. It differs from the blaster in its vertical bias, the second
 * team's end point and the shape of the view.
 */
package com.solvenix.dogewars.dogewarsbattle.battle.weapon;

import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.solvenix.dogewars.R;
import com.solvenix.dogewars.dogewarsbattle.GameViewer;
import com.solvenix.dogewars.dogewarsbattle.battle.BattleAttack;

public class BowWeapon implements Weapon {
    private int weaponResId;
    private int impactResId;
    private int boltResId;
    private int weaponSoundResId;

    public BowWeapon(int weaponResId, int impactResId, int boltResId) {
        this.weaponResId = weaponResId;
        this.impactResId = impactResId;
        this.boltResId = boltResId;
        // When no sound is given, the bow sound is used.
        this.weaponSoundResId = R.raw.ewok_bow;
    }
    public BowWeapon(int weaponResId, int impactResId, int boltResId, int weaponSoundResId) {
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

        // Only one horizontal edge is connected, so the view lines up with the portrait's right
        // edge for the first team and its left edge for the other. A bias of 0.8 places it lower
        // than the blaster's 0.75.
        if (firstTeam) {
            constraintSet.connect(weaponView.getId(), ConstraintSet.TOP, portraitView.getId(), ConstraintSet.TOP);
            constraintSet.connect(weaponView.getId(), ConstraintSet.BOTTOM, portraitView.getId(), ConstraintSet.BOTTOM);
            constraintSet.connect(weaponView.getId(), ConstraintSet.RIGHT, portraitView.getId(), ConstraintSet.RIGHT);
            constraintSet.setVerticalBias(weaponView.getId(), 0.8f);
        } else {
            constraintSet.connect(weaponView.getId(), ConstraintSet.LEFT, portraitView.getId(), ConstraintSet.LEFT);
            constraintSet.connect(weaponView.getId(), ConstraintSet.TOP, portraitView.getId(), ConstraintSet.TOP);
            constraintSet.connect(weaponView.getId(), ConstraintSet.BOTTOM, portraitView.getId(), ConstraintSet.BOTTOM);
            constraintSet.setVerticalBias(weaponView.getId(), 0.8f);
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


        // Sets the pivot to the middle of the given width and height, so the tilt below turns the
        // view about its centre. Integer division drops the half for odd sizes.
        weaponView.setPivotY(height / 2);
        weaponView.setPivotX(width / 2);

            // The tilt is the same for both teams, so no team check is made.
            weaponView.setRotation(-15f);

        // The first team's values match the blaster's. The second team ends at (52, 62) instead of
        // the blaster's (57, 67), five less on each axis.
        int startX = firstTeam ? 25 : 45;
        int startY = firstTeam ? 45 : 25;
        int endX = firstTeam ? 67 : 52;
        int endY = firstTeam ? 57 : 62;

        GameViewer gameViewer =animationInfo.gameViewer;
        gameViewer.showBlasterWeapon(battleAttack, firstTeam, weaponView, startX, startY, endX, endY, 1);

    }

    @Override
    public float getDimensionRatio(){
        // A ratio of about 7/3 with a width of 16% gives a view shaped differently from the
        // blaster's 0.4.
        return 2.33333333f;
    }
    @Override
    public float getWidthPercent(){
        return 0.16f;
    }

}
