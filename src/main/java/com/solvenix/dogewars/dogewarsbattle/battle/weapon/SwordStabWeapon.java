/*
 * Describes a one-blade stabbing weapon. It holds the blade, impact and sound resource ids, places
 * the blade view near the portrait, and animates it with a fixed tilt plus a one-second diagonal
 * slide. Unlike the other sword types here, startAnimation shows its impact on the GameViewer
 * blaster-impact views. It takes the impact image from the attack's own weapon rather than from
 * this object's field. The image is set before the slide starts and made visible after the slide
 * has been started.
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

public class SwordStabWeapon implements Weapon {
    private int weaponResId;
    private int impactResId;
    private int weaponSoundResId;

    /**
     * Defaults the sound to the stab resource; the three-argument form overrides it.
     */
    public SwordStabWeapon(int weaponResId, int impactResId) {
        this.weaponResId = weaponResId;
        this.impactResId = impactResId;
        this.weaponSoundResId = R.raw.lightsaber_stab;
    }

    public SwordStabWeapon(int weaponResId, int impactResId, int weaponSoundResId) {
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
        ImageView imageView = constraintInfo.weaponViews.get(0);

        ConstraintSet constraintSet = constraintInfo.constraintSet;
        ConstraintLayout portraitView = constraintInfo.portraitView;
        // For the first team, the blade spans the portrait width with a 0.15 bias, which places it
        // near the left. For the other team, only the top and right are tied, so the blade hugs
        // the portrait's top-right.
        if (firstTeam) {
            constraintSet.connect(imageView.getId(),ConstraintSet.TOP,portraitView.getId(),ConstraintSet.TOP);
            constraintSet.connect(imageView.getId(),ConstraintSet.RIGHT,portraitView.getId(),ConstraintSet.RIGHT);
            constraintSet.connect(imageView.getId(),ConstraintSet.LEFT,portraitView.getId(),ConstraintSet.LEFT);
            constraintSet.setHorizontalBias(imageView.getId(), 0.15f);
        } else {
            constraintSet.connect(imageView.getId(),ConstraintSet.TOP,portraitView.getId(),ConstraintSet.TOP);
            constraintSet.connect(imageView.getId(),ConstraintSet.RIGHT,portraitView.getId(),ConstraintSet.RIGHT);
        }
    }

    @Override
    public void startAnimation(AnimationInfo animationInfo) {
        boolean firstTeam = animationInfo.firstTeam;
        final ImageView imageView = animationInfo.weaponViews.get(0);
        BattleAttack battleAttack = animationInfo.battleAttack;

        int height = animationInfo.height;
        int width = animationInfo.width;
        ImageView swordImpact = animationInfo.gameViewer.swordImpactTeam1;
        ImageView swordImpact2 = animationInfo.gameViewer.swordImpactTeam2;
        ImageView gunImpact = animationInfo.gameViewer.blasterImpactTeam1;
        ImageView gunImpact2 = animationInfo.gameViewer.blasterImpactTeam2;
        // When firstTeam is true the team-2 blaster impact view is used; otherwise the team-1 view
        // is used.
        if(firstTeam) {
            gunImpact = gunImpact2;
        }
        // The impact id is read through battleAttack.getWeapon(), not from this object's
        // impactResId field.
        gunImpact.setImageResource(battleAttack.getWeapon().getImpactResId());


        // Places the pivot at the bottom-right pixel. The tilt of 75 or 265 degrees below is
        // applied at once, not animated.
        imageView.setPivotY(height-1);
        imageView.setPivotX(width-1);
        if(firstTeam) {
            imageView.setRotation(75);
        } else {
            imageView.setRotation(265);
        }

        // At a fraction of 0.25 a first-team blade sits 50 px right and 16.25 px up. The other
        // team's blade sits 55 px left and 16.25 px down.
        final int translationX = firstTeam?200:-220;
        final int translationY = firstTeam?65:-65;

        if(battleAttack.isWithAnimation()) {
            GameViewer.startAnimationGif(imageView, true);
        }

        // On each frame the listener scales both offsets by the fraction, so the blade reaches the
        // full offset after 1000 ms.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1).setDuration(1000);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                imageView.setTranslationX(animation.getAnimatedFraction()*translationX);
                imageView.setTranslationY(-animation.getAnimatedFraction()*translationY);
            }
        });
        valueAnimator.start();

        // start() returns at once, so the impact appears while the slide is still running.
        gunImpact.setVisibility(View.VISIBLE);

    }

    @Override
    public float getDimensionRatio() {
        return 2.9793103f;
    }

    @Override
    public float getWidthPercent() {
        return 0.13f;
    }
}
