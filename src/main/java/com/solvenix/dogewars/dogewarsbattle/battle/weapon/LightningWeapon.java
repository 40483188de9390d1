/*
 * Describes a lightning attack that shows a single animated image. Layout ties the view to the
 * parent layout rather than to the portrait. The animation only tilts the view and starts its GIF.
 */
package com.solvenix.dogewars.dogewarsbattle.battle.weapon;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.solvenix.dogewars.R;
import com.solvenix.dogewars.dogewarsbattle.GameViewer;

public class LightningWeapon implements Weapon {

    private int resId;
    private int weaponSoundResId;

    /**
     * Defaults to the force lightning clip; the two-argument form takes any sound.
     */
    public LightningWeapon(int resId) {
        this.resId = resId;
        this.weaponSoundResId = R.raw.force_lightning;
    }

    public LightningWeapon(int resId, int weaponSoundResId) {
        this.resId = resId;
        this.weaponSoundResId = weaponSoundResId;
    }

    @Override
    public int getWeaponSoundResId() {
        return weaponSoundResId;
    }

    @Override
    public int getWeaponResId() {
        return resId;
    }

    @Override
    public void setConstraints(ConstraintInfo constraintInfo) {
        boolean firstTeam = constraintInfo.firstTeam;

        ConstraintSet constraintSet = constraintInfo.constraintSet;
        ConstraintLayout portraitView = constraintInfo.portraitView;
        View weaponView = constraintInfo.weaponViews.get(0);

        int id1 = weaponView.getId();

        // Id 0 is ConstraintSet.PARENT_ID, so all four sides are tied to the parent layout and the
        // view is centred horizontally. The 0.7 vertical bias moves it 70% of the free height
        // down. The team flag does not change this layout.
        constraintSet.connect(id1, ConstraintSet.RIGHT,
                0, ConstraintSet.RIGHT);
        constraintSet.connect(id1, ConstraintSet.LEFT,
                0, ConstraintSet.LEFT);
        constraintSet.connect(id1, ConstraintSet.TOP,
                0, ConstraintSet.TOP);
        constraintSet.connect(id1, ConstraintSet.BOTTOM,
                0, ConstraintSet.BOTTOM);

        constraintSet.setVerticalBias(id1, 0.7f);
    }

    @Override
    public void startAnimation(AnimationInfo animationInfo) {
        boolean firstTeam = animationInfo.firstTeam;

        ImageView weaponView = animationInfo.weaponViews.get(0);

        // Both teams get the same -15 degree counter-clockwise tilt.
        if (firstTeam) {
            weaponView.setRotation(-15);
        } else {
            weaponView.setRotation(-15);
        }

        // Starts the GIF with false as the second argument, where the Maul weapons pass true.
        GameViewer.startAnimationGif(weaponView, false);
    }

    @Override
    public float getDimensionRatio() {
        return 0.2f;
    }

    @Override
    public float getWidthPercent() {
        return 0.6f;
    }
}
