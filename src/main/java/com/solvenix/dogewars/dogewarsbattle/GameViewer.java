/*
 * Builds and drives the battle screen. The constructor looks up the portraits, impact and
 * explosion images, timer and info panels once, picks a scenery set from the seed, and starts
 * looping drift animations after the first layout pass gives the views real sizes. During a
 * battle, callers use it to show attacks. Weapon image views are created and added to the middle
 * container, then the Weapon constrains and animates them, while bolts and explosions run in a
 * shared bolt container. It also paints the attack bar and portrait highlights, fills the
 * attack-info panel and card dialogs, and presents the end-of-game banner and reward. The
 * activity, fragment, bolt container and explosion views are static, so the static helpers act on
 * whichever viewer was constructed last, and hideWeapon reads the list that showWeaponAttack sets.
 */
package com.solvenix.dogewars.dogewarsbattle;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvenix.dogewars.R;
import com.solvenix.dogewars.app.EventService;
import com.solvenix.dogewars.app.MainActivity;
import com.solvenix.dogewars.app.MyDialogFragment;
import com.solvenix.dogewars.app.ResourcesManager;
import com.solvenix.dogewars.dogewarsbattle.battle.BattleAttack;
import com.solvenix.dogewars.dogewarsbattle.battle.BattleCard;
import com.solvenix.dogewars.dogewarsbattle.battle.BattleSpecialEffect;
import com.solvenix.dogewars.dogewarsbattle.battle.weapon.AnimationInfo;
import com.solvenix.dogewars.dogewarsbattle.battle.weapon.ConstraintInfo;
import com.solvenix.dogewars.dogewarsbattle.battle.weapon.Weapon;
import com.solvenix.dogewars.framework.FiveDragonsFragment;
import com.solvenix.dogewars.framework.OnAnimationEndListener;
import com.solvenix.dogewars.framework.utils.ActivityUtils;
import com.solvenix.dogewars.inventory.InventoryCardService;
import com.solvenix.dogewars.items.ItemViewUtils;
import com.solvenix.dogewars.rewardItems.CoinsRewardItem;
import com.solvenix.dogewars.rewardItems.RewardItem;

import java.util.ArrayList;
import java.util.List;

import nl.dionsegijn.konfetti.KonfettiView;
import nl.dionsegijn.konfetti.models.Shape;
import nl.dionsegijn.konfetti.models.Size;

public class GameViewer {

    /**
     * Static but assigned by each constructor, so static helpers, listeners and getActivity all
     * see the activity of the most recently built viewer.
     */
    public static Activity activity;
    /**
     * Kept from the constructor, where it is turned into a battlefield index, so a given seed
     * always yields the same scenery.
     */
    private int seed;
    private ViewGroup mainView;
    /**
     * Static and replaced by each constructor; animation-end callbacks check its active state
     * before touching views, and it plays every sound this class triggers.
     */
    public static FiveDragonsFragment battleFragment;

    /**
     * Holds the portrait blink views that are currently highlighted; changePortraitBackground adds
     * and removes them.
     */
    public BlinkingAnimatorManager blinkingAnimatorManager;
    private TextView team1CharacterName;
    private ViewGroup team1CharacterContainer;
    private TextView team2CharacterName;
    private ViewGroup team2CharacterContainer;
    private ConstraintLayout middleContainer;
    private TextView timer;

    /**
     * Five small portraits per side, indexed by slot 0 to 4; getPortrait returns lowerViewHolders
     * when the team flag is true and upperViewHolders when it is false.
     */
    private PortraitViewHolder[] upperViewHolders = new PortraitViewHolder[5];
    private PortraitViewHolder[] lowerViewHolders = new PortraitViewHolder[5];
    /**
     * Big portrait of the team passed as true; its left margin is set on the first layout, and
     * weapons for that team are constrained against it.
     */
    private PortraitViewHolder lowerMainPortrait;

    private PortraitViewHolder upperMainPortrait;

    /**
     * Impact overlays are chosen for the defending side: an attack by the true team shows the
     * team2 view and the reverse shows team1; hideWeapon hides all four.
     */
    public ImageView blasterImpactTeam1;

    public ImageView blasterImpactTeam2;
    public ImageView swordImpactTeam1;
    public ImageView swordImpactTeam2;
    /**
     * Static host for flying bolts; bolt sizes, start and end points are fractions of its current
     * width and height.
     */
    public static ViewGroup boltContainer;

    private static ImageView explosionTeam2;
    private static ImageView explosionTeam1;

    /**
     * Views of the latest weapon attack, replaced on every showWeaponAttack call and removed from
     * the middle container by hideWeapon.
     */
    private List<ImageView> weaponViews;

    private TextView defeatTextView;
    private TextView descTextView;
    private View glassView;

    private Battlefield battlefield;
    /**
     * Last dialog opened here; each dialog method returns early while it is still visible, so only
     * one is shown at a time, and the skip dialog's buttons close it through this field.
     */
    private MyDialogFragment currentDialog;
    private RecyclerView recyclerView;
    /**
     * Reset when the skip dialog opens and set by its OK button, so the dismiss listener can tell
     * a confirmed skip from a cancel.
     */
    private boolean hasSkipped;

    /**
     * Finds every view up front and sets the scenery; anything that depends on measured sizes is
     * deferred to a one-time global layout listener, because widths and heights are still zero
     * here.
     */
    GameViewer(Activity activity,
               FiveDragonsFragment battleFragment,
               ViewGroup viewRef,
               int seed) {
        this.activity = activity;
        this.battleFragment = battleFragment;
        this.seed = seed;
        this.mainView = viewRef;

        recyclerView = mainView.findViewById(R.id.effect_list);

        boltContainer = mainView.findViewById(R.id.bolt_container);

        defeatTextView = viewRef.findViewById(R.id.defeat_text);
        descTextView = viewRef.findViewById(R.id.defeat_description);
        glassView = viewRef.findViewById(R.id.glassView);

        team1CharacterName = mainView.findViewById(R.id.character_team1_name);
        team1CharacterContainer = mainView.findViewById(R.id.character_team1_name_containe);
        team2CharacterName = mainView.findViewById(R.id.character_team2_name);
        team2CharacterContainer = mainView.findViewById(R.id.character_team2_name_containe);

        blinkingAnimatorManager = new BlinkingAnimatorManager();


        // Slot i here uses PortraitViewHolder's i-th id, the same index that getPortrait and the
        // battle code pass later.
        for(int i = 0; i< 5; i++){
            upperViewHolders[i] = new PortraitViewHolder(mainView.findViewById(PortraitViewHolder.UPPER_VIEWS[i]));
        }
        for(int i = 0; i< 5; i++){
            lowerViewHolders[i] = new PortraitViewHolder(mainView.findViewById(PortraitViewHolder.LOWER_VIEWS[i]));
        }

        lowerMainPortrait = new PortraitViewHolder(mainView.findViewById(R.id.portrait_lower));

        upperMainPortrait = new PortraitViewHolder(mainView.findViewById(R.id.portrait));

        blasterImpactTeam1 = viewRef.findViewById(R.id.blaster_impact_team1);
        blasterImpactTeam2 = viewRef.findViewById(R.id.blaster_impact_team2);
        swordImpactTeam1 = viewRef.findViewById(R.id.sword_impact_team1);
        swordImpactTeam2 = viewRef.findViewById(R.id.sword_impact_team2);
        explosionTeam1 = viewRef.findViewById(R.id.explosion_team1);
        explosionTeam2 = viewRef.findViewById(R.id.explosion_team2);
        middleContainer = mainView.findViewById(R.id.middle_container);


        View movingForeground = viewRef.findViewById(R.id.moving_foreground);
        View movingBackground = viewRef.findViewById(R.id.moving_background);

        timer = viewRef.findViewById(R.id.timer);


        // Math.abs followed by the modulo keeps the index within the enum; e.g. with 4 entries, a
        // seed of -7 gives 7 % 4 = 3.
        battlefield = Battlefield.values()[Math.abs(seed) % Battlefield.values().length];
        movingBackground.setBackgroundResource(battlefield.background);
        movingForeground.setBackgroundResource(battlefield.foreground);
        // The timer text colour is taken from the chosen battlefield, so it changes together with
        // the scenery.
        timer.setTextColor(activity.getResources().getColor(battlefield.color));

        // Widths and heights are zero until the first layout pass, so the margins are set and the
        // drift animations start here. The listener removes itself, because onGlobalLayout fires
        // on every later layout and would otherwise start extra animator sets.
        movingForeground.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ActivityUtils.removeGlobalLayoutListener(movingForeground, this);
                // side margin that centres a 5:3 area inside the middle container
                int margin = (int) ((middleContainer.getWidth() - middleContainer.getHeight() * 5f  / 3f)  / 2f);

                // Worked example: a container 1000 px wide and 300 px high has a 5:3 area 500 px
                // wide, giving a margin of 250. The lower portrait takes it on its left and the
                // upper one on its right, so both sit on that area's edges. A container narrower
                // than 5:3 makes the margin negative.
                ConstraintLayout.LayoutParams lowerPortraitParams = (ConstraintLayout.LayoutParams) lowerMainPortrait.mainView.getLayoutParams();
                lowerPortraitParams.leftMargin = margin;
                lowerMainPortrait.mainView.setLayoutParams(lowerPortraitParams);

                ConstraintLayout.LayoutParams upperPortraitParams = (ConstraintLayout.LayoutParams) upperMainPortrait.mainView.getLayoutParams();
                upperPortraitParams.rightMargin = margin;
                upperMainPortrait.mainView.setLayoutParams(upperPortraitParams);
                animateForeground(movingForeground);
                animateBackground(movingBackground);
            }
        });
    }

    /**
     * The foreground drifts up to width/22 horizontally over 8 s and height/88 vertically over 4
     * s, each reversing forever. The vertical cycle is twice as fast, so the path is a loop rather
     * than a line. Integer division truncates, e.g. a width of 1100 px gives a 50 px sweep. This
     * must run after layout, because at zero size both targets are 0 and nothing moves.
     */
    private void animateForeground(View background) {
        Log.i("smok", "moving:"+background.getWidth());
        AnimatorSet animatorSet = new AnimatorSet();


        ObjectAnimator xAnimator = ObjectAnimator.ofFloat(background, View.TRANSLATION_X, 0, background.getWidth()/22);
        xAnimator.setDuration(8000);
        xAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        xAnimator.setRepeatMode(ObjectAnimator.REVERSE);


        ObjectAnimator yAnimator = ObjectAnimator.ofFloat(background, View.TRANSLATION_Y, 0, background.getHeight()/88);
        yAnimator.setDuration(4000);
        yAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        yAnimator.setRepeatMode(ObjectAnimator.REVERSE);


        animatorSet.playTogether(xAnimator, yAnimator);


        animatorSet.start();
        cancelOnDetach(background, animatorSet);

    }

    /**
     * The animators repeat forever, so they would keep running while the view is off screen.
     * Cancelling on detach stops them, and on reattach the set is started again only if it is not
     * already running, which avoids a double start.
     */
    private void cancelOnDetach(View background, AnimatorSet animatorSet) {
        background.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (!animatorSet.isStarted()) animatorSet.start();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                animatorSet.cancel();
            }
        });
    }

    /**
     * Same drift pattern as the foreground, but with larger sweeps of width/9 and height/36 over
     * the same 8 s and 4 s; e.g. a 900 px wide background moves 100 px each way.
     */
    private void animateBackground(View background) {
        Log.i("smok", "moving:"+background.getWidth());
        AnimatorSet animatorSet = new AnimatorSet();


        ObjectAnimator xAnimator = ObjectAnimator.ofFloat(background, View.TRANSLATION_X, 0, background.getWidth()/9);
        xAnimator.setDuration(8000);
        xAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        xAnimator.setRepeatMode(ObjectAnimator.REVERSE);


        ObjectAnimator yAnimator = ObjectAnimator.ofFloat(background, View.TRANSLATION_Y, 0, background.getHeight()/36);
        yAnimator.setDuration(4000);
        yAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        yAnimator.setRepeatMode(ObjectAnimator.REVERSE);


        animatorSet.playTogether(xAnimator, yAnimator);


        animatorSet.start();
        cancelOnDetach(background, animatorSet);

    }

    /**
     * Creates one ImageView per weapon piece, sizes them against the 5:3 area of the middle
     * container, and adds them. The Weapon then writes its constraints into a cloned
     * ConstraintSet, the set is applied, and the same views go to the Weapon to animate. The
     * middle container must already be laid out, because its height drives every size.
     */
    public void showWeaponAttack(boolean currentTeam, BattleAttack attack) {
        weaponViews = new ArrayList<>();
        Weapon weapon = attack.getWeapon();
        int weaponCount =weapon.getWeaponCount();
        for(int i = 0; i< weaponCount; i++){
            ImageView imageView = new ImageView(activity);
            imageView.setId(View.generateViewId());
            weaponViews.add(imageView);
            prepareWeapon(currentTeam, weapon, i, imageView);
        }

        // Worked example: a container height of 300 gives a 5:3 width of 500. A widthPercent of
        // 0.2 makes the piece 100 px wide, and a dimensionRatio of 1.5 makes it 150 px high.
        float dimensionRatio = weapon.getDimensionRatio();
        float widthPercent = weapon.getWidthPercent();
        float topDensity = middleContainer.getHeight();
        float scaledWidth = topDensity * 5 / 3 * widthPercent;
        int width = Math.round(scaledWidth);
        int height = Math.round(dimensionRatio * scaledWidth);
        // The attacker's big portrait is the anchor the Weapon positions the pieces from: the
        // lower portrait for the true team, the upper one otherwise.
        ConstraintLayout portraitView = (ConstraintLayout) (currentTeam ? lowerMainPortrait : upperMainPortrait).mainView;
        for(int i = 0; i< weaponViews.size(); i++){
            ImageView imageView = weaponViews.get(i);
            imageView.setLayoutParams(new ConstraintLayout.LayoutParams(width, height));
            // ConstraintSet addresses children by id, so the id in effect when the set is cloned
            // below is the one the Weapon's constraints refer to.
            imageView.setId(View.generateViewId());
            middleContainer.addView(imageView);

        }

        // The clone runs after all pieces are added so they appear in the set. A failure is
        // rethrown with the weapon's class name so the weapon whose layout broke is visible.
        ConstraintSet set = new ConstraintSet();
        try {
            set.clone(middleContainer);
        }catch (Exception e){
            throw  new RuntimeException("Error in clone, class: "+attack.getWeapon().getClass().getSimpleName(), e);
        }

        ConstraintInfo constraintInfo = new ConstraintInfo();
        constraintInfo.constraintSet = set;
        constraintInfo.firstTeam = currentTeam;
        constraintInfo.portraitView = portraitView;
        constraintInfo.weaponViews = weaponViews;
        constraintInfo.height = height;
        constraintInfo.width = width;
        weapon.setConstraints(constraintInfo);

        // Without applyTo, the new views would keep their bare width and height params and the
        // Weapon's positioning would not take effect.
        set.applyTo(middleContainer);

        // Besides the attack, views and sizes, the animation info carries this viewer, so a Weapon
        // can call back into showBlasterWeapon, showJawaBlasterWeapon or
        // changeWidthPercentForView.
        AnimationInfo animationInfo = new AnimationInfo();
        animationInfo.battleAttack = attack;
        animationInfo.firstTeam = currentTeam;
        animationInfo.height = height;
        animationInfo.width = width;
        animationInfo.weaponViews = weaponViews;
        animationInfo.gameViewer = this;

        weapon.startAnimation(animationInfo);

        // A sound id of 0 means the weapon has no sound, and sound is also skipped unless the
        // fragment is active and resumed.
        if(attack.getWeapon().getWeaponSoundResId()!=0){
            if(battleFragment.isInActiveState() && battleFragment.isResumed()) {
                battleFragment.playQuickSound(attack.getWeapon().getWeaponSoundResId());
            }
        }

        Log.i("ppp", "current team: "+currentTeam+" "+attack.getName());
    }

    /**
     * Each piece can use a different image by index. Pieces of the false team are mirrored
     * horizontally so they face the opposite side.
     */
    public void prepareWeapon(boolean currentTeam, Weapon weapon, int weaponNumber, ImageView imageView){
        imageView.setImageResource(weapon.getWeapon(weaponNumber));

        if(!currentTeam){
            imageView.setScaleX(-1f);
        }

    }

    /**
     * The percent is relative to the container width, so the resulting width is 0.21666665 times
     * the container height regardless of aspect ratio; e.g. a height of 300 gives about 65 px.
     */
    public void changeWidthPercentForView(ImageView imageView){
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams)imageView.getLayoutParams();

        params.matchConstraintPercentWidth = middleContainer.getHeight() * 0.21666665f / middleContainer.getWidth();

        imageView.setLayoutParams(params);
    }

    /**
     * Fires one bolt that flies for 500 ms between two points given as percentages of the bolt
     * container. When it lands, the bolt is removed and an ion grenade explosion plays on the
     * defending side. The weapon image and the defender's impact overlay are made visible at once.
     */
    public void showJawaBlasterWeapon(BattleAttack attack, boolean currentTeam, ImageView imageView, int startXPercent, int endXPercent, int startYPercent, int endYPercent) {

        imageView.setVisibility(View.VISIBLE);
        ImageView boltImpact = currentTeam ? blasterImpactTeam2 : blasterImpactTeam1;
        boltImpact.setImageResource(attack.getWeapon().getImpactResId());
        boltImpact.setVisibility(View.VISIBLE);

        ImageView bolt = new ImageView(activity);
        bolt.setId(View.generateViewId());

        int parentWidth = boltContainer.getWidth();
        int height = boltContainer.getHeight();

        // A bolt is one seventh of the container wide and one thirty-sixth high, e.g. 140 by 20 px
        // in a 980 by 720 container.
        bolt.setLayoutParams(new ViewGroup.LayoutParams(parentWidth/7, height/36));

        // The percentage maths is done in int before becoming a float; e.g. 35% of 1000 gives 350.
        float startX = startXPercent * parentWidth /100;
        bolt.setTranslationX(startX);
        float startY = startYPercent * height /100;
        bolt.setTranslationY(startY);

        Log.i("smok", "width" + boltContainer.getWidth()+"  "+boltContainer.getHeight());
        bolt.setImageResource(attack.getWeapon().getBoltResId());
        // The -15 degree rotation tilts the bolt image; the flight itself follows only the start
        // and end percentages.
        bolt.setRotation(-15);
        boltContainer.addView(bolt);

        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator boltAnimatorX = ObjectAnimator.ofFloat(bolt, View.TRANSLATION_X, startX,  parentWidth  * endXPercent / 100);
        ObjectAnimator boltAnimatorY = ObjectAnimator.ofFloat(bolt, View.TRANSLATION_Y, startY, height * endYPercent / 100);

        animatorSet.playTogether(boltAnimatorX, boltAnimatorY);
        animatorSet.setDuration(500);

        animatorSet.start();


        final boolean firstTeam = currentTeam;
        animatorSet.addListener(new OnAnimationEndListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // If the fragment is no longer active, the callback returns without touching any
                // views.
                if(!battleFragment.isInActiveState())return;
                boltContainer.removeView(bolt);

                // The same team flag is passed on, so the explosion appears on the side opposite
                // the attacker.
                showExplosion(firstTeam, R.drawable.activity_ion_grenade);
            }
        });
    }

    /**
     * Fires numberOfShots bolts with the same path and size. Each one starts 400 ms after the
     * previous one and flies for 500 ms, so consecutive bolts overlap by 100 ms; e.g. three shots
     * land at 500, 900 and 1300 ms. Every bolt removes itself on landing. With zero shots, only
     * the weapon and impact overlay are shown.
     */
    public void showBlasterWeapon(BattleAttack attack, boolean currentTeam, ImageView imageView, int startXPercent, int endXPercent, int startYPercent, int endYPercent, int numberOfShots) {

        imageView.setVisibility(View.VISIBLE);
        ImageView boltImpact = currentTeam ? blasterImpactTeam2 : blasterImpactTeam1;
        boltImpact.setImageResource(attack.getWeapon().getImpactResId());
        boltImpact.setVisibility(View.VISIBLE);

        for(int i = 0; i< numberOfShots; i++){
            ImageView bolt = new ImageView(activity);
            bolt.setId(View.generateViewId());

            int parentWidth = boltContainer.getWidth();
            int height = boltContainer.getHeight();

            bolt.setLayoutParams(new ViewGroup.LayoutParams(parentWidth/7, height/36));

            float startX = startXPercent * parentWidth /100;
            bolt.setTranslationX(startX);
            float startY = startYPercent * height /100;
            bolt.setTranslationY(startY);

            Log.i("smok", "width" + boltContainer.getWidth()+"  "+boltContainer.getHeight());
            bolt.setImageResource(attack.getWeapon().getBoltResId());
            bolt.setRotation(-15);
            boltContainer.addView(bolt);

            AnimatorSet animatorSet = new AnimatorSet();
            ObjectAnimator boltAnimatorX = ObjectAnimator.ofFloat(bolt, View.TRANSLATION_X, startX,  parentWidth  * endXPercent / 100);
            ObjectAnimator boltAnimatorY = ObjectAnimator.ofFloat(bolt, View.TRANSLATION_Y, startY, height * endYPercent / 100);

            animatorSet.playTogether(boltAnimatorX, boltAnimatorY);
            animatorSet.setDuration(500);
            // The delay is what staggers the shots; without it every bolt would overlap exactly
            // and look like one.
            animatorSet.setStartDelay(i*400);

            animatorSet.start();

            animatorSet.addListener(new OnAnimationEndListener() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if(!battleFragment.isInActiveState())return;
                    boltContainer.removeView(bolt);
                }
            });
        }

    }

    /**
     * Chooses the defender's explosion view (team2 when the attacker is the true team), loads the
     * given frame animation into it, shows it, and plays it once.
     */
    public static void showExplosion(boolean currentTeam, int resId) {
        int size = boltContainer.getWidth()/10;
        ImageView explosion;
        if(currentTeam)
            explosion = explosionTeam2;
        else
            explosion = explosionTeam1;

        explosion.setImageResource(resId);

        explosion.setVisibility(View.VISIBLE);
        startAnimationGif(explosion, false);
    }

    // moves the view along a ballistic arc according to the animation progress
    public static void throwGrenade(ValueAnimator valueAnimator, ImageView imageView, double angleInRad, final int direction, float backgroundWidth, double vertVelocity, float factor, int rotSpeed) {

        // Progress t is the animator's fraction scaled by factor, so a larger factor covers more
        // of the arc within the same duration.
        float timeValue = valueAnimator.getAnimatedFraction() * factor;

        // Horizontal offset grows linearly with t, scaled by the background width; direction (+1
        // or -1) selects which way the view travels.
        imageView.setTranslationX((float) (timeValue * angleInRad * direction) * backgroundWidth);
        // Negative Y is up, so the view rises first and the 5t² term then pulls it down. For
        // example, with vertVelocity 1 and direction 1, the peak is at t = 0.1 (offset -0.05 of
        // the width) and the view is back at its start height at t = 0.2.
        imageView.setTranslationY(((float)(- timeValue * vertVelocity * direction  + 5f * timeValue * timeValue)) * backgroundWidth);
        // Rotation grows by rotSpeed degrees per unit of t, so the spin stays in step with the
        // arc.
        imageView.setRotation((float)rotSpeed * timeValue);
    }

    /**
     * The drawable must be an AnimationDrawable or the cast throws; a view without a drawable is
     * left alone. Passing false plays the frames once, while true makes them loop.
     */
    public static void startAnimationGif(ImageView explosion, boolean reverseDirection) {
        AnimationDrawable explosionAnimation =
                (AnimationDrawable)  explosion.getDrawable();

        if(explosionAnimation!=null) {
            explosionAnimation.setOneShot(!reverseDirection);
            explosionAnimation.start();
        }
    }

    /**
     * Ids of the five attack-bar slots; slot index 4 is the skip button.
     */
    private static final int [] attack_views = {R.id.attack1,
            R.id.attack2,
            R.id.attack3,
            R.id.attack4,
            R.id.attack5,};

    /**
     * Returns the frame inside slot i; i must be 0 to 4.
     */
    public View getAttackView(int i){
        return mainView.findViewById(attack_views[i]).findViewById(R.id.frame);

    }

    /**
     * Slots with an attack show its icon and the rest are cleared with resource 0. Slot 4 is
     * written last with the skip icon, so it always shows skip even when a fifth attack exists.
     */
    public void setAttackImages(BattleCard current) {

        for(int i = 0; i< 5; i++){
            if(current.getAttacks().size()>i) {
                BattleAttack attack = current.getAttack(i);
                ImageView imageView = (ImageView) getAttackView(i).findViewById(R.id.portrait_cell);
                imageView.setImageResource(attack.getResId());
            }else{
                ImageView imageView = (ImageView) getAttackView(i).findViewById(R.id.portrait_cell);
                imageView.setImageResource(0);
            }
        }
        ((ImageView) getAttackView(4).findViewById(R.id.portrait_cell)).setImageResource(R.drawable.mini_skip);
    }

    /**
     * The slot at index i gets a gold frame, other usable slots get silver, and slots past the
     * attack count get grey, except slot 4, which stays usable as skip. For example, with 2
     * attacks and i = 1, slot 0 is silver, slot 1 gold, slots 2 and 3 grey, and slot 4 silver.
     * Passing i = -1 leaves nothing gold.
     */
    public void highlightAttack(int i, List<BattleAttack> current) {
        for(int s = 0; s< 5; s++){
            if(s >= current.size() && s!= 4){
                View tableRow = getAttackView(s);
                tableRow.setBackgroundResource(R.drawable.grey_frame);
            }else{
                View tableRow = getAttackView(s);
                tableRow.setBackgroundResource(i == s ? R.drawable.gold_frame : R.drawable.silver_frame);
            }
        }
    }

    /**
     * Greys every slot, clears its icon and hides the bottom-right attack-info panel.
     */
    public void clearAttacks() {
        for(int i = 0; i< 5; i++){
            View tableRow = getAttackView(i);
            tableRow.setBackgroundResource(R.drawable.grey_frame);

            initAttackInfo((ViewGroup)activity.findViewById(R.id.right_bottom_info_container), null, null);
            ImageView imageView = tableRow.findViewById(R.id.portrait_cell);
            imageView.setImageResource(0);
        }
    }

    /**
     * Only the slot indices in the list blink.
     */
    public void highlightPortraits(boolean firstTeam, List<Integer> healMyTeam) {
        changePortraitBackground(firstTeam, healMyTeam, false);
    }
    /**
     * A null list means all five slots of that side are cleared.
     */
    public void clearHighlightPortraits(boolean firstTeam) {
        changePortraitBackground(firstTeam,null, true);
    }

    /**
     * With a null list, every slot is processed. clearOnly removes the white background and stops
     * the blinking; otherwise the blink view is registered with the manager and given a white
     * background.
     */
    private void changePortraitBackground(boolean firstTeam, List<Integer> healList, boolean clearOnly) {
        for(int i=0; i< 5; i++) {
            if (healList == null || healList.contains(i)) {
                PortraitViewHolder portraitViewHolder = getPortrait(firstTeam, i);
                if (clearOnly){
                    portraitViewHolder.blinkView.setImageResource(0);
                    blinkingAnimatorManager.removeFromBlink(portraitViewHolder.blinkView);
                }else {
                    blinkingAnimatorManager.addToBlink(portraitViewHolder.blinkView);
                    portraitViewHolder.blinkView.setImageResource(R.drawable.white_background);
                }
            }
        }
    }

    /**
     * The blue background is first removed from all ten small portraits, so exactly one attacker
     * is marked. HpCurr is used as a slot index from 0 to 4.
     */
    public void highlightCurrentAttacker(boolean currentTeam, int HpCurr) {
        for(int i=0; i< 5; i++){
            PortraitViewHolder portraitViewHolder = getPortrait(true, i);
            portraitViewHolder.innerFrame.setBackgroundResource(0);
            portraitViewHolder = getPortrait(false, i);
            portraitViewHolder.innerFrame.setBackgroundResource(0);

        }
        PortraitViewHolder portraitViewHolder = getPortrait(currentTeam, HpCurr);
        portraitViewHolder.innerFrame.setBackgroundResource(R.drawable.blue_background);
    }

    /**
     * currentHp is used as the slot index passed to getPortrait, not as a hit-point value.
     */
    public void initSmallPortrait(BattleCard battleCard, boolean currentTeam, int currentHp) {

        PortraitViewHolder portraitViewHolder = getPortrait(currentTeam, currentHp);

        initPortrait(currentTeam, battleCard, portraitViewHolder);
        portraitViewHolder.setEffects(battleCard.getEffects());
    }

    /**
     * The name line reads "(overall) name" in lower case, e.g. "(87) rex". Which name is shown
     * depends on whether the inventory holds the card's true name. Only the true team's big
     * portrait also refreshes the effects list, and the activity must be a MainActivity.
     */
    public void initBigPortrait(boolean currentTeam, BattleCard battleCard) {
        initPortrait(currentTeam, battleCard, getMainPortrait(currentTeam));
        InventoryCardService inventoryCardService = ((MainActivity)activity).getAppManager().getInventoryCardService();
        if(currentTeam){
            team1CharacterName.setText("("+battleCard.getOverall()+") "+battleCard.getCard().getName(inventoryCardService.hasTrueName(battleCard.getCard().characterId)).toLowerCase());
            team1CharacterContainer.setBackgroundResource(battleCard.getCard().rarity.getBackgroundResId());
            setEffects(battleCard);
        }else {
            team2CharacterName.setText("("+battleCard.getOverall()+") "+battleCard.getCard().getName(inventoryCardService.hasTrueName(battleCard.getCard().characterId)).toLowerCase());
            team2CharacterContainer.setBackgroundResource(battleCard.getCard().rarity.getBackgroundResId());
        }
    }

    /**
     * Fills a portrait holder from the card: hit-point text and bar, hero image mirrored for the
     * false team, and a black tint when the card is dead. For a living card the tint is cleared so
     * a reused holder loses an earlier one. A long press opens the card info dialog, and returning
     * false reports the press as not consumed.
     */
    public void initPortrait(boolean currentTeam, final BattleCard battleCard, PortraitViewHolder portraitViewHolder) {
        ProgressBar pb = portraitViewHolder.progressBar;
        pb.setVisibility(View.VISIBLE);

        portraitViewHolder.setHpText(battleCard.getCurrentHp(), battleCard.getHp());
        ImageView imageView = portraitViewHolder.portraitImage;
       imageView.setImageDrawable(new ResourcesManager(activity).getCardHeroImage(battleCard.getResId()));

        if(!currentTeam){
            imageView.setScaleX(-1f);
        }

        pb.setProgress((int)(battleCard.getHpProgress()));
        if(!battleCard.isAlive()){
            ImageViewCompat.setImageTintList(imageView, ColorStateList.valueOf(ContextCompat.getColor(activity, R.color.black)));
        }else{
            ImageViewCompat.setImageTintList(imageView, null);
            Log.i("pablo", "setProgressBarColor "+battleCard.getHpProgress());
        }
        portraitViewHolder.mainView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showMyDialogBattleInfo(battleCard);
                return false;
            }
        });
    }

    private void showMyDialogBattleInfo(final BattleCard battleCard){

        // A second dialog is not opened while the last one is still visible.
        if(currentDialog!=null && currentDialog.isVisible())return;

        // The dialog shows the card, up to four attack slots and the first attack's details.
        // Tapping a slot gold-frames it, silver-frames the others and shows that attack's info.
        currentDialog = MyDialogFragment.showDialog(battleFragment, new MyDialogFragment.DialogInterface() {
            @Override
            public View getView(ViewGroup mainGroup, MyDialogFragment dialogFragment) {
                final View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_battle_card_info, mainGroup, false);
                ItemViewUtils.initCardView(battleCard.getCard(), (ViewGroup)dialogView.findViewById(R.id.card), new ResourcesManager(activity), true, true);
                final int [] attackViewIds = {R.id.attack1,
                        R.id.attack2,
                        R.id.attack3,
                        R.id.attack4};
                ViewGroup infoViewGroup = ((ViewGroup)dialogView.findViewById(R.id.attack_info_container));

                if(!battleCard.getAttacks().isEmpty()){
                    dialogView.findViewById(R.id.none_text).setVisibility(View.INVISIBLE);
                    initAttackInfo(infoViewGroup, battleCard.getAttack(0), battleCard);

                    View attackView = dialogView.findViewById(attackViewIds[0]).findViewById(R.id.frame);
                    attackView.setBackgroundResource(R.drawable.gold_frame);

                    ConstraintLayout constraintLayout = dialogView.findViewById(R.id.attacks_container);
                    ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) constraintLayout.getLayoutParams();

                    // Each attack takes a quarter of the available width, e.g. 3 attacks make the
                    // strip 75% wide, so the visible slots stay the same size.
                    params.matchConstraintPercentWidth = battleCard.getAttacks().size()*0.25f;
                    Log.i("pablo", "size to:"+battleCard.getAttacks().size());
                    constraintLayout.setLayoutParams(params);

                }else{
                    dialogView.findViewById(R.id.none_text).setVisibility(View.VISIBLE);
                }

                // Only the first attack-count slots of the four stay visible; the rest are GONE so
                // they take no space.
                for(int i=0; i<4; i++){
                    if(i<battleCard.getAttacks().size() &&!battleCard.getAttacks().isEmpty()){
                        dialogView.findViewById(attackViewIds[i]).setVisibility(View.VISIBLE);
                    }else{
                        dialogView.findViewById(attackViewIds[i]).setVisibility(View.GONE);
                    }
                }
                for(int i=0; i<battleCard.getAttacks().size(); i++){

                    ((ImageView)dialogView.findViewById(attackViewIds[i]).findViewById(R.id.portrait_cell)).setImageResource(battleCard.getAttack(i).getResId());

                    final int num = i;
                    ((ImageView)dialogView.findViewById(attackViewIds[i]).findViewById(R.id.portrait_cell)).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            for(int s=0; s<battleCard.getAttacks().size(); s++){
                                if(s==num){
                                    View attackView = dialogView.findViewById(attackViewIds[num]).findViewById(R.id.frame);
                                    attackView.setBackgroundResource(R.drawable.gold_frame);
                                }else{
                                    View attackView = dialogView.findViewById(attackViewIds[s]).findViewById(R.id.frame);
                                    attackView.setBackgroundResource(R.drawable.silver_frame);
                                }
                            }
                            initAttackInfo(infoViewGroup, battleCard.getAttack(num), battleCard);
                        }
                    });
                }
                return dialogView;
            }
        });
    }

    /**
     * Asks for confirmation before skipping. OK calls skipTurn, records the skip and closes the
     * dialog, while Cancel only closes it. hasSkipped is reset on each opening so an earlier
     * answer does not carry over.
     */
    public void showMyDialogSkip(final List<BattleAttack> current){
        if(currentDialog!=null && currentDialog.isVisible())return;

        hasSkipped = false;

        currentDialog = MyDialogFragment.showDialog(battleFragment, new MyDialogFragment.DialogInterface() {
            @Override
            public View getView(ViewGroup mainGroup, MyDialogFragment dialogFragment) {
                final View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_decision_new, mainGroup, false);
                ((TextView) dialogView.findViewById(R.id.sell_text)).setText(R.string.battleui_skip_question);


                dialogView.findViewById(R.id.ok_button).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((BattleFragment)battleFragment).skipTurn();
                        hasSkipped = true;
                        currentDialog.closeDialog();
                    }
                });

                dialogView.findViewById(R.id.cancel_button).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        currentDialog.closeDialog();
                    }
                });
                return dialogView;
            }
        });
        // Runs on every dismissal, however it happens. The attack bar is reset to no selection
        // only when the turn was not skipped; the info panel and both sides' portrait highlights
        // are always cleared.
        currentDialog.setOnDismissListener(() -> {
            if(!hasSkipped) {
                highlightAttack(-1, current);
            }
            initAttackInfo((ViewGroup)activity.findViewById(R.id.right_bottom_info_container), null, null);
            clearHighlightPortraits(true);
            clearHighlightPortraits(false);
        });
    }

    /**
     * A null attack hides the panel, and a null panel is tolerated in that case only. Otherwise it
     * shows the name, the damage or heal range such as "Damage: 10-20 hp" (hidden for no-damage
     * attacks), and the target text, either the on-self label or the count such as "(Enemies: 2)".
     */
    public void initAttackInfo(ViewGroup infoViewGroup, BattleAttack attack, BattleCard battleCard) {

        if(attack==null){
            if(infoViewGroup!=null) infoViewGroup.setVisibility(View.INVISIBLE);
            return;
        }else{
            infoViewGroup.setVisibility(View.VISIBLE);
        }

        TextView nameText = infoViewGroup.findViewById(R.id.attack_name);
        TextView damageText = infoViewGroup.findViewById(R.id.attack_damage);
        TextView enemiesText = infoViewGroup.findViewById(R.id.attack_enemies);
        ViewGroup effectTextLayout = infoViewGroup.findViewById(R.id.attack_effect1);

        // The labels switch between damage and enemies, or heal and allies, depending on whether
        // the attack targets enemies.
        String damageLabel = attack.isEnemyTarget() ? activity.getString(R.string.battle_damage) : activity.getString(R.string.battle_heal);
        String enemiesLabel = attack.isEnemyTarget() ? activity.getString(R.string.battle_enemies) : activity.getString(R.string.battle_allies);

        nameText.setText(attack.getName());

        if(!attack.isNoDamage()) {
            damageText.setVisibility(View.VISIBLE);
            damageText.setText(damageLabel + ": " + (attack.getMinDamage()) + "-" + (attack.getMaxDamage()) + " hp");
        }else{
            damageText.setVisibility(View.GONE);
        }
        if(attack.isSelf()) {
            enemiesText.setText("(" + activity.getString(R.string.battle_on_self) + ")");
        }else{
            enemiesText.setText("("+enemiesLabel+": " + attack.getEnemiesCount()+")");
        }

        {
            // A special effect takes priority over cleansing. A damaging effect shows its min-max
            // damage and round count, other effects show their description and rounds, a cleanse
            // shows a fixed icon and text, and with neither the row is invisible but still takes
            // up space.
            BattleSpecialEffect battleSpecialEffect = new BattleSpecialEffect(attack.getEffect(), battleCard, attack);
            if(battleSpecialEffect.getSpecialEffect() != null) {
                effectTextLayout.setVisibility(View.VISIBLE);
                ((ImageView) effectTextLayout.findViewById(R.id.icon)).setImageResource(battleSpecialEffect.getResId());

                String effectTextString = battleSpecialEffect.getSpecialEffect().dealsDamage() ?
                        battleSpecialEffect.getMinDamage()+"-"+battleSpecialEffect.getMaxDamage()+"dmg (" + battleSpecialEffect.getRounds() + activity.getString(R.string.battle_turns) + ")"
                        :
                        battleSpecialEffect.getDesc() + " (" + battleSpecialEffect.getRounds() + activity.getString(R.string.battle_turns) + ")";

                ((TextView) effectTextLayout.findViewById(R.id.value)).setText(effectTextString);
            }else if(attack.isCleanseNegatives()){
                effectTextLayout.setVisibility(View.VISIBLE);
                ((ImageView) effectTextLayout.findViewById(R.id.icon)).setImageResource(R.drawable.effect_stun);
                ((TextView) effectTextLayout.findViewById(R.id.value)).setText(R.string.battle_removes_negatives);
            }
            else {
                effectTextLayout.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Builds an unstarted animator that moves the bar from its current progress to the given
     * value; the caller starts it. When it ends, the big portrait is refreshed only if the
     * fragment is active and setHolderText is true; the Boolean is unboxed there, so it must not
     * be null.
     */
    public ObjectAnimator getProgressAnimator(ProgressBar pb, int currentHp, final boolean currentTeam,
                                              final BattleCard battleCard,
                                              final Boolean setHolderText)
    {
        ObjectAnimator objectAnimator = ObjectAnimator.ofInt(pb, "progress", pb.getProgress(), currentHp);
        objectAnimator.addListener(new OnAnimationEndListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if(!battleFragment.isInActiveState())return;
                Log.i("pablo", "inituje big portrait teamu:"+currentTeam+" karta to "+battleCard.getName());
                if(setHolderText){
                    initBigPortrait(currentTeam, battleCard);

                }
            }
        });
        return objectAnimator;
    }

    /**
     * The true team maps to the lower row; pos must be 0 to 4.
     */
    public PortraitViewHolder getPortrait(boolean currentTeam, int pos){
        return currentTeam ? lowerViewHolders[pos] : upperViewHolders[pos];
    }

    public PortraitViewHolder getMainPortrait(boolean currentTeam){
        return currentTeam ? lowerMainPortrait : upperMainPortrait;
    }


    /**
     * Applies the same black tint that initPortrait uses for a dead card.
     */
    public void greyOutDefender(boolean currentTeam, int affectedEnemy) {
        ImageView imageView = getPortrait(currentTeam, affectedEnemy).portraitImage;
        ImageViewCompat.setImageTintList(imageView, ColorStateList.valueOf(Color.parseColor("#000000")));
    }

    /**
     * On a win, it streams gold confetti from just above the top edge across the full width, 100
     * particles a second for 2.5 s, and grants and shows a coin reward. For every outcome, it sets
     * the description, the victory or defeat title and sound, then shows the banner and the glass
     * overlay.
     */
    public void showGameOver(final boolean won, KonfettiView konfettiView, int heroesCount, int enemiesCount, EndGameEvent event) {
        if(won){
            konfettiView.build()
                    .addColors(Color.parseColor("#eede88"))
                    .setDirection(0.0, 359.0)
                    .setSpeed(1f, 5f)
                    .setFadeOutEnabled(true)
                    .setTimeToLive(2000L)
                    .addShapes(Shape.CIRCLE)
                    .addSizes(new Size(12, 5f))
                    .setPosition(-50f, konfettiView.getWidth() + 50f, -50f, -50f)
                    .stream(100, 2500L);

            // Coins are 150 per hero counted plus 150 per enemy below five; e.g. 3 heroes and 0
            // enemies give 450 + 750 = 1200.
            int coinsCount = (heroesCount * 150 + (5-enemiesCount)*150);
            RewardItem rewardItem = new CoinsRewardItem(coinsCount);
            View rewardView = MainActivity.createRewardView(rewardItem, (MainActivity)activity);
            if(rewardItem instanceof CoinsRewardItem){
                TextView textView1 = rewardView.findViewById(R.id.coins_value);
                textView1.setTextColor(activity.getResources().getColorStateList(R.color.white));
            }
            // The reward is granted before the sheet is shown, so it is kept even if the sheet is
            // dismissed without interaction.
            rewardItem.insertReward((MainActivity)activity);

            ((MainActivity)activity).showInBottomSheet(rewardView, () -> {}, true);

        }

        // Only LEFT_GAME and DEFEAT_ALL_ENEMIES have a description; any other event leaves the
        // text empty.
        String descText = "";
        switch (event){
            case LEFT_GAME:
                descText = activity.getString(R.string.opponent_left_game);
                break;
            case DEFEAT_ALL_ENEMIES:
                descText = activity.getString(won ? R.string.enemies_defeated : R.string.heroes_defeated);
                break;
            default:
                descText = "";
        }

        descTextView.setText(descText);
        descTextView.setVisibility(View.VISIBLE);

        defeatTextView.setText(activity.getString(won ? R.string.battle_victory : R.string.battle_defeat));
        if(won) {
            // A win is reported to EventService on every call, while sounds play only when the
            // fragment is active and resumed.
            new EventService(((MainActivity) activity)).onBattleWin();
            if(battleFragment.isInActiveState() && battleFragment.isResumed()) {
                battleFragment.playQuickSound(R.raw.win_sound);
            }
        }
        else {
            if(battleFragment.isInActiveState() && battleFragment.isResumed()){
                battleFragment.playQuickSound(R.raw.loss_sound);
            }
        }

        defeatTextView.setVisibility(View.VISIBLE);
        glassView.setVisibility(View.VISIBLE);
    }

    /**
     * Removes the pieces added by the last showWeaponAttack, which must already have run, and
     * hides every impact and explosion overlay. Bolts are not touched here, because each one
     * removes itself when it lands.
     */
    public void hideWeapon() {
        for(int i =0; i<weaponViews.size(); i++){
            ImageView imageView = weaponViews.get(i);
            middleContainer.removeView(imageView);
        }
        blasterImpactTeam1.setVisibility(View.INVISIBLE);
        blasterImpactTeam2.setVisibility(View.INVISIBLE);
        swordImpactTeam1.setVisibility(View.INVISIBLE);
        swordImpactTeam2.setVisibility(View.INVISIBLE);
        explosionTeam1.setVisibility(View.INVISIBLE);
        explosionTeam2.setVisibility(View.INVISIBLE);
    }

    /**
     * Each call installs a new layout manager and adapter, replacing the list shown for the
     * previous card. Fixed size tells RecyclerView that content changes do not resize the view.
     */
    public void setEffects(BattleCard battleCard) {
        recyclerView.setHasFixedSize(true);


        // use a linear layout manager
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);

        // specify an adapter
        RecyclerView.Adapter  recyclerViewAdapter = new EffectAdapter(battleCard, battleCard.getEffects(), activity);
        recyclerView.setAdapter(recyclerViewAdapter);

    }

    /**
     * Returns the static activity, which is the one given to the most recently constructed viewer.
     */
    public Activity getActivity() {
        return activity;
    }
}
