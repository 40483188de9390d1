/*
 * Draws a flamethrower: a weapon view on the portrait plus a 1x1 anchor view at its edge, from
 * which fire particles are emitted. setConstraints puts the weapon on the portrait's team side and
 * the anchor on the weapon's outer edge. startAnimation tilts the weapon and, once the anchor view
 * is laid out, runs a Leonids ParticleSystem from it. Both methods use weaponViews index 0 for the
 * weapon and index 1 for the anchor, so the list must hold at least two views.
 */
package com.solvenix.dogewars.dogewarsbattle.battle.weapon;

import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.solvenix.dogewars.R;
import com.solvenix.dogewars.dogewarsbattle.GameViewer;
import com.solvenix.dogewars.dogewarsbattle.battle.BattleAttack;
import com.plattysoft.leonids.ParticleSystem;

public class FlamethrowerWeapon implements Weapon {
    private int weaponResId;
    private int impactResId;
    private int boltResId;
    private int weaponSoundResId;

    /**
     * The firing sound defaults to R.raw.flamethrower.
     */
    public FlamethrowerWeapon(int weaponResId, int impactResId, int boltResId) {
        this.weaponResId = weaponResId;
        this.impactResId = impactResId;
        this.boltResId = boltResId;
        weaponSoundResId = R.raw.flamethrower;
    }

    public FlamethrowerWeapon(int weaponResId, int impactResId, int boltResId, int weaponSoundResId) {
        this.weaponResId = weaponResId;
        this.impactResId = impactResId;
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
    public int getImpactResId() {
        return impactResId;
    }

    /**
     * Returns a fixed drawable, not one passed to a constructor.
     */
    @Override
    public int getWeapon2ResId() {
        return R.drawable.pustak;
    }

    @Override
    public void setConstraints(ConstraintInfo constraintInfo) {
        boolean firstTeam = constraintInfo.firstTeam;
        ImageView weaponView = constraintInfo.weaponViews.get(0);
        ConstraintSet constraintSet = constraintInfo.constraintSet;
        ConstraintLayout portraitView = constraintInfo.portraitView;

        // The weapon is tied to the portrait's top, bottom and one side: the right side for the
        // first team, the left side otherwise. Its vertical bias is 0.75 for the first team and
        // 0.71 for the other.
        if (firstTeam) {

            constraintSet.connect(weaponView.getId(), ConstraintSet.TOP, portraitView.getId(), ConstraintSet.TOP);
            constraintSet.connect(weaponView.getId(), ConstraintSet.BOTTOM, portraitView.getId(), ConstraintSet.BOTTOM);
            constraintSet.connect(weaponView.getId(), ConstraintSet.RIGHT, portraitView.getId(), ConstraintSet.RIGHT);
            constraintSet.setVerticalBias(weaponView.getId(), 0.75f);
        } else {
            constraintSet.connect(weaponView.getId(), ConstraintSet.LEFT, portraitView.getId(), ConstraintSet.LEFT);
            constraintSet.connect(weaponView.getId(), ConstraintSet.TOP, portraitView.getId(), ConstraintSet.TOP);
            constraintSet.connect(weaponView.getId(), ConstraintSet.BOTTOM, portraitView.getId(), ConstraintSet.BOTTOM);
            constraintSet.setVerticalBias(weaponView.getId(), 0.71f);
        }

        // 1x1 anchor view at the nozzle, used as the particle emitter
        ImageView fire = constraintInfo.weaponViews.get(1);
        constraintSet.constrainWidth(fire.getId(), 1);
        constraintSet.constrainHeight(fire.getId(), 1);
        // For the first team the anchor sits on the weapon's right edge, 20% down. For the other
        // team it sits on the weapon's left edge, 70% down.
        if (firstTeam) {
            constraintSet.connect(fire.getId(), ConstraintSet.TOP, weaponView.getId(), ConstraintSet.TOP);
            constraintSet.connect(fire.getId(), ConstraintSet.BOTTOM, weaponView.getId(), ConstraintSet.BOTTOM);
            constraintSet.connect(fire.getId(), ConstraintSet.RIGHT, weaponView.getId(), ConstraintSet.RIGHT);
            constraintSet.setVerticalBias(fire.getId(), 0.2f);
        } else {
            constraintSet.connect(fire.getId(), ConstraintSet.TOP, weaponView.getId(), ConstraintSet.TOP);
            constraintSet.connect(fire.getId(), ConstraintSet.BOTTOM, weaponView.getId(), ConstraintSet.BOTTOM);
            constraintSet.connect(fire.getId(), ConstraintSet.LEFT, weaponView.getId(), ConstraintSet.LEFT);
            constraintSet.setVerticalBias(fire.getId(), 0.7f);
        }
    }

    @Override
    public void startAnimation(final AnimationInfo animationInfo) {
        final boolean firstTeam = animationInfo.firstTeam;
        final ImageView weaponView = animationInfo.weaponViews.get(0);
        final ImageView fireView = animationInfo.weaponViews.get(1);
        final BattleAttack battleAttack = animationInfo.battleAttack;

        int height = animationInfo.height;
        int width = animationInfo.width;

        ImageView swordImpactTeam1 = animationInfo.gameViewer.swordImpactTeam1;
        ImageView swordImpactTeam2 = animationInfo.gameViewer.swordImpactTeam2;

        ImageView blasterImpactTeam1 = animationInfo.gameViewer.blasterImpactTeam1;
        ImageView blasterImpactTeam2 = animationInfo.gameViewer.blasterImpactTeam2;

        // The pivot is half the given width and height, using integer division, and the weapon
        // turns 15 degrees counter-clockwise about it.
        weaponView.setPivotY(height / 2);
        weaponView.setPivotX(width / 2);
        weaponView.setRotation(-15);

        // Emission angles are in degrees. The first team gets 330 to 350, which lies just below
        // 360 and so points mostly right. The other team gets 160 to 180, which points mostly
        // left.
        int minAngle = firstTeam ? 360 - 30 : 180 - 20;
        int maxAngle = firstTeam ? 370 - 20 : 190 - 10;

        // post queues the setup on the view's message queue, so it runs after pending layout and
        // the emitter reads the anchor's laid-out position.
        fireView.post(new Runnable() {
            @Override
            public void run() {
                // The pool holds at most 100 particles, each living 1000 ms, drawn into the view
                // with id middle_container.
                ParticleSystem particleSystem = new ParticleSystem(GameViewer.activity, 100, R.drawable.fire_particle, 1000, R.id.middle_container);
                particleSystem.setScaleRange(0.7f, 1.3f);
                particleSystem.setSpeedModuleAndAngleRange(0.35f, 0.42f, minAngle, maxAngle);
                particleSystem.setRotationSpeedRange(-20, 20);
                // An acceleration of 0.00013 at angle 90 bends the flame as particles age. The
                // fade-out covers the last 200 ms of each particle's life.
                particleSystem.setAcceleration(0.00013f, 90);
                particleSystem.setFadeOut(200, new AccelerateInterpolator());

                // Emits 200 particles per second for 1000 ms; with a 1000 ms lifetime, the
                // 100-particle pool caps how many are alive at once.
                particleSystem.emit(fireView, 200, 1000);
            }
        });
    }

    @Override
    public float getDimensionRatio() {
        // 2f / 5 is float division and gives 0.4.
        return 2f / 5;
    }

    @Override
    public float getWidthPercent() {
        return 0.4f;
    }
}
