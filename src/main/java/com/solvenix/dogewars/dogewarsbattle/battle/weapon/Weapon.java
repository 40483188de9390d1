/*
 * Defines what each weapon type supplies for battle display. This covers resource ids for up to
 * four blade images, the impact, animation, sound and bolt, sizing values, and how to lay out and
 * animate the weapon views. Every method has a default, so a type overrides only what it uses, and
 * a zero resource id means none. getWeaponCount and getWeapon are derived from the four image
 * getters. The default layout and animation describe a single swinging blade.
 */
package com.solvenix.dogewars.dogewarsbattle.battle.weapon;

import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.solvenix.dogewars.dogewarsbattle.GameViewer;
import com.solvenix.dogewars.dogewarsbattle.battle.BattleAttack;

public interface Weapon {

    default int getWeaponResId() {
        return 0;
    }

    default int getWeapon2ResId() {
        return 0;
    }
    default int getWeapon3ResId() {
        return 0;
    }
    default int getWeapon4ResId() {
        return 0;
    }

    default int getImpactResId() {
        return 0;
    }

    /**
     * Counts from 1 whatever getWeaponResId returns, then adds one for each non-zero extra image.
     * For example, with images 2 and 4 set and image 3 zero, the count is 3.
     */
    default int getWeaponCount() {
        int result = 1;
        if(getWeapon2ResId()!=0) {
            result ++;
        }
        if(getWeapon3ResId()!=0) {
            result ++;
        }
        if(getWeapon4ResId()!=0) {
            result ++;
        }
        return result;
    }

    /**
     * Keys 0 to 3 map to the four image getters; any other key, negative or larger, falls back to
     * the first image.
     */
    default int getWeapon(int key) {
        switch (key) {
            case 0: return getWeaponResId();
            case 1: return getWeapon2ResId();
            case 2: return getWeapon3ResId();
            case 3: return getWeapon4ResId();

        }
        return getWeaponResId();
    }

    default int getAnimationResId() {
        return 0;
    }

    default int getWeaponSoundResId() {
        return 0;
    }

    default int getBoltResId() {
        return 0;
    }

    /**
     * These sizing defaults are restated unchanged by the sword types here.
     */
    default float getDimensionRatio() {
        return 2.9793103f;
    }

    default float getWidthPercent() {
        return 0.13f;
    }

    default boolean isMove() { return false; }

    default boolean isReverse() { return false; }

    /**
     * The default layout for one view places it beside the portrait, right-aligned for the first
     * team and left-aligned otherwise, with its top on the portrait's top.
     */
    default void setConstraints(ConstraintInfo constraintInfo) {
        boolean firstTeam = constraintInfo.firstTeam;
        ImageView imageView = constraintInfo.weaponViews.get(0);

        ConstraintSet constraintSet = constraintInfo.constraintSet;
        ConstraintLayout portraitView = constraintInfo.portraitView;
        if (firstTeam) {
            constraintSet.connect(imageView.getId(),ConstraintSet.RIGHT,portraitView.getId(),ConstraintSet.RIGHT);
        } else {
            constraintSet.connect(imageView.getId(),ConstraintSet.LEFT,portraitView.getId(),ConstraintSet.LEFT);
        }
        constraintSet.connect(imageView.getId(),ConstraintSet.TOP,portraitView.getId(),ConstraintSet.TOP);

        // Only the other team also ties the bottom to the parent, so the 0.2 vertical bias takes
        // effect just there.
        if (!firstTeam) {
            constraintSet.setVerticalBias(imageView.getId(), 0.2f);
            constraintSet.connect(imageView.getId(),ConstraintSet.BOTTOM,ConstraintSet.PARENT_ID,ConstraintSet.BOTTOM);
        }
    }

    default void startAnimation(AnimationInfo animationInfo) {
        boolean firstTeam = animationInfo.firstTeam;
        final ImageView imageView = animationInfo.weaponViews.get(0);
        BattleAttack battleAttack = animationInfo.battleAttack;

        int height = animationInfo.height;
        ImageView swordImpact = animationInfo.gameViewer.swordImpactTeam1;
        ImageView swordImpact2 = animationInfo.gameViewer.swordImpactTeam2;
        if(firstTeam) {
            swordImpact = swordImpact2;
        }

        // Places the pivot at the bottom edge, with X left at its default, so the swing turns
        // around the blade's base.
        imageView.setPivotY(height-1);

        int rotation = 90;
        if(!firstTeam) {
            rotation *= -1;
        }
        // Swings from 0 to plus or minus 90 degrees over 750 ms, with the sign chosen by team.
        ObjectAnimator rotate = ObjectAnimator.ofFloat(imageView, "rotation", 0f, rotation);
        rotate.setDuration(750);
        rotate.start();

        if(battleAttack.isWithAnimation()) {
            GameViewer.startAnimationGif(imageView, true);
        }

        // The impact view is the team-2 one when firstTeam is true and the team-1 one otherwise,
        // and it appears as the swing starts.
        swordImpact.setImageResource(getImpactResId());
        swordImpact.setVisibility(View.VISIBLE);

    }
}
