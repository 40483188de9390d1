/*
 * Describes a four-blade sword attack, holding four blade images, an impact image and a sound.
 * setConstraints places the four blade views at fixed spots around the fighter's portrait,
 * mirrored by team. startAnimation spins all four at once around the bottom middle of the passed
 * size. It also shows an impact picture on the opposing team's sword impact view. Both methods
 * read entries 0 to 3 of the weaponViews list, so the same four views are expected in the same
 * order each time.
 */
package com.solvenix.dogewars.dogewarsbattle.battle.weapon;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.solvenix.dogewars.R;
import com.solvenix.dogewars.dogewarsbattle.battle.BattleAttack;

public class GrievousSwordsWeapon implements Weapon {

    /**
     * Four blade image resources, returned unchanged by getWeaponResId and getWeapon2ResId to
     * getWeapon4ResId.
     */
    private int weaponResId1;
    private int weaponResId2;
    private int weaponResId3;
    private int weaponResId4;
    private int impactResId;
    private int weaponSoundResId;

    /**
     * Uses the grievous lightsaber clip as the default sound; the six-argument form below takes
     * any sound instead.
     */
    public GrievousSwordsWeapon(int weaponResId1, int weaponResId2, int weaponResId3, int weaponResId4, int impactResId) {
        this.weaponResId1 = weaponResId1;
        this.weaponResId2 = weaponResId2;
        this.weaponResId3 = weaponResId3;
        this.weaponResId4 = weaponResId4;
        this.impactResId = impactResId;
        weaponSoundResId = R.raw.lightsaber_grievous;
    }

    public GrievousSwordsWeapon(int weaponResId1, int weaponResId2, int weaponResId3, int weaponResId4, int impactResId, int weaponSoundResId) {
        this.weaponResId1 = weaponResId1;
        this.weaponResId2 = weaponResId2;
        this.weaponResId3 = weaponResId3;
        this.weaponResId4 = weaponResId4;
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
    public int getWeapon3ResId() {
        return weaponResId3;
    }

    @Override
    public int getWeapon4ResId() {
        return weaponResId4;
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
        View weaponView1 = constraintInfo.weaponViews.get(0);

        int portraitViewId = portraitView.getId();
        int id1 = weaponView1.getId();

        // View 0 is pinned to the portrait's bottom-right corner for the first team and to the
        // bottom-left for the second. Only one horizontal side is set, so no bias applies to it.
        if (firstTeam) {
            constraintSet.connect(id1, ConstraintSet.RIGHT,
                    portraitViewId, ConstraintSet.RIGHT);
            constraintSet.connect(id1, ConstraintSet.BOTTOM,
                    portraitViewId, ConstraintSet.BOTTOM);
        } else {
            constraintSet.connect(id1, ConstraintSet.LEFT,
                    portraitViewId, ConstraintSet.LEFT);
            constraintSet.connect(id1, ConstraintSet.BOTTOM,
                    portraitViewId, ConstraintSet.BOTTOM);
        }

        View weaponView2 = constraintInfo.weaponViews.get(1);

        int id2 = weaponView2.getId();

        // View 1 is held between the portrait's left and right edges at its top, so the bias picks
        // the spot. A bias of 0.7 puts it 70% of the free width toward the right for the first
        // team, and 0.3 mirrors it for the second.
        if (firstTeam) {
            constraintSet.connect(id2, ConstraintSet.LEFT,
                    portraitViewId, ConstraintSet.LEFT);
            constraintSet.connect(id2, ConstraintSet.RIGHT,
                    portraitViewId, ConstraintSet.RIGHT);
            constraintSet.connect(id2, ConstraintSet.TOP,
                    portraitViewId, ConstraintSet.TOP);
            constraintSet.setHorizontalBias(id2, 0.7f);
        } else {
            constraintSet.connect(id2, ConstraintSet.LEFT,
                    portraitViewId, ConstraintSet.LEFT);
            constraintSet.connect(id2, ConstraintSet.RIGHT,
                    portraitViewId, ConstraintSet.RIGHT);
            constraintSet.connect(id2, ConstraintSet.TOP,
                    portraitViewId, ConstraintSet.TOP);
            constraintSet.setHorizontalBias(id2, 0.3f);
        }

        View weaponView3 = constraintInfo.weaponViews.get(2);

        int id3 = weaponView3.getId();

        // View 2 sits at the portrait's bottom with the opposite biases from view 1 (0.3 and 0.7).
        // Blades 1 and 2 therefore lie on a diagonal that flips between teams.
        if (firstTeam) {
            constraintSet.connect(id3, ConstraintSet.LEFT,
                    portraitViewId, ConstraintSet.LEFT);
            constraintSet.connect(id3, ConstraintSet.RIGHT,
                    portraitViewId, ConstraintSet.RIGHT);
            constraintSet.connect(id3, ConstraintSet.BOTTOM,
                    portraitViewId, ConstraintSet.BOTTOM);
            constraintSet.setHorizontalBias(id3, 0.3f);
        } else {
            constraintSet.connect(id3, ConstraintSet.LEFT,
                    portraitViewId, ConstraintSet.LEFT);
            constraintSet.connect(id3, ConstraintSet.RIGHT,
                    portraitViewId, ConstraintSet.RIGHT);
            constraintSet.connect(id3, ConstraintSet.BOTTOM,
                    portraitViewId, ConstraintSet.BOTTOM);
            constraintSet.setHorizontalBias(id3, 0.7f);
        }

        View weaponView4 = constraintInfo.weaponViews.get(3);

        int id4 = weaponView4.getId();

        // View 3 takes the top-left corner for the first team and the top-right for the second,
        // opposite view 0's bottom corner.
        if (firstTeam) {
            constraintSet.connect(id4, ConstraintSet.LEFT,
                    portraitViewId, ConstraintSet.LEFT);
            constraintSet.connect(id4, ConstraintSet.TOP,
                    portraitViewId, ConstraintSet.TOP);
        } else {
            constraintSet.connect(id4, ConstraintSet.RIGHT,
                    portraitViewId, ConstraintSet.RIGHT);
            constraintSet.connect(id4, ConstraintSet.TOP,
                    portraitViewId, ConstraintSet.TOP);
        }
    }

    @Override
    public void startAnimation(AnimationInfo animationInfo) {
        boolean firstTeam = animationInfo.firstTeam;

        ImageView weaponView1 = animationInfo.weaponViews.get(0);
        ImageView weaponView2 = animationInfo.weaponViews.get(1);
        ImageView weaponView3 = animationInfo.weaponViews.get(2);
        ImageView weaponView4 = animationInfo.weaponViews.get(3);

        BattleAttack battleAttack = animationInfo.battleAttack;
        int height = animationInfo.height;
        int width = animationInfo.width;

        // The impact is drawn on the opposing side, so a first-team attack uses team 2's sword
        // impact view and the reverse.
        ImageView swordImpactTeam1 = animationInfo.gameViewer.swordImpactTeam1;
        ImageView swordImpactTeam2 = animationInfo.gameViewer.swordImpactTeam2;
        ImageView blasterImpactTeam1 = animationInfo.gameViewer.blasterImpactTeam1;
        ImageView blasterImpactTeam2 = animationInfo.gameViewer.blasterImpactTeam2;
        ImageView impactView = firstTeam ? swordImpactTeam2 : swordImpactTeam1;

        AnimatorSet animatorSet = new AnimatorSet();
        // Each pivot sits at y = height and x = width / 2 of the passed size, so every blade
        // sweeps around that bottom-middle point.
        weaponView1.setPivotY(height);
        weaponView2.setPivotY(height);
        weaponView3.setPivotY(height);
        weaponView4.setPivotY(height);

        // width / 2 is integer division done before the conversion to float, so an odd width such
        // as 101 gives 50.0, not 50.5.
        float middleX = width / 2;
        weaponView1.setPivotX(middleX);
        weaponView2.setPivotX(middleX);
        weaponView3.setPivotX(middleX);
        weaponView4.setPivotX(middleX);

        // A full turn. Positive rotation on Android views is clockwise, so first-team blades spin
        // clockwise and second-team blades counter-clockwise.
        int degree = firstTeam ? 360 : -360;

        ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(weaponView1, "rotation", 0f, degree);
        ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(weaponView2, "rotation", 0f, degree);
        ObjectAnimator objectAnimator3 = ObjectAnimator.ofFloat(weaponView3, "rotation", 0f, degree);
        ObjectAnimator objectAnimator4 = ObjectAnimator.ofFloat(weaponView4, "rotation", 0f, degree);

        // The impact picture comes from the attack's weapon, not from this object's field. It
        // becomes visible as the spin starts, not after it ends.
        impactView.setImageResource(battleAttack.getWeapon().getImpactResId());
        impactView.setVisibility(View.VISIBLE);
        // All four rotations share the set's one-second duration and start together.
        animatorSet.playTogether(objectAnimator1, objectAnimator2, objectAnimator3, objectAnimator4);
        animatorSet.setDuration(1000);
        animatorSet.start();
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
