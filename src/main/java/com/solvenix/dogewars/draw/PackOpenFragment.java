/*
 * Runs the pack opening screen as a repeating cycle. startOver draws a card or ship through
 * ActivityInterface, resets the views and waits for layout, and then show builds the whole
 * animation chain and starts it. Doors slide open over a star background and the item appears: a
 * plain fade-in for ordinary draws, or a hyperspace speed-up followed by a scale-in for rare ones.
 * Then the sell and next buttons fade in and get their click handlers. Pressing next closes the
 * doors, whose end listener calls startOver again, so every pack reuses the same views and fields.
 */
package com.solvenix.dogewars.draw;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.graphics.Point;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.solvenix.dogewars.R;
import com.solvenix.dogewars.app.MainActivity;
import com.solvenix.dogewars.app.ResourcesManager;
import com.solvenix.dogewars.extras.GameStatsPresenter;
import com.solvenix.dogewars.framework.FiveDragonsFragment;
import com.solvenix.dogewars.framework.OnAnimationEndListener;
import com.solvenix.dogewars.framework.OnAnimationStartListener;
import com.solvenix.dogewars.framework.OnOneOffClickListener;
import com.solvenix.dogewars.framework.utils.AnimationHelper;
import com.solvenix.dogewars.items.Card;
import com.solvenix.dogewars.items.ItemViewUtils;
import com.solvenix.dogewars.items.Rarity;
import com.solvenix.dogewars.items.Ship;
import com.solvenix.dogewars.multisell.MultisellFragment;
import com.solvenix.dogewars.music.SoundEffectsHelper;
import com.solvenix.dogewars.tutorial.TutorialHelper;
import com.solvenix.dogewars.tutorial.TutorialPhase;
import com.solvenix.dogewars.utils.AppReviewHelper;

public class PackOpenFragment extends FiveDragonsFragment {

    private ViewGroup starView;
    private ImageView shipView;
    private ViewGroup cardView;
    private View nextPackButton;
    private View sellAllButton;

    ResourcesManager resourcesManager;
    private Card card;
    private Ship ship;
    /**
     * Set once in initFragment from the host; every startOver and show on this screen uses the
     * same item kind.
     */
    private boolean forCard;
    /**
     * True for rare draws; it switches show from a plain fade-in to the hyperspace run followed by
     * a scale-in.
     */
    private boolean walkoutMode;
    private ImageView hologramDisk;
    private ImageView hologramLight;
    private HologramTextView hologramTextView;
    /**
     * Tick counter for the walkout runnable in show; startOver zeroes it so each pack runs the
     * full sequence.
     */
    private int count = 0;
    private ImageView door1;
    private ImageView door2;
    private ImageView door3;
    private ImageView door4;
    /**
     * Replaced by showStars on every show; startOver removes the previous instance from starView
     * first.
     */
    private StarPatternBackground backgroundCanvas;
    /**
     * Per-pack flag that lets sellAllButton sell only once and tells the next handler which
     * buttons are still visible.
     */
    boolean sold = false;
    /**
     * Becomes true when the item has finished appearing and false again once next is pressed;
     * getCanBeBackPressed combines it with the bonus manager.
     */
    boolean canBeBackPressed = false;
    ActivityInterface activityInterface;
    private SoundEffectsHelper soundEffectsHelper;
    private BonusRewardManager bonusRewardManager;

    @Override
    public ViewGroup createMainView(LayoutInflater inflater, ViewGroup container) {
        return (ViewGroup) inflater.inflate(R.layout.fragment_pack_open, container, false);
    }

    @Override
    protected void initFragment() {
        // Main music is faded out for this screen and faded back in by onDestroy.
        soundEffectsHelper = new SoundEffectsHelper(activity);
        ((MainActivity)activity).fadeOutMainSound();
        bonusRewardManager = new BonusRewardManager((MainActivity) activity);
        // Read once here; startOver receives the value as a parameter on every cycle.
        forCard = activityInterface.forCard();
        resourcesManager = new ResourcesManager(activity);
        starView = mainView.findViewById(R.id.star_view);
        shipView = mainView.findViewById(R.id.ship_image);
        cardView = mainView.findViewById(R.id.pack_open_card);
        door1 = mainView.findViewById(R.id.door1);
        door2 = mainView.findViewById(R.id.door2);
        door3 = mainView.findViewById(R.id.door3);
        door4 = mainView.findViewById(R.id.door4);

        sellAllButton = mainView.findViewById(R.id.button_sell_all);
        nextPackButton = mainView.findViewById(R.id.button_next);

        hologramDisk = mainView.findViewById(R.id.hologram_disk);
        hologramLight = mainView.findViewById(R.id.hologram);
        hologramTextView = mainView.findViewById(R.id.hologram_text);

        // One looping space sound for the whole screen; startOver runs again for every pack.
        this.soundEffectsHelper.playSound(R.raw.space_sound, false, true);
        // Must come after every view lookup above, because it immediately touches the buttons, the
        // hologram views and the item views.
        startOver(forCard);

        // Opening a pack from the tutorial's own pack is recorded in game stats here, before the
        // buttons animation can advance the phase.
        if (this.activityInterface.getTutorialPhase() == TutorialPhase.OPEN_MY_PACK) {
            ((MainActivity) activity).getStateManager().getStateServiceGameStats().setTutorialPack75Opened();
        }

        // While the tutorial runs, the sell button is removed from layout. Coming from
        // CHOOSE_PACK_TYPE moves the phase to OPEN1, so the first buttons animation shows the
        // first open hint.
        if (this.activityInterface.getTutorialPhase() != TutorialPhase.FINISHED) {
            if (this.activityInterface.getTutorialPhase() == TutorialPhase.CHOOSE_PACK_TYPE) {
                this.activityInterface.setTutorialPhase(TutorialPhase.OPEN1);
            }

            sellAllButton.setVisibility(View.GONE);
        } else {
            sellAllButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        soundEffectsHelper.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        soundEffectsHelper.resume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ((MainActivity)activity).fadeInMainSound();
        // Releases the helper only if initFragment created it.
        if (soundEffectsHelper != null) {
            soundEffectsHelper.release();
        }
    }

    /**
     * Back is allowed only when the item has finished appearing and the bonus reward manager also
     * allows it; both must hold.
     */
    public boolean getCanBeBackPressed() {
        return this.canBeBackPressed && this.bonusRewardManager.canBeBackPressed();
    }

    /**
     * Resets per-pack state and draws the next item. It defers show until layout, so the door
     * widths used for the slide animations are measured.
     */
    private void startOver(final boolean forCard) {
        count = 0;
        sold = false;
        if (forCard) {
            card = this.activityInterface.drawCard();
            // Cards walk out above an overall of 80: 81 takes the hyperspace path, and 80 gets the
            // plain fade-in.
            walkoutMode = card.overall > 80;
        } else {
            ship = this.activityInterface.drawShip();
            // Ships walk out for MYTHIC, LEGENDARY or EPIC rarity; any other rarity fades in.
            walkoutMode = (ship.getRarity() == Rarity.MYTHIC) || (ship.getRarity() == Rarity.LEGENDARY) || (ship.getRarity() == Rarity.EPIC);
        }
        // Drops the previous pack's star background, since show adds a new one each time.
        starView.removeAllViews();

        // The buttons stay transparent with no listeners until cardButtonsAnimatorSet fades them
        // in and attaches handlers, so taps during the animation do nothing.
        sellAllButton.setAlpha(0.0f);
        sellAllButton.setOnClickListener(null);
        // When no further pack can be opened, the next button is removed from layout rather than
        // hidden by alpha.
        if (activityInterface.canOpenNextPack()) {
            nextPackButton.setAlpha(0.0f);
            nextPackButton.setOnClickListener(null);
        } else {
            nextPackButton.setVisibility(View.GONE);
        }

        hologramDisk.setAlpha(0.0f);
        hologramLight.setAlpha(0.0f);
        // Walkout items start at full alpha but zero scale, so cardAppearAnimator reveals them by
        // growing. Other items start full size at zero alpha for the fade-in.
        if (walkoutMode) {
            cardView.setScaleX(0);
            cardView.setScaleY(0);
            cardView.setAlpha(1f);

            shipView.setScaleX(0);
            shipView.setScaleY(0);
            shipView.setAlpha(1f);
        } else {
            cardView.setScaleX(1);
            cardView.setScaleY(1);
            cardView.setAlpha(0f);

            shipView.setScaleX(1);
            shipView.setScaleY(1);
            shipView.setAlpha(0f);
        }

        initOnGlobalLayout(new OnGlobalLayoutCallback() {
            @Override
            public void onGlobalLayout() {
                show(forCard);
            }
        });
    }

    /**
     * Builds every animator for one pack and chains them in main. Listeners then carry control on
     * to the buttons, to the hyperspace ticks and, through the door close, back to startOver.
     */
    private void show(final boolean forCard) {

        showStars();

        if (forCard) {
            cardView.setVisibility(View.VISIBLE);
            shipView.setVisibility(View.INVISIBLE);
            // Fills the card view from the drawn card; the hologram text shows its overall rating.
            ItemViewUtils.initCardView(card, cardView, new ResourcesManager(activity), false, false);

            hologramTextView.setText(String.valueOf(card.overall));

        } else {
            cardView.setVisibility(View.INVISIBLE);
            shipView.setVisibility(View.VISIBLE);
            shipView.setBackground(resourcesManager.getShipImage(ship));
        }

        // Each door slides out by its own measured width, door1 and door3 to the left and door2
        // and door4 to the right, over the 3000 ms set on the group.
        ObjectAnimator openDoorAnimator1 = ObjectAnimator.ofFloat(door1, View.TRANSLATION_X, 0, -door1.getWidth());
        ObjectAnimator openDoorAnimator2 = ObjectAnimator.ofFloat(door2, View.TRANSLATION_X, 0, door2.getWidth());
        ObjectAnimator openDoorAnimator3 = ObjectAnimator.ofFloat(door3, View.TRANSLATION_X, 0, -door3.getWidth());
        ObjectAnimator openDoorAnimator4 = ObjectAnimator.ofFloat(door4, View.TRANSLATION_X, 0, door4.getWidth());

        // Hologram light and text fade in over 1000 ms after a 2000 ms delay, so they appear while
        // the doors are still opening.
        Animator showHologramAnimator = AnimationHelper.getFadeInAnimator(hologramLight, 1000);
        showHologramAnimator.setStartDelay(2000);
        Animator showHologramDiskAnimator = AnimationHelper.getFadeInAnimator(hologramDisk, 1000);
        // For a ship the disk animator runs later inside itemViewAnimatorSet with no delay, so the
        // delay applies only to cards.
        if (forCard) {
            showHologramDiskAnimator.setStartDelay(2000);
        }
        Animator showHologramTextAnimator = AnimationHelper.getFadeInAnimator(hologramTextView, 1000);
        showHologramTextAnimator.setStartDelay(2000);

        AnimatorSet openDoorAnimatorSet = new AnimatorSet();
        openDoorAnimatorSet.playTogether(openDoorAnimator1, openDoorAnimator2, openDoorAnimator3, openDoorAnimator4);
        openDoorAnimatorSet.setDuration(3000);
        // The sound plays only when isInActiveState and isResumed both hold, so a paused screen
        // stays silent.
        openDoorAnimatorSet.addListener(new OnAnimationStartListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                if (isInActiveState() && isResumed()) {
                    playQuickSound(R.raw.door_open);
                }
            }
        });

        AnimatorSet showAnimatorSet = new AnimatorSet();
        // Ships get only the door opening here; their hologram disk fades in together with the
        // item.
        if (forCard) {
            showAnimatorSet.playTogether(openDoorAnimatorSet, showHologramAnimator, showHologramTextAnimator, showHologramDiskAnimator);
        } else {
            showAnimatorSet.playTogether(openDoorAnimatorSet);
        }

        // Mirror of the opening: each door slides from its open offset back to zero over 3000 ms.
        AnimatorSet closeDoorAnimatorSet = new AnimatorSet();
        ObjectAnimator closeDoorAnimator1 = ObjectAnimator.ofFloat(door1, View.TRANSLATION_X, -door1.getWidth(), 0);

        ObjectAnimator closeDoorAnimator2 = ObjectAnimator.ofFloat(door2, View.TRANSLATION_X, door2.getWidth(), 0);

        ObjectAnimator closeDoorAnimator3 = ObjectAnimator.ofFloat(door3, View.TRANSLATION_X, -door3.getWidth(), 0);

        ObjectAnimator closeDoorAnimator4 = ObjectAnimator.ofFloat(door4, View.TRANSLATION_X, door4.getWidth(), 0);

        closeDoorAnimatorSet.setDuration(3000);
        closeDoorAnimatorSet.playTogether(closeDoorAnimator1, closeDoorAnimator2, closeDoorAnimator3, closeDoorAnimator4);

        // Closing doors end the pack: startOver draws the next item and rebuilds everything, so
        // this listener is what makes the screen loop.
        closeDoorAnimatorSet.addListener(new OnAnimationEndListener() {
            @Override
            public void onAnimationEnd(Animator animator) {
                startOver(forCard);
            }
        });
        closeDoorAnimatorSet.addListener(new OnAnimationStartListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                if (isInActiveState() && isResumed()) {
                    playQuickSound(R.raw.door_close);
                }
            }
        });

        // Nothing is added to this set for ships.
        AnimatorSet walkOutDropAnimatorSet = new AnimatorSet();
        Animator hideHologramAnimator = AnimationHelper.getFadeOutAnimator(hologramLight, 1000);
        Animator hideHologramTextAnimator = AnimationHelper.getFadeOutAnimator(hologramTextView, 1000);
        if (forCard) {
            // A walkout card hides the whole hologram, disk included, before the hyperspace run.
            if (walkoutMode) {
                Animator hideHologramDiskAnimator = AnimationHelper.getFadeOutAnimator(hologramDisk, 1000);
                walkOutDropAnimatorSet.playTogether(hideHologramAnimator, hideHologramTextAnimator, hideHologramDiskAnimator);
            } else {
                // Without a walkout, the hologram light fades out here and fades back in with the
                // card in itemViewAnimatorSet. The text stays hidden.
                walkOutDropAnimatorSet.playTogether(hideHologramAnimator, hideHologramTextAnimator);
            }
        }

        // All item animators below target whichever view matches the pack kind.
        View itemView = forCard ? cardView : shipView;

        AnimatorSet itemViewAnimatorSet = new AnimatorSet();

        // The light fades back in together with the item. For walkouts this set is never played,
        // because main does not include itemViewAnimatorSet then.
        Animator cardShowHologramAnimator = AnimationHelper.getFadeInAnimator(hologramLight, 1000);
        Animator cardFadeInAnimator = AnimationHelper.getFadeInAnimator(itemView, 1000);
        // Marks the end of a plain reveal; cardAppearAnimator does the same for walkouts.
        cardFadeInAnimator.addListener(new OnAnimationEndListener() {
            @Override
            public void onAnimationEnd(Animator animator) {
                canBeBackPressed = true;
            }
        });
        // Started only by the sell handler, which fades the item out once it is sold.
        final Animator cardFadeOutAnimator = AnimationHelper.getFadeOutAnimator(itemView, 1000);


        if (forCard) {
            itemViewAnimatorSet.playTogether(cardShowHologramAnimator, cardFadeInAnimator);
        } else {
            itemViewAnimatorSet.playTogether(cardShowHologramAnimator, cardFadeInAnimator, showHologramDiskAnimator);
        }

        // Fades both buttons in. Its start listener, not its end, advances the tutorial and wires
        // the click handlers, so the handlers exist while the buttons are still fading in.
        AnimatorSet cardButtonsAnimatorSet = new AnimatorSet();
        cardButtonsAnimatorSet.playTogether(AnimationHelper.getFadeInAnimator(sellAllButton, 1000), AnimationHelper.getFadeInAnimator(nextPackButton, 1000));

        AnimatorSet animatorFadeOutButtons = new AnimatorSet();
        final Animator fadeOutSellButton = AnimationHelper.getFadeOutAnimator(sellAllButton, 1000);
        final Animator fadeOutNextButton = AnimationHelper.getFadeOutAnimator(nextPackButton, 1000);
        animatorFadeOutButtons.playTogether(fadeOutSellButton, fadeOutNextButton);

        cardButtonsAnimatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                // The phase is read once, so every check below, including the one for the next
                // handler, uses the value from before any setTutorialPhase call in this listener.
                TutorialPhase tutorialPhase = activityInterface.getTutorialPhase();

                // OPEN1 leads to OPEN2, OPEN2 to OPEN3, OPEN3 to BACK_TO_PACK_TYPES and
                // OPEN_MY_PACK to BACK_TO_MY_PACKS, each with its own hint.
                if (tutorialPhase != TutorialPhase.FINISHED) {
                    if (tutorialPhase == TutorialPhase.OPEN1) {
                        activityInterface.setTutorialPhase(TutorialPhase.OPEN2);
                        TutorialHelper.makeTutorial(activity, null, mainView, R.string.tutorial_open_1, 0.8f, 1.0f, false, 0.1f, true, "leia", true, false);
                    } else if (tutorialPhase == TutorialPhase.OPEN2) {
                        activityInterface.setTutorialPhase(TutorialPhase.OPEN3);
                        TutorialHelper.makeTutorial(activity, null, mainView, R.string.tutorial_open_2, 0.8f, 1.0f, false, 0.1f, true, "leia", true, false);
                    } else if (tutorialPhase == TutorialPhase.OPEN3) {
                        activityInterface.setTutorialPhase(TutorialPhase.BACK_TO_PACK_TYPES);
                        TutorialHelper.makeTutorial(activity, null, mainView, R.string.tutorial3, 0.85f, 1.0f, false, 0.8f, true, "leia", false, true);
                    } else if (tutorialPhase == TutorialPhase.OPEN_MY_PACK) {
                        activityInterface.setTutorialPhase(TutorialPhase.BACK_TO_MY_PACKS);
                        TutorialHelper.makeTutorial(activity, null, mainView, R.string.tutorial_back_to_my_packs, 0.85f, 1.0f, false, 0.8f, true, "leia", false, true);
                    }

                    Log.i("smok", "tutorialPhase " + tutorialPhase);
                } else {
                    // Outside the tutorial, every hundredth opened pack asks for a review instead
                    // of counting down the bonus. For example, 100 and 200 show it, while 0 passes
                    // the modulo but fails the greater-than-one test and falls to the bonus
                    // branch.
                    int openedPacks = GameStatsPresenter.getOpenedPacks((MainActivity) activity);

                    if (openedPacks % 100 == 0 && openedPacks > 1) {
                        AppReviewHelper.showAppReview(activity);
                    } else {
                        bonusRewardManager.decreaseTimeToBonus();
                        bonusRewardManager.checkForBonus();
                    }
                }

                // No next handler is attached during OPEN3 or OPEN_MY_PACK, so in those tutorial
                // steps the next button has no click action.
                if (tutorialPhase != TutorialPhase.OPEN3 && tutorialPhase != TutorialPhase.OPEN_MY_PACK) {
                    Log.i("smok", "nextPack " + tutorialPhase);
                    nextPackButton.setOnClickListener(new OnOneOffClickListener() {
                        @Override
                        public void onOneClick(View view) {
                            mainView.findViewById(R.id.tutorial).setVisibility(View.INVISIBLE);

                            Log.i("smok", "nextPackButton canBeBackPressed" + bonusRewardManager.canBeBackPressed());

                            // When the bonus manager allows it, back is blocked again and the door
                            // close starts, which later triggers startOver; otherwise reset is
                            // called instead.
                            if (bonusRewardManager.canBeBackPressed()) {
                                canBeBackPressed = false;
                                closeDoorAnimatorSet.start();
                                if (!sold) {
                                    animatorFadeOutButtons.start();
                                    Log.i("smok", "nextPackButton animatorFadeOutButtons");
                                } else {
                                    // The sell button has already faded out after selling
                                    fadeOutNextButton.start();
                                    Log.i("smok", "nextPackButton buttonFadeOutAnimator2");
                                }
                            } else {
                                reset();
                            }
                        }
                    });
                }
                sellAllButton.setOnClickListener(new OnOneOffClickListener() {
                    @Override
                    public void onOneClick(View view) {
                        Log.i("smok", "sellAllButton canBeBackPressed" + bonusRewardManager.canBeBackPressed());
                        // Selling works once per pack: sold is set before the fade-outs and the
                        // host sale call, and startOver clears it for the next pack.
                        if (!sold && bonusRewardManager.canBeBackPressed()) {
                            sold = true;

                            cardFadeOutAnimator.start();
                            fadeOutSellButton.start();
                            if (forCard) {
                                activityInterface.sellCard();

                                // The coin sound uses the price for this card's overall rating, or
                                // the ship's own price in the branch below.
                                MultisellFragment.makeCoinsSound(PackOpenFragment.this, Card.getPrice(card.overall));
                            } else {
                                activityInterface.sellShip();
                                MultisellFragment.makeCoinsSound(PackOpenFragment.this, ship.getPrice());
                            }
                        } else {
                            reset();
                        }
                    }
                });
            }

            @Override
            public void onAnimationEnd(Animator animator) {

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

        AnimatorSet cardAppearAnimationSet = new AnimatorSet();
        // Grows the item from zero to full scale over 500 ms with a fast-out-slow-in curve; this
        // runs only on the walkout path.
        ObjectAnimator cardAppearAnimator = ObjectAnimator.ofPropertyValuesHolder(
                itemView,
                PropertyValuesHolder.ofFloat("scaleX", 0.0f, 1.0f),
                PropertyValuesHolder.ofFloat("scaleY", 0.0f, 1.0f)
        );

        cardAppearAnimator.setDuration(500);

        cardAppearAnimator.addListener(new OnAnimationEndListener() {
            @Override
            public void onAnimationEnd(Animator animator) {
                canBeBackPressed = true;
            }
        });

        cardAppearAnimator.setInterpolator(new FastOutSlowInInterpolator());

        // The buttons follow the scale-in directly, so for walkouts they appear only after the
        // item has grown.
        cardAppearAnimationSet.playSequentially(cardAppearAnimator, cardButtonsAnimatorSet);


        AnimatorSet main = new AnimatorSet();


        // Walkouts stop after the hologram is hidden and continue through the listener below. A
        // plain card hides the text and fades the light back in with the item. A plain ship goes
        // straight from the doors to the item.
        if (forCard) {
            if (walkoutMode) {
                main.playSequentially(showAnimatorSet, walkOutDropAnimatorSet);
            } else {
                main.playSequentially(showAnimatorSet, walkOutDropAnimatorSet, itemViewAnimatorSet, cardButtonsAnimatorSet);
            }
        } else {
            if (walkoutMode) {
                main.playSequentially(showAnimatorSet, walkOutDropAnimatorSet);
            } else {
                main.playSequentially(showAnimatorSet, itemViewAnimatorSet, cardButtonsAnimatorSet);
            }
        }

        if (walkoutMode) {
            // Walkout: speed up into hyperspace, slow down, then scale the item in
            main.addListener(new OnAnimationEndListener() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    // After main ends, the runnable ticks six times, first after 1000 ms and then
                    // every 500 ms. Ticks 0 to 3 enable hyperspace and add 0.02 each, for a total
                    // of +0.08. Ticks 4 and 5 turn hyperspace off and subtract 0.04 each, so the
                    // speed returns to its starting value. At tick 5 nothing is reposted and
                    // cardAppearAnimationSet starts, about 3500 ms after main ended.
                    backgroundCanvas.start();

                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (count < 4) {
                                backgroundCanvas.setHyperspaceMode(true);
                                // The hyperspace sound plays once, on the first tick.
                                if (count == 0 && isInActiveState() && isResumed()) {
                                    playQuickSound(R.raw.hyperspace);
                                }
                                backgroundCanvas.setSpeed(backgroundCanvas.getSpeed() + 0.02f);
                            } else {
                                backgroundCanvas.setHyperspaceMode(false);

                                backgroundCanvas.setSpeed(backgroundCanvas.getSpeed() - 0.04f);
                            }
                            if (count < 5) {
                                handler.postDelayed(this, 500);
                            } else {
                                cardAppearAnimationSet.start();
                            }
                            count++;
                        }
                    }, 1000);

                }
            });
        }

        main.start();
    }

    /**
     * Sizes a new star background to the full display size and adds it into starView.
     */
    private void showStars() {
        WindowManager wm = activity.getWindowManager();

        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;

        backgroundCanvas = new StarPatternBackground(activity, width, height, 200);

        starView.addView(backgroundCanvas);
    }

    /**
     * Contract the host must supply: the item kind, drawing and selling items, whether another
     * pack can be opened, and storage for the tutorial phase this screen advances.
     */
    public interface ActivityInterface {
        boolean canOpenNextPack();

        boolean isTutorialActive();

        boolean forCard();

        TutorialPhase getTutorialPhase();

        void setTutorialPhase(TutorialPhase tutorialPhase);

        Card drawCard();

        Ship drawShip();

        void sellCard();

        void sellShip();
    }
}
