/*
 * Gives a missile launcher its place beside a fighter portrait and its firing animation.
 * setConstraints attaches the single weapon view to the portrait's outer edge for its team.
 * startAnimation tilts that view, creates a missile image inside the shared
 * GameViewer.boltContainer and slides it diagonally across the container for half a second. It
 * then removes the missile and asks GameViewer for an explosion. The weapon, bolt and sound
 * resource ids are fixed at construction and only read back through the getters.
 */
package com.solvenix.dogewars.dogewarsbattle.battle.weapon;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.solvenix.dogewars.R;
import com.solvenix.dogewars.dogewarsbattle.GameViewer;
import com.solvenix.dogewars.dogewarsbattle.battle.BattleAttack;
import com.solvenix.dogewars.framework.OnAnimationEndListener;

public class MissileLauncherWeapon implements Weapon {

    private int weaponResId;
    private int boltResId;
    private int weaponSoundResId;

    /**
     * Without an explicit sound id the firing sound defaults to R.raw.missile_launcher; the
     * three-argument form below accepts any sound id.
     */
    public MissileLauncherWeapon(int weaponResId, int boltResId) {
        this.weaponResId = weaponResId;
        this.boltResId = boltResId;
        this.weaponSoundResId = R.raw.missile_launcher;
    }

    public MissileLauncherWeapon(int weaponResId, int boltResId, int weaponSoundResId) {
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

    /**
     * Only the first entry of weaponViews is placed. The first team is pinned to the portrait's
     * right edge and centred vertically with bias 0.8, i.e. 80% of the way down the free space.
     * The second team uses the left edge with bias 0.75.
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
            constraintSet.setVerticalBias(weapon.getId(), 0.75f);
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


        // The pivot is the view's centre, so the -15 degree tilt turns it in place; height and
        // width are ints, so an odd size rounds the pivot down by half a pixel.
        weaponView.setPivotY(height / 2);
        weaponView.setPivotX(width / 2);

        if (firstTeam) {
            weaponView.setRotation(-15);
        } else {
            weaponView.setRotation(-15);
        }

        // A fresh missile view is made for every shot and added to boltContainer; it is taken out
        // again only in the end listener below.
        ImageView bolt = new ImageView(weaponView.getContext());
        bolt.setId(View.generateViewId());
        int maxBoltHeight = GameViewer.boltContainer.getHeight();
        int maxBoltWidth = GameViewer.boltContainer.getWidth();
        // The size follows the container: a 1000 by 800 container gives a 200 by 40 missile.
        bolt.setLayoutParams(new ViewGroup.LayoutParams(maxBoltWidth / 5, maxBoltHeight / 20));
        bolt.setImageResource(R.drawable.missile);
        bolt.setRotation(-15);
        // Mirroring with scaleX -1 turns the second team's missile to face the other way while it
        // keeps the same -15 degree rotation.
        if (!firstTeam) {
            bolt.setScaleX(-1);
        }
        GameViewer.boltContainer.addView(bolt);

        // The horizontal start and end are percentages of the container width; the second team
        // runs the first team's path in reverse.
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
            startY = 63;
            endY = 53;

        } else {
            startY = 55;
            endY = 65;

        }


        AnimatorSet animatorSet = new AnimatorSet();
        // The arithmetic is integer before conversion to float. With width 1000 the first team
        // moves from 250 to 450 px, and with height 800 it rises from 504 to 424 px. The second
        // team goes from 450 to 250 and from 440 to 520.
        ObjectAnimator laserAppear = ObjectAnimator.ofFloat(bolt, "translationX", start * maxBoltWidth / 100, end * maxBoltWidth / 100);
        ObjectAnimator laserAppearY = ObjectAnimator.ofFloat(bolt, "translationY", startY * maxBoltHeight / 100, endY * maxBoltHeight / 100);
        animatorSet.playTogether(laserAppear, laserAppearY);

        animatorSet.setDuration(500);
        animatorSet.start();
        animatorSet.addListener(new OnAnimationEndListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // When the battle screen is no longer active the handler returns at once, so the
                // missile view stays in boltContainer and no explosion is shown.
                if (!GameViewer.battleFragment.isInActiveState()) {
                    return;
                }
                GameViewer.boltContainer.removeView(bolt);
                // The explosion is requested with the shooter's team flag and
                // R.drawable.activity_explosion, after the missile view has been removed.
                GameViewer.showExplosion(firstTeam, R.drawable.activity_explosion);
            }
        });
    }

    /**
     * These sizing values are fixed for this weapon and match RifleWeapon's 0.5 and 0.4.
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
