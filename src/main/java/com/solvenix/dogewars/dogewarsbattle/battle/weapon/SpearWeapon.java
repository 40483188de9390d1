/*
 * Models a thrust weapon placed on the opposite portrait edge from the gun classes: left for the
 * first team, right for the second. startAnimation paints the opposing side's blaster impact view
 * with the attacking weapon's impact image. It then slides the spear diagonally for one second,
 * with that impact already showing. No bolt view is created.
 */
package com.solvenix.dogewars.dogewarsbattle.battle.weapon;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.solvenix.dogewars.R;
import com.solvenix.dogewars.dogewarsbattle.battle.BattleAttack;

public class SpearWeapon implements Weapon {

    private int weaponResId;
    private int impactResId;
    private int weaponSoundResId;

    public SpearWeapon(int weaponResId, int impactResId, int weaponSoundResId) {
        this.weaponResId = weaponResId;
        this.impactResId = impactResId;
        this.weaponSoundResId = weaponSoundResId;
    }

    /**
     * Without an explicit sound id the firing sound defaults to R.raw.spear.
     */
    public SpearWeapon(int weaponResId, int impactResId) {
        this.weaponResId = weaponResId;
        this.impactResId = impactResId;
        this.weaponSoundResId = R.raw.spear;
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
     * Both teams use vertical bias 0.8 between the portrait's top and bottom; only the horizontal
     * edge changes with the team.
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
            constraintSet.connect(weapon.getId(), ConstraintSet.LEFT, portraitView.getId(), ConstraintSet.LEFT);
            constraintSet.setVerticalBias(weapon.getId(), 0.8f);
        } else {
            constraintSet.connect(weapon.getId(), ConstraintSet.TOP, portraitView.getId(), ConstraintSet.TOP);
            constraintSet.connect(weapon.getId(), ConstraintSet.BOTTOM, portraitView.getId(), ConstraintSet.BOTTOM);
            constraintSet.connect(weapon.getId(), ConstraintSet.RIGHT, portraitView.getId(), ConstraintSet.RIGHT);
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
        // The impact is shown on the opposing team's side
        blasterImpactTeam1 = firstTeam ? blasterImpactTeam2 : blasterImpactTeam1;

        // The image comes from the attack's own weapon rather than this object's impactResId
        // field, so whatever Weapon the BattleAttack carries decides the picture.
        Weapon weapon = battleAttack.getWeapon();
        blasterImpactTeam1.setImageResource(weapon.getImpactResId());

        // The first team tilts -15 degrees and the second -8; no pivot is set here, so the view's
        // current pivot applies.
        if (firstTeam) {
            weaponView.setRotation(-15);
        } else {
            weaponView.setRotation(-8);
        }

        // The signs flip for the second team: the x target is 200 or -200 px and the vertical
        // value is 66 or -66.
        int start = 200;
        if (!firstTeam) {
            start *= -1;
        }

        int startY = 66;
        if (!firstTeam) {
            startY *= -1;
        }

        // The anonymous listener needs final copies of the reassigned locals; endF holds the
        // signed vertical value.
        final int startF = start;
        final int endF = startY;

        // Translation is the animated fraction times the targets. At fraction 0.5 the first team
        // is at x=100, y=-33, moving up, and it ends at 200, -66. The second team ends at -200,
        // +66, moving down. These are raw pixels, not scaled to the view size.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1).setDuration(1000);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                weaponView.setTranslationX(animation.getAnimatedFraction() * startF);
                weaponView.setTranslationY(-animation.getAnimatedFraction() * endF);

            }
        });
        valueAnimator.start();

        // The impact becomes visible right after start(), not when the thrust ends. Nothing here
        // hides it again or resets the translation.
        blasterImpactTeam1.setVisibility(View.VISIBLE);
    }

    /**
     * These sizing values are fixed: ratio 0.25 with a width share of 0.5.
     */
    @Override
    public float getDimensionRatio() {
        return 0.25f;
    }

    @Override
    public float getWidthPercent() {
        return 0.5f;
    }
}
