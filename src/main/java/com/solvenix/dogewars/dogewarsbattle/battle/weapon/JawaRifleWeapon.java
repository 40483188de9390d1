/*
 * Describes a handheld blaster attack with a rifle image, a bolt image and a sound. setConstraints
 * places the single rifle view low on the portrait, on its right edge for the first team and its
 * left edge for the second. startAnimation sets a pivot and a tilt. It then hands the view, the
 * team flag and four team-dependent numbers to the game viewer's showJawaBlasterWeapon, which does
 * the rest of the showing.
 */
package com.solvenix.dogewars.dogewarsbattle.battle.weapon;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.solvenix.dogewars.R;
import com.solvenix.dogewars.dogewarsbattle.battle.BattleAttack;

public class JawaRifleWeapon implements Weapon {

    private int weaponResId;
    private int boltResId;
    private int weaponSoundResId;

    /**
     * Falls back to the jawa blaster clip as the sound; the three-argument form overrides it.
     */
    public JawaRifleWeapon(int weaponResId, int boltResId) {
        this.weaponResId = weaponResId;
        this.boltResId = boltResId;
        this.weaponSoundResId = R.raw.jawa_blaster;
    }

    public JawaRifleWeapon(int weaponResId, int boltResId, int weaponSoundResId) {
        this.weaponResId = weaponResId;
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
    public void setConstraints(ConstraintInfo constraintInfo) {
        boolean firstTeam = constraintInfo.firstTeam;

        ConstraintSet constraintSet = constraintInfo.constraintSet;
        ConstraintLayout portraitView = constraintInfo.portraitView;
        View weaponView = constraintInfo.weaponViews.get(0);

        int id1 = weaponView.getId();
        int portraitViewId = portraitView.getId();

        // Top and bottom are both tied to the portrait, so a vertical bias of 0.75 sets the rifle
        // three quarters of the way down the free height. Only the horizontal anchor differs by
        // team.
        if (firstTeam) {
            constraintSet.connect(id1, ConstraintSet.TOP,
                    portraitViewId, ConstraintSet.TOP);
            constraintSet.connect(id1, ConstraintSet.BOTTOM,
                    portraitViewId, ConstraintSet.BOTTOM);
            constraintSet.connect(id1, ConstraintSet.RIGHT,
                    portraitViewId, ConstraintSet.RIGHT);
            constraintSet.setVerticalBias(id1, 0.75f);
        } else {
            constraintSet.connect(id1, ConstraintSet.LEFT,
                    portraitViewId, ConstraintSet.LEFT);
            constraintSet.connect(id1, ConstraintSet.TOP,
                    portraitViewId, ConstraintSet.TOP);
            constraintSet.connect(id1, ConstraintSet.BOTTOM,
                    portraitViewId, ConstraintSet.BOTTOM);
            constraintSet.setVerticalBias(id1, 0.75f);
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

        // The (int) cast truncates the half sizes, so a height of 75 gives a pivot at 37. The tilt
        // therefore turns about the middle of the passed size, give or take a pixel.
        weaponView.setPivotY((int) (height * 0.5));
        weaponView.setPivotX((int) (width * 0.5));

        // Both teams start from the same -15 degree tilt, which is counter-clockwise.
        if (firstTeam) {
            weaponView.setRotation(-15);
        } else {
            weaponView.setRotation(-15);
        }

        // The four numbers swap in pairs between teams: 25 and 45 trade places, and so do 67 and
        // 57.
        int finalR1 = firstTeam ? 25 : 45;
        int finalR2 = firstTeam ? 45 : 25;
        int finalR3 = firstTeam ? 67 : 57;
        int finalR4 = firstTeam ? 57 : 67;

        // No impact view is touched here; all remaining display is left to showJawaBlasterWeapon.
        animationInfo.gameViewer.showJawaBlasterWeapon(battleAttack, firstTeam, weaponView, finalR1, finalR2, finalR3, finalR4);
    }

    @Override
    public float getDimensionRatio() {
        return 0.4f;
    }

    @Override
    public float getWidthPercent() {
        return 0.3f;
    }
}
