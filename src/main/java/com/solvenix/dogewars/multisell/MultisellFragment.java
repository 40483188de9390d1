/*
 * Shows one multisell button per rarity group with the count, total price and a preview card of
 * matching inventory, and sells a whole group once the player confirms. initFragment binds the
 * cells and calls initStatsButtons, which fetches stats for every type and wires each button.
 * Confirming in the dialog calls startMultiSelling, which gets the matching cards and runs
 * SellCardTask. The task hands each card to the MultiAction on a background thread and reports
 * progress back to the dialog. Closing the dialog sets wasTaskCancelled to stop the loop, and the
 * finish callback resets state and redraws the buttons.
 */
package com.solvenix.dogewars.multisell;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solvenix.dogewars.R;
import com.solvenix.dogewars.app.MainActivity;
import com.solvenix.dogewars.app.MyDialogFragment;
import com.solvenix.dogewars.framework.FiveDragonsFragment;
import com.solvenix.dogewars.framework.utils.ActivityUtils;
import com.solvenix.dogewars.framework.utils.ButtonHelper;
import com.solvenix.dogewars.inventory.InventoryCard;
import com.solvenix.dogewars.items.CardUtils;
import com.solvenix.dogewars.multisell.MultiSellService.MultiSellStats;
import com.solvenix.dogewars.multisell.MultiSellService.MultisellType;
import com.plattysoft.leonids.ParticleSystem;

import java.util.List;
import java.util.Map;

public class MultisellFragment extends FiveDragonsFragment {
    /**
     * Set while a sell dialog is open so that repeated taps cannot stack dialogs; cleared by
     * cancel, dismiss or the finish callback.
     */
    private boolean dialogShown = false;
    /**
     * Written on the main thread by onStopSelling and read by the loop in doInBackground, hence
     * volatile. It stays true until the finish callback resets it.
     */
    private volatile boolean wasTaskCancelled;

    ViewGroup cell1;
    ViewGroup cell1Button1;
    private TextView sellText;
    ViewGroup cell1Button2;
    ViewGroup cell2;
    ViewGroup cell2Button1;
    ViewGroup cell2Button2;
    ViewGroup cell3;
    ViewGroup cell3Button1;
    ViewGroup cell3Button2;
    ViewGroup cell4;
    ViewGroup cell4Button1;
    ViewGroup cell4Button2;
    ViewGroup cell5;
    ViewGroup cell5Button1;
    ViewGroup cell5Button2;
    ViewGroup cell6;
    ViewGroup cell6Button1;

    private MultiSellService multiSellService;
    private MultiAction multiAction;
    private TextView progressCardCounterTextView;
    private ProgressBar progressView;
    private MyDialogFragment dialog;

    /**
     * Non-null from the start of a sale until the finish callback; the dismiss listener checks it
     * to decide whether to clear dialogShown.
     */
    private SellCardTask sellCardTask;

    interface ActivityInterface {

    }

    ActivityInterface activityInterface;

    @Override
    public ViewGroup createMainView(LayoutInflater inflater, ViewGroup container) {
        return (ViewGroup) inflater.inflate(R.layout.fragment_multisell, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void initFragment() {
        // SellMultiAction pays each card's price and removes the card from the inventory.
        multiAction = new SellMultiAction((MainActivity) activity);

        cell1 = mainView.findViewById(R.id.cell1);
        cell2 = mainView.findViewById(R.id.cell2);
        cell3 = mainView.findViewById(R.id.cell3);
        cell4 = mainView.findViewById(R.id.cell4);
        cell5 = mainView.findViewById(R.id.cell5);
        cell6 = mainView.findViewById(R.id.cell6);

        cell1Button1 = cell1.findViewById(R.id.button1);
        cell1Button2 = cell1.findViewById(R.id.button2);
        cell2Button1 = cell2.findViewById(R.id.button1);
        cell2Button2 = cell2.findViewById(R.id.button2);
        cell3Button1 = cell3.findViewById(R.id.button1);
        cell3Button2 = cell3.findViewById(R.id.button2);
        cell4Button1 = cell4.findViewById(R.id.button1);
        cell4Button2 = cell4.findViewById(R.id.button2);
        cell5Button1 = cell5.findViewById(R.id.button1);
        cell5Button2 = cell5.findViewById(R.id.button2);
        // The sixth cell has no inner buttons and acts as its own button, used only for
        // MYTHIC_DUPS.
        cell6Button1 = cell6;
        multiSellService = new MultiSellService(((MainActivity) activity).getAppManager().getInventoryCardService());

        initStatsButtons();
    }

    private void initStatsButtons() {
        // Recomputed from the current inventory on each call, so calling it again after a sale
        // refreshes counts, totals and previews on all buttons.
        Map<MultisellType, MultiSellStats> stats = multiSellService.getStats();
        initMultisellButton(cell1Button1, stats, MultisellType.COMMON);
        initMultisellButton(cell1Button2, stats, MultisellType.COMMON_DUPS);
        initMultisellButton(cell2Button1, stats, MultisellType.UNCOMMON);
        initMultisellButton(cell2Button2, stats, MultisellType.UNCOMMON_DUPS);
        initMultisellButton(cell3Button1, stats, MultisellType.RARE);
        initMultisellButton(cell3Button2, stats, MultisellType.RARE_DUPS);
        initMultisellButton(cell4Button1, stats, MultisellType.EPIC);
        initMultisellButton(cell4Button2, stats, MultisellType.EPIC_DUPS);
        initMultisellButton(cell5Button1, stats, MultisellType.LEGENDARY);
        initMultisellButton(cell5Button2, stats, MultisellType.LEGENDARY_DUPS);
        initMultisellButton(cell6Button1, stats, MultisellType.MYTHIC_DUPS);

    }

    private void addSellClickListener(final ViewGroup button, final MultisellType multisellType, final MultiSellStats multiSellStats) {

        // The count and the stats object are captured when the buttons are built. The dialog text
        // and the sale total reflect the inventory at that moment until initStatsButtons runs
        // again.
        final int cardCount = multiSellStats.howManyCards;
        if (cardCount > 0) {
            ButtonHelper.addScaleOnPress(button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!dialogShown) {
                        dialogShown = true;
                        dialog = MyDialogFragment.showDialog(MultisellFragment.this, new MyDialogFragment.DialogInterface() {
                            @Override
                            public View getView(final ViewGroup container, final MyDialogFragment dialog) {

                                final ViewGroup dialogView = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.dialog_multisell, ((MainActivity) activity).getCustomBottomSheetContentView(), false);
                                sellText = dialogView.findViewById(R.id.sell_text);
                                sellText.setText(activity.getString(R.string.multisell_text, cardCount, ActivityUtils.formatPrice(multiSellStats.howManySc)));
                                final Button acceptButton = dialogView.findViewById(R.id.ok_button);
                                // Before a sale starts, cancel only closes the dialog;
                                // startMultiSelling later replaces this listener with one that
                                // dismisses the dialog and stops the task.
                                ButtonHelper.addScaleOnPress((Button) dialogView.findViewById(R.id.cancel_button)).setOnClickListener(v -> {
                                    dialog.closeDialog();
                                    dialogShown = false;
                                });

                                ButtonHelper.addScaleOnPress(acceptButton).setOnClickListener(v -> {

                                    long howManySc = multiSellStats.howManySc;
                                    makeCoinsSound(MultisellFragment.this, howManySc);
                                    // Removing both listeners and dimming the button stops a
                                    // second tap from starting another task for the same cards.
                                    acceptButton.setOnClickListener(null);
                                    acceptButton.setAlpha(0.5f);
                                    acceptButton.setOnTouchListener(null);

                                    // The finish callback runs from onPostExecute, both after a
                                    // full run and after the loop stopped early. It clears the
                                    // cancel flag and the task reference, closes the dialog and
                                    // rebuilds the buttons from the updated inventory.
                                    startMultiSelling(() -> {
                                        Log.i("smok", "wasTaskCancelled = false");
                                        wasTaskCancelled = false;
                                        sellCardTask = null;
                                        dialogShown = false;
                                        dialog.closeDialog();
                                        initStatsButtons();
                                    }, multiSellStats, dialogView, multisellType);
                                    showParticle(R.id.emiter, R.drawable.galactic_credits, 40, 90);
                                    showParticle(R.id.emiter2, R.drawable.galactic_credits, 90, 140);
                                });

                                return dialogView;
                            }
                        });
                        // Replaced by startMultiSelling once a sale begins.
                        dialog.setOnDismissListener(new Runnable() {
                            @Override
                            public void run() {
                                dialogShown = false;
                            }
                        });
                    }
                }
            });
        } else {
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((MainActivity) activity).showToast(getString(R.string.no_cards_multisell));
                }
            });
        }
    }


    /**
     * Picks a sound from the total: above 1,000,000 plays money_3, above 100,000 plays money2,
     * otherwise money1. For example 250,000 plays money2, and exactly 100,000 plays money1.
     * Nothing plays unless the fragment is active and resumed.
     */
    public static void makeCoinsSound(FiveDragonsFragment fragment, long coins) {

        if (fragment.isInActiveState() && fragment.isResumed()) {
            if (coins > 1000000) {
                fragment.playQuickSound(R.raw.money_3);
            } else if (coins > 100000) {
                fragment.playQuickSound(R.raw.money2);
            } else {
                fragment.playQuickSound(R.raw.money1);
            }
        }

    }

    /**
     * Switches the dialog from the confirm text to the progress view and rewires cancel and
     * dismiss so that closing the dialog stops the sale. It then starts SellCardTask on the
     * current list of matching cards. dialog and sellText must already be set by the dialog built
     * in addSellClickListener.
     */
    public void startMultiSelling(final FinishCallback finishCallback, MultiSellStats multiSellStats, ViewGroup dialogView, final MultisellType multisellType) {
        int cardCount = multiSellStats.howManyCards;
        ((ViewGroup) dialogView.findViewById(R.id.selling_progress_container)).setVisibility(View.VISIBLE);
        sellText.setVisibility(View.INVISIBLE);
        dialogView.findViewById(R.id.cancel_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // On dismiss, onStopSelling sets the cancel flag and the loop stops before its next card.
        // dialogShown stays true while the task exists and is cleared by the finish callback
        // instead.
        dialog.setOnDismissListener(new Runnable() {
            @Override
            public void run() {
                onStopSelling();
                if (sellCardTask == null) {
                    dialogShown = false;
                }
            }
        });
        progressView = dialogView.findViewById(R.id.progress_bar);
        progressCardCounterTextView = dialogView.findViewById(R.id.progress_card_counter);

        // The card list is fetched now, while cardCount comes from the earlier stats, so the two
        // can differ if the inventory changed in between.
        sellCardTask = new SellCardTask(finishCallback, multiSellService
                .getInventoryCards(multisellType));
        // cardCount only drives the percentage and the "done/total" counter.
        sellCardTask.execute(cardCount);
    }

    /**
     * Fires a single burst of 40 particles from the given emitter view, moving at angles between
     * angleMin and angleMax degrees. Each particle lives 4000 ms and fades over its last 300 ms.
     */
    private ParticleSystem showParticle(int emiterId, int drawable, int angleMin, int angleMax) {
        ParticleSystem particleSystem = new ParticleSystem(activity, 100, drawable, 4000);
        particleSystem.setScaleRange(0.4f, 0.9f);
        particleSystem.setSpeedRange(0.10f, 0.25f);
        particleSystem.setAcceleration(0.00001f, 0);
        particleSystem.setRotationSpeedRange(90, 180f);
        particleSystem.setSpeedModuleAndAngleRange(0.1f, 0.25f, angleMin, angleMax);
        particleSystem.setFadeOut(300, new AccelerateInterpolator());

        particleSystem.oneShot(mainView.findViewById(emiterId), 40);
        return particleSystem;
    }

    /**
     * Fills one button from the precomputed stats: rarity name and mini card image, a duplicates
     * label only for duplicate types, the card count, an abbreviated coin total and a preview of
     * the first matching card.
     */
    private void initMultisellButton(ViewGroup button, Map<MultisellType, MultiSellStats> stats, MultisellType multisellType) {
        MultiSellStats multiSellStats = stats.get(multisellType);
        addSellClickListener(button, multisellType, multiSellStats);
        ViewGroup cardBox = button.findViewById(R.id.card);
        TextView textName = button.findViewById(R.id.name);
        TextView textNameDuplicates = button.findViewById(R.id.name_duplicates);
        TextView textCards = button.findViewById(R.id.cards_text);
        TextView textCoins = button.findViewById(R.id.coins_text);
        ImageView miniCard = button.findViewById(R.id.mini_card);
        textName.setText(activity.getString(multisellType.rarity.getNameId()));
        miniCard.setImageResource(multisellType.rarity.getMiniGlowResId());
        if (multisellType.duplicates) {
            textNameDuplicates.setVisibility(View.VISIBLE);
        } else {
            textNameDuplicates.setVisibility(View.GONE);
        }
        int howManyCards = multiSellStats.howManyCards;
        long sc = multiSellStats.howManySc;

        // Integer division truncates: 1,234,567 shows as 1m, 45,900 as 45k and 999 as 999.
        String scText = sc >= 1000000 ? (sc / 1000000) + "m" : sc >= 1000 ? (sc / 1000) + "k" : String.valueOf(sc);

        textCards.setText(String.valueOf(howManyCards));
        textCoins.setText(scText);

        // With no matching card the box is emptied and shows the rarity glow, so after a refresh a
        // sold-out button loses its preview.
        if (howManyCards > 0 && multiSellStats.bestCard != null) {
            cardBox.removeAllViews();
            CardUtils.createAndAddSBCardView(activity, ((MainActivity) activity).getAppManager().getInventoryCardService(), multiSellStats.bestCard.card, cardBox);
        } else {
            cardBox.removeAllViews();
            cardBox.setBackgroundResource(multisellType.rarity.getMiniGlowResId());
        }

    }

    /**
     * Only sets the flag; the loop checks it before each card, so the card being sold at that
     * moment still completes.
     */
    public void onStopSelling() {
        if (sellCardTask != null) {
            Log.i("smok", "wasTaskCancelled = true");
            wasTaskCancelled = true;
        }
    }

    /**
     * The input is the expected total; each progress update carries percent, sold count and total,
     * in that order.
     */
    private class SellCardTask extends AsyncTask<Integer, Integer, Void> {
        private FinishCallback finishCallback;
        private List<InventoryCard> items;
        /**
         * The last percent that triggered a coin display refresh.
         */
        private int previousPercent = 0;

        public SellCardTask(FinishCallback finishCallback, List<InventoryCard> items) {
            this.finishCallback = finishCallback;
            this.items = items;
        }

        @Override
        protected Void doInBackground(Integer... params) {
            // totalCount is above zero because the sell dialog is offered only when the count is
            // positive.
            int totalCount = params[0];
            int soldCount = 0;
            for (InventoryCard card : items) {
                // Checked before each card, so closing the dialog stops selling between cards. The
                // loop then ends normally and onPostExecute still runs.
                if (wasTaskCancelled) {
                    break;
                }
                // Runs on the background thread, so the action's inventory and coin changes happen
                // off the main thread.
                multiAction.doActionForItem(card);
                soldCount++;
                // The ratio is truncated to a whole percent: 3 of 7 gives 42.
                int percent = (int) (((float) soldCount / totalCount) * 100);
                this.publishProgress(percent, soldCount, totalCount);
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            int percent = progress[0];
            int soldCount = progress[1];
            int totalCount = progress[2];
            // Refreshes the coin display only when the whole percent changes. With 300 cards, the
            // first two updates are 0 percent, equal to the starting value, and skip it.
            if (percent != previousPercent) {
                multiAction.onProgressUpdate();
                previousPercent = percent;
            }

            // progressView is null until startMultiSelling has bound the dialog views.
            if (progressView != null) {
                progressView.setProgress(percent);
                progressCardCounterTextView.setText(soldCount + "/" + totalCount);
            }
        }

        @Override
        protected void onPostExecute(Void result) {
            // One last refresh so that the coin display includes sales that did not change the
            // percent.
            multiAction.onProgressUpdate();
            finishCallback.onFinish();
        }
    }

    public interface FinishCallback {
        void onFinish();
    }
}
