/*
 * Throws a grenade: a single weapon view is placed on the portrait, moved along a throw arc, then
 * replaced by an explosion. setConstraints centres the view horizontally on the portrait.
 * startAnimation runs a 750 ms ValueAnimator whose every update calls GameViewer.throwGrenade.
 * When the animator ends, the code shows the explosion and hides the grenade, but only while
 * GameViewer.battleFragment reports an active state.
 */
package com.solvenix.dogewars.dogewarsbattle.battle.weapon;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.solvenix.dogewars.R;
import com.solvenix.dogewars.dogewarsbattle.GameViewer;
import com.solvenix.dogewars.dogewarsbattle.battle.BattleAttack;
import com.solvenix.dogewars.framework.OnAnimationEndListener;

public class GrenadeWeapon implements Weapon {
    private int animationResId;
    private int weaponSoundResId;


    /**
     * The sound defaults to R.raw.detonator_explosion.
     */
    public GrenadeWeapon(int animationResId) {
        this.animationResId = animationResId;
        this.weaponSoundResId = R.raw.detonator_explosion;
    }

    public GrenadeWeapon(int animationResId, int weaponSoundResId) {
        this.animationResId = animationResId;
        this.weaponSoundResId = weaponSoundResId;
    }

    @Override
    public int getWeaponSoundResId() {
        return weaponSoundResId;
    }

    /**
     * Returns the explosion animation resource given to the constructor.
     */
    @Override
    public int getAnimationResId() {
        return animationResId;
    }

    @Override
    public void setConstraints(ConstraintInfo constraintInfo) {
        boolean firstTeam = constraintInfo.firstTeam;
        ImageView weaponView = constraintInfo.weaponViews.get(0);
        ConstraintSet constraintSet = constraintInfo.constraintSet;
        ConstraintLayout portraitView = constraintInfo.portraitView;

        // Both branches tie all four sides to the portrait with bias 0.80, so for either team the
        // grenade starts centred horizontally and 80% down.
        if (firstTeam) {

            constraintSet.connect(weaponView.getId(), ConstraintSet.RIGHT, portraitView.getId(), ConstraintSet.RIGHT);
            constraintSet.connect(weaponView.getId(), ConstraintSet.BOTTOM, portraitView.getId(), ConstraintSet.BOTTOM);

            constraintSet.connect(weaponView.getId(), ConstraintSet.TOP, portraitView.getId(), ConstraintSet.TOP);
            constraintSet.connect(weaponView.getId(), ConstraintSet.LEFT, portraitView.getId(), ConstraintSet.LEFT);
            constraintSet.setVerticalBias(weaponView.getId(), 0.80f);
        } else {
            constraintSet.connect(weaponView.getId(), ConstraintSet.RIGHT, portraitView.getId(), ConstraintSet.RIGHT);
            constraintSet.connect(weaponView.getId(), ConstraintSet.BOTTOM, portraitView.getId(), ConstraintSet.BOTTOM);

            constraintSet.connect(weaponView.getId(), ConstraintSet.TOP, portraitView.getId(), ConstraintSet.TOP);
            constraintSet.connect(weaponView.getId(), ConstraintSet.LEFT, portraitView.getId(), ConstraintSet.LEFT);
            constraintSet.setVerticalBias(weaponView.getId(), 0.80f);
        }

    }

    @Override
    public void startAnimation(final AnimationInfo animationInfo) {
        final boolean firstTeam = animationInfo.firstTeam;
        final ImageView weaponView = animationInfo.weaponViews.get(0);

        final BattleAttack battleAttack = animationInfo.battleAttack;

        int height = animationInfo.height;

        ImageView swordImpactTeam1 = animationInfo.gameViewer.swordImpactTeam1;
        ImageView swordImpactTeam2 = animationInfo.gameViewer.swordImpactTeam2;

        // A 60 degree launch angle gives a cosine of 0.5 and a sine of about 0.866. The second
        // team passes -0.5, which flips the horizontal direction.
        double angle = 60;
        final double angleInRads = Math.toRadians(angle);
        double sinus = Math.sin(angleInRads);
        final double cosinus = Math.cos(angleInRads);

        // diff scales the throw to the bolt container: a container 560 px wide, divided by the 112
        // grenade width, gives 5.0. Before layout, getWidth returns 0, and diff becomes 0.
        int boltContainerWidth = GameViewer.boltContainer.getWidth();
        float grenadeWidth = 112f;
        float diff = (float) boltContainerWidth / grenadeWidth;

        weaponView.setVisibility(View.VISIBLE);
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0f, 1f).setDuration(750);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // targetX is 30 for the first team and 30*88/100 for the other, which integer
                // arithmetic makes 2640/100 = 26. startY is 4.5 or 5.05, and the rotation is 150
                // or -150.
                int targetX = firstTeam ? 30: 30*88/100;
                float startY = firstTeam ? 4.5f : 5.05f;
                int rotation = firstTeam ? 150 : -150;
                if (firstTeam) {
                    GameViewer.throwGrenade(animation, weaponView, cosinus, targetX, diff, sinus, startY, rotation);
                } else {
                    GameViewer.throwGrenade(animation, weaponView, -cosinus, targetX, diff, sinus, startY, rotation);
                }
            }
        });

        valueAnimator.start();

        // The explosion resource is read from the attack's weapon, not from this object's field.
        final int animationResId = battleAttack.getWeapon().getAnimationResId();
        valueAnimator.addListener(new OnAnimationEndListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Returning early when the battle fragment is not active skips the explosion and
                // leaves the grenade visible.
                if (!GameViewer.battleFragment.isInActiveState()) {
                    return;
                }
                GameViewer.showExplosion(firstTeam, animationResId);
                weaponView.setVisibility(View.INVISIBLE);
                ValueAnimator valueAnimator = ValueAnimator.ofFloat(0f, 1f).setDuration(250);
                valueAnimator.addListener(new OnAnimationEndListener() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (!GameViewer.battleFragment.isInActiveState()) {
                            return;
                        }
                    }
                });
            }
        });
    }

    @Override
    public float getDimensionRatio() {
        return 1f;
    }

    @Override
    public int getWeaponResId() {
        // Returns a fixed drawable, whatever the constructor was given.
        return R.drawable.detonator;
    }

    @Override
    public float getWidthPercent() {
        // The view takes 0.1 as its width percent and, with a dimension ratio of 1, is square.
        return 0.1f;
    }
}
