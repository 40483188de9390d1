/*
 * Describes a two-blade swinging weapon. It holds two blade images, an impact image and a sound
 * id, places both blade views around the portrait, and swings each blade a quarter turn about its
 * bottom edge. startAnimation runs the swing for views 0 and 1 through animateWeapon. It then
 * shows the impact image on one of the GameViewer sword-impact views, chosen by team. Layout and
 * motion are independent: setConstraints positions the views, and the swing only changes rotation.
 */
package com.solvenix.dogewars.dogewarsbattle.battle.weapon;

import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.solvenix.dogewars.R;
import com.solvenix.dogewars.dogewarsbattle.GameViewer;
import com.solvenix.dogewars.dogewarsbattle.battle.BattleAttack;

public class SwordDoubleWeapon implements Weapon {
    private int weaponResId1;
    private int weaponResId2;
    private int impactResId;
    private int weaponSoundResId;

    /**
     * Defaults the sound to the swing resource; the four-argument constructor overrides it.
     */
    public SwordDoubleWeapon(int weaponResId1, int weaponResId2, int impactResId) {
        this.weaponResId1 = weaponResId1;
        this.weaponResId2 = weaponResId2;
        this.impactResId = impactResId;
        this.weaponSoundResId = R.raw.lightsaber_swing;
    }

    public SwordDoubleWeapon(int weaponResId1, int weaponResId2, int impactResId, int weaponSoundResId) {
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
        ImageView imageView = constraintInfo.weaponViews.get(0);

        ConstraintSet constraintSet = constraintInfo.constraintSet;
        ConstraintLayout portraitView = constraintInfo.portraitView;
        // For the first team, the first blade hangs off the portrait's top-right corner with no
        // bias.
        if (firstTeam) {
            constraintSet.connect(imageView.getId(),ConstraintSet.TOP,portraitView.getId(),ConstraintSet.TOP);
            constraintSet.connect(imageView.getId(),ConstraintSet.RIGHT,portraitView.getId(),ConstraintSet.RIGHT);
        } else {
            // For the other team, the blade is tied to the portrait's top and the parent's bottom,
            // so the 0.2 vertical bias puts it a fifth of the way down that span. Its left edge is
            // tied to the portrait's left.
            constraintSet.connect(imageView.getId(),ConstraintSet.TOP,portraitView.getId(),ConstraintSet.TOP);
            constraintSet.connect(imageView.getId(),ConstraintSet.LEFT,portraitView.getId(),ConstraintSet.LEFT);
            constraintSet.setVerticalBias(imageView.getId(), 0.2f);
            constraintSet.connect(imageView.getId(),ConstraintSet.BOTTOM,ConstraintSet.PARENT_ID,ConstraintSet.BOTTOM);
        }

        // weaponViews must contain a second view, or this lookup fails.
        ImageView imageView2 = constraintInfo.weaponViews.get(1);
        if (firstTeam) {
            // The first team's second blade spans the parent vertically at bias 0.3 and the
            // portrait horizontally at bias 0.7, so it sits above the middle and right of centre.
            constraintSet.connect(imageView2.getId(),ConstraintSet.TOP,ConstraintSet.PARENT_ID,ConstraintSet.TOP);
            constraintSet.connect(imageView2.getId(),ConstraintSet.BOTTOM,ConstraintSet.PARENT_ID,ConstraintSet.BOTTOM);
            constraintSet.connect(imageView2.getId(),ConstraintSet.RIGHT,portraitView.getId(),ConstraintSet.RIGHT);
            constraintSet.connect(imageView2.getId(),ConstraintSet.LEFT,portraitView.getId(),ConstraintSet.LEFT);
            constraintSet.setVerticalBias(imageView2.getId(), 0.3f);
            constraintSet.setHorizontalBias(imageView2.getId(), 0.7f);
        } else {
            constraintSet.connect(imageView2.getId(),ConstraintSet.TOP,portraitView.getId(),ConstraintSet.TOP);
            constraintSet.connect(imageView2.getId(),ConstraintSet.LEFT,portraitView.getId(),ConstraintSet.LEFT);
            constraintSet.connect(imageView2.getId(),ConstraintSet.RIGHT,portraitView.getId(),ConstraintSet.RIGHT);
            // A bias of 0.5 centres the other team's second blade across the portrait.
            constraintSet.setHorizontalBias(imageView2.getId(), 0.5f);

        }
    }

    @Override
    public void startAnimation(AnimationInfo animationInfo) {
        boolean firstTeam = animationInfo.firstTeam;
        BattleAttack battleAttack = animationInfo.battleAttack;
        int height = animationInfo.height;

        ImageView swordImpact = animationInfo.gameViewer.swordImpactTeam1;
        ImageView swordImpact2 = animationInfo.gameViewer.swordImpactTeam2;

        // Each call starts its own animator and returns, so the two blades swing together.
        animateWeapon(animationInfo, firstTeam, battleAttack, height, 0);
        animateWeapon(animationInfo, firstTeam, battleAttack, height, 1);

        // When firstTeam is true the impact image goes on swordImpactTeam2; otherwise it goes on
        // swordImpactTeam1.
        if(firstTeam) {
            swordImpact = swordImpact2;
        }
        swordImpact.setImageResource(getImpactResId());
        swordImpact.setVisibility(View.VISIBLE);
    }

    public void animateWeapon(AnimationInfo animationInfo, boolean firstTeam, BattleAttack battleAttack, int height,
                              int weaponIndex) {
        ImageView imageView = animationInfo.weaponViews.get(weaponIndex);

        // Only the Y pivot is moved, and the X pivot keeps its default centre, so the blade turns
        // about the middle of its bottom edge.
        imageView.setPivotY(height-1);

        // Swings from 0 to 90 degrees for the first team and from 0 to -90 for the other, over 750
        // ms. Starting from 0 resets any earlier rotation.
        int rotation = 90;
        if(!firstTeam) {
            rotation *= -1;
        }
        ObjectAnimator rotate = ObjectAnimator.ofFloat(imageView, "rotation", 0f, rotation);
        rotate.setDuration(750);
        rotate.start();

        // The frame animation starts only if the attack requests it; the rotation runs regardless.
        if(battleAttack.isWithAnimation()) {
            GameViewer.startAnimationGif(imageView, true);
        }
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
