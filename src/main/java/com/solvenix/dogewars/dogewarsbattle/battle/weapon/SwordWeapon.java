/*
 * Describes a single-blade swinging weapon whose layout and animation repeat the Weapon
 * interface's default setConstraints and startAnimation step for step; only the resource ids vary
 * by instance. The blade is anchored beside the portrait and swung a quarter turn about its bottom
 * edge over 750 ms. The impact image is shown on one of two GameViewer sword-impact views, chosen
 * by team.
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

public class SwordWeapon implements Weapon {
    private int weaponResId;
    private int impactResId;
    private int weaponSoundResId;

    /**
     * Defaults the sound to the swing resource; the three-argument form overrides it.
     */
    public SwordWeapon(int weaponResId, int impactResId) {
        this.weaponResId = weaponResId;
        this.impactResId = impactResId;
        this.weaponSoundResId = R.raw.lightsaber_swing;
    }

    public SwordWeapon(int weaponResId, int impactResId, int weaponSoundResId) {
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
        // The first team ties the blade's right edge to the portrait's right, and the other team
        // ties its left edge to the portrait's left. Both then get the top anchor.
        if (firstTeam) {
            constraintSet.connect(imageView.getId(),ConstraintSet.RIGHT,portraitView.getId(),ConstraintSet.RIGHT);
        } else {
            constraintSet.connect(imageView.getId(),ConstraintSet.LEFT,portraitView.getId(),ConstraintSet.LEFT);
        }
        constraintSet.connect(imageView.getId(),ConstraintSet.TOP,portraitView.getId(),ConstraintSet.TOP);

        // Only the other team is also tied to the parent's bottom, which lets the 0.2 vertical
        // bias place the blade a fifth of the way down between the portrait top and the parent
        // bottom.
        if (!firstTeam) {
            constraintSet.setVerticalBias(imageView.getId(), 0.2f);
            constraintSet.connect(imageView.getId(),ConstraintSet.BOTTOM,ConstraintSet.PARENT_ID,ConstraintSet.BOTTOM);
        }
    }

    @Override
    public void startAnimation(AnimationInfo animationInfo) {
        boolean firstTeam = animationInfo.firstTeam;
        final ImageView imageView = animationInfo.weaponViews.get(0);
        BattleAttack battleAttack = animationInfo.battleAttack;

        int height = animationInfo.height;
        ImageView swordImpact = animationInfo.gameViewer.swordImpactTeam1;
        ImageView swordImpact2 = animationInfo.gameViewer.swordImpactTeam2;
        // The impact target is swordImpactTeam2 when firstTeam is true, and swordImpactTeam1
        // otherwise.
        if(firstTeam) {
            swordImpact = swordImpact2;
        }

        imageView.setPivotY(height-1);

        // Rotates from 0 to 90 degrees for the first team or from 0 to -90 for the other. The X
        // pivot stays at its default.
        int rotation = 90;
        if(!firstTeam) {
            rotation *= -1;
        }
        ObjectAnimator rotate = ObjectAnimator.ofFloat(imageView, "rotation", 0f, rotation);
        rotate.setDuration(750);
        rotate.start();

        if(battleAttack.isWithAnimation()) {
            GameViewer.startAnimationGif(imageView, true);
        }

        // The impact is shown right after the swing starts, not when it ends.
        swordImpact.setImageResource(getImpactResId());
        swordImpact.setVisibility(View.VISIBLE);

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
