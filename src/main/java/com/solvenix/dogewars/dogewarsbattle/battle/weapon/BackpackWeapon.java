/*
 * Places a single weapon image beside a fighter's portrait and, when the attack asks for it,
 * slides the image diagonally for one second. setConstraints anchors the first view between the
 * parent's sides and the portrait's top and bottom. startAnimation then mirrors that view, sets
 * its image from the attack's weapon and runs the move. Both methods read the first element of the
 * view list, so the list must not be empty. The reverse and move flags stored here are exposed
 * through getters, but startAnimation reads reverse() and move() from the BattleAttack instead.
 */
package com.solvenix.dogewars.dogewarsbattle.battle.weapon;

import android.animation.ValueAnimator;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.solvenix.dogewars.R;
import com.solvenix.dogewars.dogewarsbattle.battle.BattleAttack;

public class BackpackWeapon  implements Weapon {
    private int weaponResId;
    private boolean reverse;
    private boolean move;
    private int weaponSoundResId;

    public BackpackWeapon(int weaponResId, boolean reverse, boolean move) {
        this.weaponResId = weaponResId;
        this.reverse = reverse;
        this.move = move;
        // When no sound is given, the heal sound is used.
        this.weaponSoundResId = R.raw.heal;
    }

    public BackpackWeapon(int weaponResId, boolean reverse, boolean move, int weaponSoundResId) {
        this.weaponResId = weaponResId;
        this.reverse = reverse;
        this.move = move;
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
    public boolean isReverse() {
            return reverse;
    }
    @Override
    public boolean isMove() {
        return move;
    }

    @Override
    public void setConstraints(ConstraintInfo constraintInfo) {
        boolean firstTeam = constraintInfo.firstTeam;
        ImageView weaponView = constraintInfo.weaponViews.get(0);
        ConstraintSet constraintSet =constraintInfo.constraintSet;
        ConstraintLayout portraitView = constraintInfo.portraitView;


        // Both branches make the same four connections and differ only in horizontal bias. A bias
        // of 0.35 puts the first team's view left of centre and 0.65 puts the other team's view
        // right of centre. A vertical bias of 0.6 places it a little below the middle of the
        // portrait.
        if (firstTeam) {
            constraintSet.connect(weaponView.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT);
            constraintSet.connect(weaponView.getId(), ConstraintSet.TOP, portraitView.getId(), ConstraintSet.TOP);

            constraintSet.connect(weaponView.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);
            constraintSet.connect(weaponView.getId(), ConstraintSet.BOTTOM, portraitView.getId(), ConstraintSet.BOTTOM);
            constraintSet.setHorizontalBias(weaponView.getId(), 0.35f);
            constraintSet.setVerticalBias(weaponView.getId(), 0.6f);
        } else {
            constraintSet.connect(weaponView.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT);
            constraintSet.connect(weaponView.getId(), ConstraintSet.TOP, portraitView.getId(), ConstraintSet.TOP);

            constraintSet.connect(weaponView.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);
            constraintSet.connect(weaponView.getId(), ConstraintSet.BOTTOM, portraitView.getId(), ConstraintSet.BOTTOM);
            constraintSet.setHorizontalBias(weaponView.getId(), 0.65f);
            constraintSet.setVerticalBias(weaponView.getId(), 0.6f);
        }
    }

    @Override
    public void startAnimation(AnimationInfo animationInfo) {

        boolean firstTeam = animationInfo.firstTeam;
        final ImageView weaponView = animationInfo.weaponViews.get(0);
        BattleAttack battleAttack = animationInfo.battleAttack;
        int height = animationInfo.height;


        ImageView swordImpactTeam1 = animationInfo.gameViewer.swordImpactTeam1;
        ImageView swordImpactTeam2 = animationInfo.gameViewer.swordImpactTeam2;

        // The view is mirrored only when the attack is reversed and the second team attacks.
        // Otherwise the scale is set back to 1, so a mirror left on the same view by an earlier
        // animation does not carry over.
        if (battleAttack.reverse() && !firstTeam) {
            weaponView.setScaleX(-1f);
        } else {
            weaponView.setScaleX(1f);
        }

        // The image is read through the attack's weapon, not from this object's weaponResId field.
        weaponView.setImageResource(battleAttack.getWeapon().getWeaponResId());
        if (battleAttack.move()) {
            // The first team moves 200 right and 65 up, and the other team moves 220 left and 65
            // down, because Y is negated in the listener.
            int transX = firstTeam?200:-220;
            int transY = firstTeam?65:-65;

            // Animates a fraction from 0 to 1 over 1000 ms. At a fraction of 0.5 the first team's
            // view sits at an offset of (100, -32.5).
            ValueAnimator va = ValueAnimator.ofFloat(0f, 1f).setDuration(1000);
            va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    weaponView.setTranslationX(transX * animation.getAnimatedFraction());
                    weaponView.setTranslationY(-transY * animation.getAnimatedFraction());
                }
            });
            va.start();
        }
    }

    /**
     * A ratio of 1 makes the weapon view square.
     */
    @Override
    public float getDimensionRatio(){
        return 1f;
    }
    @Override
    public float getWidthPercent(){
        return 0.15f;
    }
}
