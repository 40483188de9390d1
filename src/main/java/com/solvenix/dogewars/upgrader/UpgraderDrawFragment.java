/*
 * Runs the card upgrade screen. The top half shows the card being upgraded beside up to five
 * proposed upgrade cards, one for each multiplier button, and the bottom half shows the outcome.
 * showDraw binds the views from whichever card the ActivityInterface holds, and the multiplier
 * buttons call makeProposal, which swaps the selected proposal card and its price. Tapping upgrade
 * rolls the result through UpgradeProposalCreator and commits it through the ActivityInterface. It
 * then scrolls the container to the bottom half and plays the reveal animations. The shared
 * clicked flag blocks card choice, multiplier changes and repeat upgrades until the next button
 * resets it and scrolls back.
 */
package com.solvenix.dogewars.upgrader;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.solvenix.dogewars.R;
import com.solvenix.dogewars.app.AppManager;
import com.solvenix.dogewars.app.MainActivity;
import com.solvenix.dogewars.app.ResourcesManager;
import com.solvenix.dogewars.framework.FiveDragonsFragment;
import com.solvenix.dogewars.framework.OnAnimationEndListener;
import com.solvenix.dogewars.framework.view.CoinsView;
import com.solvenix.dogewars.inventory.InventoryCard;
import com.solvenix.dogewars.items.Card;
import com.solvenix.dogewars.items.CardUtils;
import com.solvenix.dogewars.framework.utils.AnimationHelper;
import com.plattysoft.leonids.ParticleSystem;
import com.plattysoft.leonids.modifiers.AlphaModifier;
import com.plattysoft.leonids.modifiers.ScaleModifier;

import java.util.Arrays;
import java.util.Map;

public class UpgraderDrawFragment extends FiveDragonsFragment {

    private MainActivity mainActivity;
    private AppManager appManager;
    private ViewGroup oldCardView;
    private View bottomArea;
    private View buttonsContainer;
    private ViewGroup topFrame;
    private ViewGroup bottomFrame;
    private TextView pigText;
    private TextView percentTextView;
    private UpgradeProposalCreator upgradeProposalCreator;
    /**
     * Proposal the upgrade button will roll. It is set by makeProposal and, when that finds none,
     * by the first visible button in initButton.
     */
    private UpgradeProposalCreator.UpgradeProposal currentProposal;
    /**
     * Proposals keyed by index 0 to 4, matching both the cardViews slots and the five multiplier
     * buttons. An index with no entry hides its button.
     */
    private Map<Integer, UpgradeProposalCreator.UpgradeProposal> upgradeProposals;
    private Button button15;
    private Button button2;
    private Button button4;
    private Button button5;
    private Button button7;
    private CoinsView newCardPrice;
    private CoinsView oldCardPrice;
    private ViewGroup mainContainer;
    private View measureView;
    private Integer[] pigTexts = new Integer[] { R.string.pig_text_1, R.string.pig_text_2, R.string.pig_text_3,
            R.string.pig_text_4, R.string.pig_text_5};
    /**
     * Crossfade left from the last proposal change. It is ended before a new one starts.
     */
    private AnimatorSet lastAnimatorSet;
    /**
     * Index of the selected proposal. changeProposalCard fades out the slot at the old value.
     */
    private Integer currentIndex = 0;
    private Button buttonGoToCards;
    private Button buttonNext;
    private ViewGroup speechBubbleView;
    /**
     * True from an upgrade tap until the next button is handled. While it is set, upgrade,
     * multiplier and card-choice taps do nothing.
     */
    private boolean clicked = false;
    /**
     * Smoke emitters are kept here so cancelDust can stop them when moving on or when the fragment
     * stops.
     */
    private ParticleSystem particleToCancel;
    private ParticleSystem particleToCancel2;
    /**
     * Card slots for proposals 0 to 4, stacked so that only the selected one is opaque.
     */
    private int[] cardViews = new int[] { R.id.new_skin1, R.id.new_skin2, R.id.new_skin3, R.id.new_skin4,
            R.id.new_skin5};
    private ActivityInterface activityInterface;
    private ResourcesManager resourcesManager;
    private ImageView pigCharacterView;
    private ViewGroup buttonsContainerBottom;
    /**
     * Opened once the result buttons finish fading in. Whichever of next or go-to-cards runs first
     * consumes it, so only one of them acts per result.
     */
    private boolean bottomButtonsClickable = false;

    /**
     * The callback is stored on the instance, and every read or change of the card being upgraded
     * goes through it.
     */
    public static Fragment newInstance(ActivityInterface activityInterface) {
        UpgraderDrawFragment fragment = new UpgraderDrawFragment();
        fragment.activityInterface = activityInterface;
        return fragment;
    }

    @Override
    public ViewGroup createMainView(LayoutInflater inflater, ViewGroup container) {
        // mainActivity and appManager are cached here because initFragment uses both.
        mainActivity = (MainActivity) getActivity();
        appManager = mainActivity.getAppManager();
        return (ViewGroup) inflater.inflate(R.layout.upgrader_draw_layout, container, false);
    }

    @Override
    protected void initFragment() {
        resourcesManager = new ResourcesManager(activity);
        pigCharacterView = mainView.findViewById(R.id.pig_character);
        speechBubbleView = this.mainView.findViewById(R.id.dymek);
        pigText = mainView.findViewById(R.id.pig_text);
        pigCharacterView.setImageDrawable(resourcesManager.getCardHeroImage("ugnaught"));

        percentTextView = mainView.findViewById(R.id.percent_text);

        buttonsContainerBottom = mainView.findViewById(R.id.buttons_container);
        buttonGoToCards = mainView.findViewById(R.id.button_go_to_cards);
        buttonNext = mainView.findViewById(R.id.button_next);
        buttonsContainer = mainView.findViewById(R.id.buttons_container_1);
        oldCardPrice = mainView.findViewById(R.id.old_skin_price);
        newCardPrice = mainView.findViewById(R.id.new_card_price);
        bottomArea = mainView.findViewById(R.id.bottomArea);
        oldCardView = this.mainView.findViewById(R.id.old_skin);
        mainContainer = this.mainView.findViewById(R.id.main_container);
        topFrame = this.mainView.findViewById(R.id.main_frame);
        bottomFrame = this.mainView.findViewById(R.id.bottom_frame);
        measureView = this.mainView.findViewById(R.id.measure);
        upgradeProposalCreator = new UpgradeProposalCreator(mainActivity.rand, appManager.getItemDao());
        button15 = mainView.findViewById(R.id.upgrader_x15);
        button2 = mainView.findViewById(R.id.upgrader_x2);
        button4 = mainView.findViewById(R.id.upgrader_x4);
        button5 = mainView.findViewById(R.id.upgrader_x5);
        button7 = mainView.findViewById(R.id.upgrader_x7);
        // showDraw reads the measured sizes of measureView and the pig, so it is handed to
        // initOnGlobalLayout instead of being called now.
        initOnGlobalLayout(this::showDraw);
    }

    /**
     * Rebuilds the top half from whichever card the ActivityInterface holds now. It runs once
     * after layout and again from the next button after every upgrade, so each step resets state
     * left by the previous result.
     */
    public void showDraw() {
        // Parks the pig fully off the left edge. The failure animation slides it in from exactly
        // this offset.
        pigCharacterView.setTranslationX(-pigCharacterView.getWidth());
        InventoryCard upgraderItem = activityInterface.getUpgraderItem();
        // The container holds two frames, each one measured height tall, and scrolling it up by
        // that height reveals the bottom frame. For a measured height of 600 px, the container is
        // 1200 px and each frame is 600 px.
        mainContainer.getLayoutParams().height = measureView.getHeight() * 2;
        bottomFrame.getLayoutParams().height = measureView.getHeight();
        topFrame.getLayoutParams().height = measureView.getHeight();
        // Stays disabled until the result buttons have faded in.
        buttonNext.setEnabled(false);
        oldCardView.setOnClickListener(v -> {
            if (!clicked) {
                activityInterface.chooseCardToUpgrade();
            }
        });

        // With no card, the slots are emptied and the plus placeholder is shown; its click opens
        // the card chooser.
        if (upgraderItem == null) {
            clearViews();
            hideCard();
        } else {
            buttonsContainer.setVisibility(View.VISIBLE);
            percentTextView.setVisibility(View.VISIBLE);
            oldCardPrice.setVisibility(View.VISIBLE);
            newCardPrice.setVisibility(View.VISIBLE);
            bottomArea.setVisibility(View.VISIBLE);
            oldCardView.setBackgroundResource(0);
            upgradeProposals = upgradeProposalCreator.getProposals(upgraderItem.card);
            // Only slot 0 stays visible here. The others stay transparent until changeProposalCard
            // fades one in.
            for (int i = 0; i < cardViews.length; i++) {
                ViewGroup cardView = mainView.findViewById(cardViews[i]);
                if (i != 0) {
                    cardView.setAlpha(0);
                }
                UpgradeProposalCreator.UpgradeProposal upgradeProposal = upgradeProposals.get(i);
                // A slot with no proposal is not rebuilt here, and initButton hides its button.
                if (upgradeProposal != null) {
                    initCard(cardView, upgradeProposal.proposalItem);
                }
            }
            initCard(oldCardView, upgraderItem.card);

            // Selects proposal 0, crossfading away from the slot left selected by the last round
            // if that slot was different.
            makeProposal(0);
            initButton(button15, 0);
            initButton(button2, 1);
            initButton(button4, 2);
            initButton(button5, 3);
            initButton(button7, 4);

            // Each button's index matches its slot in cardViews and its key in upgradeProposals.
            button15.setOnClickListener(createOnClickListenerForMultiplierButton(button15, 0));
            button2.setOnClickListener(createOnClickListenerForMultiplierButton(button2, 1));
            button4.setOnClickListener(createOnClickListenerForMultiplierButton(button4, 2));
            button5.setOnClickListener(createOnClickListenerForMultiplierButton(button5, 3));
            button7.setOnClickListener(createOnClickListenerForMultiplierButton(button7, 4));

            newCardPrice.setValue(String.valueOf(Card.getPrice(currentProposal.proposalItem.overall)));
            oldCardPrice.setValue(String.valueOf(Card.getPrice(upgraderItem.card.overall)));
            initButtonsColors();
            // The listener captures this card, so binding it again on each showDraw keeps it
            // pointing at the current one.
            mainView.findViewById(R.id.upgrade_skin_button).setOnClickListener(getOnClickUpgrade(upgraderItem));
        }
    }

    /**
     * Removes the built card views from every proposal slot and from the old-card slot, leaving
     * empty frames for the backgrounds set by hideCard.
     */
    private void clearViews() {
        for (int i = 0; i < cardViews.length; i++) {
            ViewGroup cardView = mainView.findViewById(cardViews[i]);
            cardView.removeAllViews();
        }
        oldCardView.removeAllViews();
    }

    /**
     * Uses INVISIBLE rather than GONE, so the hidden controls keep their space in the layout
     * measured by showDraw.
     */
    private void hideCard() {
        buttonsContainer.setVisibility(View.INVISIBLE);
        percentTextView.setVisibility(View.INVISIBLE);
        oldCardPrice.setVisibility(View.INVISIBLE);
        newCardPrice.setVisibility(View.INVISIBLE);
        bottomArea.setVisibility(View.INVISIBLE);
        oldCardView.setBackgroundResource(R.drawable.card_plus);
        for (int cardView : cardViews) {
            mainView.findViewById(cardView).setBackgroundResource(R.drawable.card_empty);
        }
    }

    /**
     * Builds the upgrade tap handler. It commits the result first and only then animates, so the
     * inventory already reflects the gain or loss while the reveal plays.
     */
    private View.OnClickListener getOnClickUpgrade(InventoryCard inventoryCard) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores repeat taps until the next button clears the flag.
                if (clicked) {
                    return;
                }
                else {
                    clicked = true;
                }
                ViewGroup bottomCard = mainView.findViewById(R.id.bottom_card);
                ViewGroup carboniteCard = mainView.findViewById(R.id.carbonite_card);
                // Hides the result buttons and puts both result cards back at rest, undoing the
                // offsets left by the previous round's animations.
                buttonsContainerBottom.setAlpha(0);
                bottomCard.setTranslationY(0);
                carboniteCard.setTranslationY(0);


                // Rolls success for the selected multiplier. Everything after this branches on
                // this one result.
                boolean upgraded = upgradeProposalCreator.upgrade(currentProposal.multiplier);

                if (upgraded) {
                    // On success the old card is replaced by the proposal's card. If the new
                    // card's overall is above UPGRADER_MAX_OVERALL, the screen drops it and the
                    // next round starts empty; otherwise it stays loaded for another upgrade.
                    int inventoryId = activityInterface.upgradeCardOnSuccess(currentProposal);
                    InventoryCard updatedCard = appManager.getInventoryCardService().getInventoryCard(inventoryId);
                    if (updatedCard.card.overall > UpgraderDrawPresenter.UPGRADER_MAX_OVERALL) {
                        activityInterface.setUpgraderItem(null);
                    } else {
                        activityInterface.setUpgraderItem(inventoryId);
                    }
                } else {
                    // On failure the card is removed from the inventory, and the screen is left
                    // with no card.
                    activityInterface.removeCardOnFail();
                    activityInterface.setUpgraderItem(null);
                }

                View smokeStarter1 = mainView.findViewById(R.id.smoke_starter);
                View smokeStarter2 = mainView.findViewById(R.id.smoke_starter2);

                // Scrolls the container up by one frame height over 1 s, bringing the bottom frame
                // into view.
                ObjectAnimator goDown = ObjectAnimator.ofFloat(mainContainer, "translationY", 0, -measureView.getHeight()).setDuration(1000);

                // Slides the carbonite cover down by its own height over 2 s to uncover what lies
                // beneath.
                Animator carboniteAnim = ObjectAnimator.ofFloat(carboniteCard, "translationY", 0, carboniteCard.getHeight()).setDuration(2000);
                carboniteAnim.addListener(new OnAnimationEndListener() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Sound and smoke start only while the fragment is active and resumed, so
                        // a result that finishes off screen stays silent.
                        if (isInActiveState() && isResumed()) {
                            playQuickSound(R.raw.smoke);
                            Log.i("smok", "dym sound: " + isResumed() + " inActive " + isInActiveState());
                            if (smokeStarter1 != null) {
                                // The two emitters have mirrored horizontal speed and
                                // acceleration, so the smoke from the two starters drifts in
                                // opposite directions. Both are kept for cancelDust.
                                particleToCancel = new ParticleSystem(activity, 20, R.drawable.white_smoke, 15000);
                                particleToCancel.setSpeedByComponentsRange(0.025f, 0.04f, -0.01f, -0.02f)
                                        .setAcceleration(0.00001f, 30)
                                        .setInitialRotationRange(0, 360)
                                        .addModifier(new AlphaModifier(255, 0, 1000, 3500))
                                        .addModifier(new ScaleModifier(0.5f, 2f, 0, 1000))
                                        .emit(smokeStarter1, 4, 5000);
                            }

                            if (smokeStarter2 != null) {
                                particleToCancel2 = new ParticleSystem(activity, 20, R.drawable.white_smoke, 15000);
                                particleToCancel2.setSpeedByComponentsRange(-0.025f, -0.04f, -0.01f, -0.02f)
                                        .setAcceleration(-0.00001f, -30)
                                        .setInitialRotationRange(0, 360)
                                        .addModifier(new AlphaModifier(255, 0, 1000, 3500))
                                        .addModifier(new ScaleModifier(0.5f, 2f, 0, 1000))
                                        .emit(smokeStarter2, 4, 5000);
                            }
                        }

                    }

                    @Override
                    public void onAnimationStart(Animator animation) {
                        if (isInActiveState() && isResumed()) {
                            playQuickSound(R.raw.move_carbonit);
                            Log.i("smok", "isInActiveState: " + isInActiveState());
                        }
                    }
                });

                // On success, the proposal card rises from below by its own height over 2 s.
                Animator bottomCardAnimator = ObjectAnimator.ofFloat(bottomCard, "translationY", 0, -bottomCard.getHeight()).setDuration(2000);

                bottomCardAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        if (isInActiveState() && isResumed()) {
                            playQuickSound(R.raw.move_carbonit);
                            Log.i("smok", "isInActiveState: " + isInActiveState());
                        }
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {

                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });

                // The bottom card and the grey carbonite face both show the proposal card,
                // whichever way the roll went.
                initCard(bottomCard, currentProposal.proposalItem);

                ImageView imageView = mainView.findViewById(R.id.card_carbonite_face);
                imageView.setImageDrawable(resourcesManager.getCardHeroImage(currentProposal.proposalItem));
                ColorMatrix colorMatrix = new ColorMatrix();
                colorMatrix.setSaturation(0); //Remove colour
                imageView.setColorFilter(new ColorMatrixColorFilter(colorMatrix));

                // Once the result buttons are fully visible, they and the next button become
                // usable.
                Animator appear = ObjectAnimator.ofFloat(buttonsContainerBottom, "alpha", 0f, 1f);
                appear.addListener(new OnAnimationEndListener() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        bottomButtonsClickable = true;
                        buttonNext.setEnabled(true);
                    }
                });

                // Picks one of the five pig lines at random for the failure sequence.
                int pigIndex = ((MainActivity) activity).rand.nextInt(pigTexts.length);
                pigText.setText(pigTexts[pigIndex]);
                ObjectAnimator speechBubbleAnim = ObjectAnimator.ofFloat(speechBubbleView, "alpha", 0f, 1f);
                // Slides the pig over 2 s from the offset set in showDraw back to its layout
                // position, and the speech bubble fades in after it.
                ObjectAnimator pigAnim = ObjectAnimator.ofFloat(pigCharacterView, "translationX", -pigCharacterView.getWidth(), 0).setDuration(2000);

                AnimatorSet set = new AnimatorSet();
                set.playSequentially(pigAnim, speechBubbleAnim);


                AnimatorSet setMainAnim = new AnimatorSet();
                // Both outcomes first scroll down and then lift the carbonite. Success then raises
                // the new card while failure brings in the pig, and both end by fading in the
                // buttons.
                if (upgraded) {
                    setMainAnim.playSequentially(goDown, carboniteAnim, bottomCardAnimator, appear);
                } else {
                    setMainAnim.playSequentially(goDown, carboniteAnim, set, appear);
                }
                setMainAnim.start();
                // Reverse scroll used by the next button, from the bottom frame back to the top.
                Animator animator = ObjectAnimator.ofFloat(mainContainer, "translationY", -measureView.getHeight(), 0);

                buttonNext.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // showDraw runs before the gate check, so the top frame is rebuilt from
                        // the card set above even on a tap that then returns early.
                        showDraw();
                        if (bottomButtonsClickable) {
                            bottomButtonsClickable = false;
                        } else {
                            return;
                        }
                        // Resets the round: it re-arms upgrade taps, stops the smoke and scrolls
                        // back to the top frame.
                        buttonNext.setEnabled(false);
                        clicked = false;
                        cancelDust();
                        animator.start();

                    }
                });
                buttonGoToCards.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Uses the same one-shot gate as the next button.
                        if (bottomButtonsClickable) {
                            bottomButtonsClickable = false;
                        } else {
                            return;
                        }
                        activityInterface.goToMyCards();
                    }
                });
            }
        };
    }

    private View.OnClickListener createOnClickListenerForMultiplierButton(Button button, int index) {
        return new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Multiplier changes are ignored while an upgrade result is showing.
                if (clicked) {
                    return;
                }
                makeProposal(index);
            }
        };
    }

    /**
     * Switches the selected proposal. It updates the button highlight and percent, crossfades the
     * card slots and shows the new card's price.
     */
    private void makeProposal(int index) {
        currentProposal = upgradeProposals.get(index);
        int previousIndex = currentIndex;
        currentIndex = index;
        initButtonsColors();
        changeProposalCard(previousIndex, currentIndex);
        newCardPrice.setValue(String.valueOf(Card.getPrice(currentProposal.proposalItem.overall)));
    }

    private void initButtonsColors() {
        // The percent shown comes from the multiplier at currentIndex, and exactly one button is
        // marked selected.
        UpgradeProposalCreator.UpgradeProposal upgradeProposal = upgradeProposals.get(currentIndex);
        percentTextView.setText(activity.getString(R.string.upgrader_percent_text, convertMultiplierToNumericStr(upgradeProposal.multiplier)));
        button15.setSelected(currentIndex == 0);
        button2.setSelected(currentIndex == 1);
        button4.setSelected(currentIndex == 2);
        button5.setSelected(currentIndex == 3);
        button7.setSelected(currentIndex == 4);
    }

    private void initButton(Button button, int index) {
        // A missing proposal hides its button entirely. While currentProposal is still null, the
        // proposal of the first shown button becomes the selection.
        if (!upgradeProposals.containsKey(index)) {
            button.setVisibility(View.GONE);
        } else {
            UpgradeProposalCreator.UpgradeProposal upgradeProposal = upgradeProposals.get(index);
            button.setVisibility(View.VISIBLE);
            button.setText(convertMultiplierToNumericStr(upgradeProposal.multiplier));
            if (currentProposal == null) {
                currentIndex = index;
                currentProposal = upgradeProposal;
            }
        }
    }

    private String convertMultiplierToNumericStr(int multiplier) {
        // Divides 10000 by the multiplier as integers, so 200 gives "50%" and 300 gives "33%"
        // because the remainder is dropped.
        return 10000 / multiplier + "%";
    }

    private void changeProposalCard(int previousIndex, int currentIndex) {
        // Choosing the index that is already selected does nothing, so no fade plays.
        if (previousIndex != currentIndex) {
            if (lastAnimatorSet != null) {
                // end() jumps the previous crossfade to its final alphas, so two sets never
                // animate the same slots at once.
                lastAnimatorSet.end();
            }
            ViewGroup prevCard = mainView.findViewById(cardViews[previousIndex]);
            ViewGroup currentCard = mainView.findViewById(cardViews[currentIndex]);
            // The fade out and fade in run one after the other at 750 ms each, 1.5 s in all.
            int duration = 750;
            Animator fadeOut = AnimationHelper.getFadeOutAnimator(prevCard, duration);
            fadeOut.setInterpolator(new AccelerateDecelerateInterpolator());

            Animator fadeIn = AnimationHelper.getFadeInAnimator(currentCard, duration);
            fadeIn.setInterpolator(new DecelerateInterpolator());
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playSequentially(fadeOut, fadeIn);
            lastAnimatorSet = animatorSet;
            lastAnimatorSet.start();
        }
    }

    private void initCard(ViewGroup view, Card card) {
        // Clears the slot first, so binding again replaces the card view instead of stacking
        // another one.
        view.removeAllViews();
        CardUtils.createAndAddSBCardView(activity, appManager.getInventoryCardService(), card, view);
    }

    private void cancelDust() {
        // Stops both smoke systems from the last result. An exception from either one is
        // swallowed, so the other is still stopped.
        for (ParticleSystem particleSystem : Arrays.asList(particleToCancel, particleToCancel2)) {
            if (particleSystem != null) {
                try {
                    particleSystem.stopEmitting();
                    particleSystem.cancel();
                } catch (Exception e) {
                }
            }
        }
    }

    @Override
    public void onStop() {
        Log.i("smok", "onPause");
        // Stops the smoke when the fragment leaves the screen.
        cancelDust();
        super.onStop();
    }

    @Override
    public void onPause() {
        Log.i("smok", "onStop");
        super.onPause();
    }

    /**
     * Callbacks to the owner that holds which inventory card is being upgraded.
     * setUpgraderItem(null) means there is none.
     */
    public interface ActivityInterface {
        InventoryCard getUpgraderItem();

        void setUpgraderItem(Integer inventoryId);

        void chooseCardToUpgrade();

        /**
         * Returns the inventory id of the card that replaces the upgraded one.
         */
        int upgradeCardOnSuccess(UpgradeProposalCreator.UpgradeProposal currentProposal);

        void removeCardOnFail();

        void goToMyCards();
    }
}
