/*
 * Describes a two-blade stabbing weapon. It supplies the two blade images, the impact image and
 * the sound as resource ids, anchors both blade views to the portrait layout, and animates each
 * blade with a tilt and a diagonal slide. Placement comes from setConstraints, while
 * startAnimation only adds rotation and translation on top of whatever positions the views already
 * have. startAnimation drives both blades through animateWeapon with indexes 0 and 1. It then
 * shows the impact image on one of the GameViewer's two sword-impact views.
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

public class SwordDoubleStabWeapon implements Weapon {
    /**
     * Second blade image; when getWeapon2ResId returns it as non-zero, the interface's
     * getWeaponCount reports 2.
     */
    private int weaponResId1;
    private int weaponResId2;
    private int impactResId;
    private int weaponSoundResId;

    /**
     * Defaults the sound to the stab resource; the four-argument form lets a caller pick a
     * different sound.
     */
    public SwordDoubleStabWeapon(int weaponResId1, int weaponResId2, int impactResId) {
        this.weaponResId1 = weaponResId1;
        this.weaponResId2 = weaponResId2;
        this.impactResId = impactResId;
        this.weaponSoundResId = R.raw.lightsaber_stab;
    }

    public SwordDoubleStabWeapon(int weaponResId1, int weaponResId2, int impactResId, int weaponSoundResId) {
        this.weaponResId1 = weaponResId1;
        this.weaponResId2 = weaponResId2;
        this.impactResId = impactResId;
        this.weaponSoundResId = weaponSoundResId;
    }

    @Override
    public int getWeaponSoundResId() {
        return weaponSoundResId;
    }

    @Override
    public int getWeaponResId() {
        return weaponResId1;
    }

    @Override
    public int getWeapon2ResId() {
        return weaponResId2;
    }

    @Override
    public int getImpactResId() {
        return impactResId;
    }

    @Override
    public void setConstraints(ConstraintInfo constraintInfo) {
        boolean firstTeam = constraintInfo.firstTeam;
        // Reads the second view, so weaponViews must hold at least two entries before this runs.
        ImageView imageView2 = constraintInfo.weaponViews.get(1);

        ConstraintSet constraintSet = constraintInfo.constraintSet;
        ConstraintLayout portraitView = constraintInfo.portraitView;
        // For the first team the blade is tied to both portrait sides, so the 0.15 bias puts it
        // 15% of the way across the free horizontal space. For the other team it is tied only to
        // the top and right edges, so no bias is needed.
        if (firstTeam) {
            constraintSet.connect(imageView2.getId(),ConstraintSet.TOP,portraitView.getId(),ConstraintSet.TOP);
            constraintSet.connect(imageView2.getId(),ConstraintSet.RIGHT,portraitView.getId(),ConstraintSet.RIGHT);
            constraintSet.connect(imageView2.getId(),ConstraintSet.LEFT,portraitView.getId(),ConstraintSet.LEFT);
            constraintSet.setHorizontalBias(imageView2.getId(), 0.15f);
        } else {
            constraintSet.connect(imageView2.getId(),ConstraintSet.TOP,portraitView.getId(),ConstraintSet.TOP);
            constraintSet.connect(imageView2.getId(),ConstraintSet.RIGHT,portraitView.getId(),ConstraintSet.RIGHT);
        }

        ImageView imageView1 = constraintInfo.weaponViews.get(0);
        if (firstTeam) {
            constraintSet.connect(imageView1.getId(),ConstraintSet.TOP,portraitView.getId(),ConstraintSet.TOP);
            constraintSet.connect(imageView1.getId(),ConstraintSet.RIGHT,portraitView.getId(),ConstraintSet.RIGHT);
            constraintSet.connect(imageView1.getId(),ConstraintSet.LEFT,portraitView.getId(),ConstraintSet.LEFT);
            // With both sides connected, 0.7 places the first blade to the right of the second
            // blade, which sits at 0.15.
            constraintSet.setHorizontalBias(imageView1.getId(), 0.7f);
        } else {
            constraintSet.connect(imageView1.getId(),ConstraintSet.TOP,portraitView.getId(),ConstraintSet.TOP);
            constraintSet.connect(imageView1.getId(),ConstraintSet.LEFT,portraitView.getId(),ConstraintSet.LEFT);
            constraintSet.connect(imageView1.getId(),ConstraintSet.RIGHT,portraitView.getId(),ConstraintSet.RIGHT);
            // The other team gets a 0.1 bias, near the portrait's left, while its second blade is
            // pinned to the right edge.
            constraintSet.setHorizontalBias(imageView1.getId(), 0.1f);
        }
    }

    @Override
    public void startAnimation(AnimationInfo animationInfo) {
        boolean firstTeam = animationInfo.firstTeam;
        BattleAttack battleAttack = animationInfo.battleAttack;

        int height = animationInfo.height;
        int width = animationInfo.width;

        ImageView swordImpact = animationInfo.gameViewer.swordImpactTeam1;
        ImageView swordImpact2 = animationInfo.gameViewer.swordImpactTeam2;

        // Each call starts its own animator and returns right away, so the two blades move at the
        // same time.
        animateWeapon(animationInfo, firstTeam, battleAttack, height, width, 0);
        animateWeapon(animationInfo, firstTeam, battleAttack, height, width, 1);

        // When firstTeam is true the impact goes on swordImpactTeam2; otherwise it goes on
        // swordImpactTeam1.
        if(firstTeam) {
            swordImpact = swordImpact2;
        }
        swordImpact.setImageResource(getImpactResId());
        swordImpact.setVisibility(View.VISIBLE);

    }


    public void animateWeapon(AnimationInfo animationInfo, boolean firstTeam, BattleAttack battleAttack, int height, int width,
                              int weaponIndex) {
        final ImageView imageView = animationInfo.weaponViews.get(weaponIndex);

        // Places the pivot at the bottom-right pixel, so the tilt turns the blade around that
        // corner rather than its centre.
        imageView.setPivotY(height-1);
        imageView.setPivotX(width-1);

        // The tilt is fixed, not animated: 75 degrees for the first team and 265 for the other.
        if(firstTeam) {
            imageView.setRotation(75);
        } else {
            imageView.setRotation(265);
        }

        // At half progress a first-team blade sits 100 px right and 32.5 px up. The other team's
        // blade sits 110 px left and 32.5 px down, because Y is negated in the listener.
        final int translationX = firstTeam?200:-220;
        final int translationY = firstTeam?65:-65;

        // The frame animation starts only when the attack asks for it; the slide runs either way.
        if(battleAttack.isWithAnimation()) {
            GameViewer.startAnimationGif(imageView, true);
        }

        // Animates a fraction from 0 to 1 over one second, and the listener scales the fixed
        // offsets by it, so the blade ends at the full offset.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1).setDuration(1000);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                imageView.setTranslationX(animation.getAnimatedFraction()*translationX);
                imageView.setTranslationY(-animation.getAnimatedFraction()*translationY);
            }
        });
        valueAnimator.start();
    }


    /**
     * Restates the Weapon interface's default ratio and width unchanged.
     */
    @Override
    public float getDimensionRatio() {
        return 2.9793103f;
    }

    @Override
    public float getWidthPercent() {
        return 0.13f;
    }
}
