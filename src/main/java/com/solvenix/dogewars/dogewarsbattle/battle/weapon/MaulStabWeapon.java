/*
 * Describes a thrusting blade attack. setConstraints lays the blade against the portrait's top.
 * startAnimation tilts the blade, slides it diagonally over one second and shows a blaster impact
 * picture on the opposing team's view. Layout, tilt and slide are all mirrored by team. A GIF on
 * the blade starts only when the attack asks for animation.
 */
package com.solvenix.dogewars.dogewarsbattle.battle.weapon;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.solvenix.dogewars.R;
import com.solvenix.dogewars.dogewarsbattle.GameViewer;
import com.solvenix.dogewars.dogewarsbattle.battle.BattleAttack;

public class MaulStabWeapon implements Weapon {

    private int weaponResId;
    private int impactResId;
    private int weaponSoundResId;

    /**
     * Defaults to the lightsaber stab clip; the three-argument form overrides it.
     */
    public MaulStabWeapon(int weaponResId, int impactResId) {
        this.weaponResId = weaponResId;
        this.impactResId = impactResId;
        this.weaponSoundResId = R.raw.lightsaber_stab;
    }

    public MaulStabWeapon(int weaponResId, int impactResId, int weaponSoundResId) {
        this.weaponResId = weaponResId;
        this.impactResId = impactResId;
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
    public int getImpactResId() {
        return impactResId;
    }

    @Override
    public void setConstraints(ConstraintInfo constraintInfo) {
        boolean firstTeam = constraintInfo.firstTeam;

        ConstraintSet constraintSet = constraintInfo.constraintSet;
        ConstraintLayout portraitView = constraintInfo.portraitView;
        View weaponView = constraintInfo.weaponViews.get(0);

        int portraitViewId = portraitView.getId();
        int weaponViewId = weaponView.getId();
        // Both teams span the portrait's width with the blade's top tied to the portrait's top. A
        // horizontal bias of 0.15 keeps the first team's blade near the left, and 0.85 keeps the
        // second team's near the right. The second team also ties its bottom to the parent (id 0),
        // so it is placed between the portrait top and the parent bottom.
        if (firstTeam) {
            constraintSet.connect(weaponViewId, ConstraintSet.TOP,
                    portraitViewId, ConstraintSet.TOP);
            constraintSet.connect(weaponViewId, ConstraintSet.RIGHT,
                    portraitViewId, ConstraintSet.RIGHT);
            constraintSet.connect(weaponViewId, ConstraintSet.LEFT,
                    portraitViewId, ConstraintSet.LEFT);
            constraintSet.setHorizontalBias(weaponViewId, 0.15f);
        } else {
            constraintSet.connect(weaponViewId, ConstraintSet.TOP,
                    portraitViewId, ConstraintSet.TOP);
            constraintSet.connect(weaponViewId, ConstraintSet.RIGHT,
                    portraitViewId, ConstraintSet.RIGHT);
            constraintSet.connect(weaponViewId, ConstraintSet.LEFT,
                    portraitViewId, ConstraintSet.LEFT);
            constraintSet.connect(weaponViewId, ConstraintSet.BOTTOM,
                    0, ConstraintSet.BOTTOM);
            constraintSet.setHorizontalBias(weaponViewId, 0.85f);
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
        // The impact uses the opposing team's blaster impact view, not a sword one. Its image is
        // set before the blade moves.
        ImageView impactView = firstTeam ? blasterImpactTeam2 : blasterImpactTeam1;

        impactView.setImageResource(battleAttack.getWeapon().getImpactResId());

        weaponView.setPivotY((int) (height * 0.5));
        weaponView.setPivotX((int) (width * 0.5));

        // The starting tilts of 75 and 265 degrees are set directly, not animated.
        if (firstTeam) {
            weaponView.setRotation(75);
        } else {
            weaponView.setRotation(265);
        }

        // Slide distances in pixels: the first team moves 200 right and 65 up, the second 220 left
        // and 65 down, since translationY is negated below.
        final int toRight = firstTeam ? 200 : -220;
        final int toTop = firstTeam ? 65 : -65;

        if (battleAttack.isWithAnimation()) {
            GameViewer.startAnimationGif(weaponView, true);
        }

        // Every frame sets the translation to fraction times distance, so at fraction 0.5 the
        // first team's blade is at (100, -32.5). With ValueAnimator's default interpolator the
        // fraction eases in and out rather than moving linearly.
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1).setDuration(1000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Translation is assigned rather than added, so each run starts from zero offset
                // whatever an earlier run left behind.
                weaponView.setTranslationX(animation.getAnimatedFraction() * toRight);
                weaponView.setTranslationY(-animation.getAnimatedFraction() * toTop);
            }
        });
        animator.start();
        // The impact becomes visible as soon as the slide starts, not when it ends.
        impactView.setVisibility(View.VISIBLE);
    }

    @Override
    public float getDimensionRatio() {
        return 5.9586205f;
    }

    @Override
    public float getWidthPercent() {
        return 0.13f;
    }
}
