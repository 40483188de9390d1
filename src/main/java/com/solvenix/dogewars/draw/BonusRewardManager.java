/*
 * Grants a periodic coin bonus. A countdown kept in StateServiceGameStats is lowered by
 * decreaseTimeToBonus, and checkForBonus opens a bottom-sheet dialog once it reaches zero or
 * below. Either button and the sheet callback all route through buttonActionOk, which adds
 * BONUS_MONEY coins once per dialog and restarts the countdown. canBeBackPressed reports false
 * from the moment the dialog is shown until one of those paths runs.
 */
package com.solvenix.dogewars.draw;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.solvenix.dogewars.R;
import com.solvenix.dogewars.app.MainActivity;
import com.solvenix.dogewars.app.StateServiceGameStats;
import com.solvenix.dogewars.inventory.InventoryCardService;
import com.solvenix.dogewars.rewardItems.CoinsRewardItem;
import com.solvenix.dogewars.rewardItems.RewardItem;

import java.util.Random;

public class BonusRewardManager {
    private MainActivity mainActivity;
    private InventoryCardService cardService;
    private StateServiceGameStats stateService;
    public static final int BONUS_MONEY = 100;
    private boolean canBeBackPressed = true;
    /**
     * A new countdown is BONUS_INTERVAL_MIN plus a random value below BONUS_INTERVAL_LEN, so it
     * falls in 50..99.
     */
    private static final int BONUS_INTERVAL_MIN = 50;

    private static final int BONUS_INTERVAL_LEN = 50;


    public BonusRewardManager(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
        this.cardService = mainActivity.getAppManager().getInventoryCardService();
        this.stateService = mainActivity.getStateManager().getStateServiceGameStats();
    }

    public void showRestartDialog() {

        LayoutInflater inflater = LayoutInflater.from(mainActivity);
        View dialog = inflater.inflate(R.layout.dialog_bonus, mainActivity.getCustomBottomSheetContentView(), false);

        RewardItem rewardItem = new CoinsRewardItem(BONUS_MONEY);

        rewardItem.fillReward(mainActivity, (ViewGroup) dialog.findViewById(R.id.reward_image), true);

        final Button okButton = dialog.findViewById(R.id.ok_button);
        final Button cancelButton = dialog.findViewById(R.id.cancel_button);

        if (rewardItem instanceof CoinsRewardItem) {
            ((TextView) dialog.findViewById(R.id.coins_value)).setTextColor(mainActivity.getResources().getColorStateList(R.color.white));
        }


        final Random r = mainActivity.rand;
        // The countdown is read once here and the listeners use this copy. buttonActionOk
        // therefore resets the stored value only if it was zero or below when the dialog opened.
        final int bonus = stateService.getPacksToBonus();
        // Randomly swap which button leads back
        final boolean b = r.nextBoolean();

        // When b is true okButton carries the go-back label, so only okButton calls goBack;
        // otherwise only cancelButton does. Both buttons still grant the bonus.
        if (b) {
            okButton.setText(R.string.go_back);
            cancelButton.setText(R.string.ok);
        } else {
            okButton.setText(R.string.ok);
            cancelButton.setText(R.string.go_back);
        }

        // Reset for each new dialog so its first reward path grants coins, while later paths in
        // the same dialog do nothing.
        cardClaimed = false;

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                buttonActionOk(bonus, stateService, r);
                canBeBackPressed = true;
                if(b) {
                    onButtonGoClicked();
                }
                mainActivity.hideCustomBottomSheet();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                buttonActionOk(bonus, stateService, r);
                canBeBackPressed = true;
                if(!b) {
                    onButtonGoClicked();
                }
                mainActivity.hideCustomBottomSheet();
            }
        });

        canBeBackPressed = false;
        // The callback also grants the reward, so coins arrive whichever path runs first.
        // cardClaimed stops a second path from adding them again.
        mainActivity.showInBottomSheet(dialog, () -> {
            canBeBackPressed = true;
            buttonActionOk(bonus, stateService, r);
        }, false);
    }

    private void onButtonGoClicked() {
        mainActivity.goBack();
    }

    private boolean cardClaimed = false;

    /**
     * E.g. with bonus 0, if nextInt returns 17 then 67 is stored.
     */
    private void buttonActionOk(int bonus, StateServiceGameStats stateService, Random r) {

        if(!cardClaimed) {
            cardClaimed = true;
            mainActivity.addCoins(BONUS_MONEY);

            if (bonus <= 0) {
                bonus = BONUS_INTERVAL_MIN + r.nextInt(BONUS_INTERVAL_LEN);
                stateService.setPacksToBonus(bonus);
            }
        }
    }

    /**
     * The dialog reopens on every call until a reward path resets the countdown.
     */
    public void checkForBonus() {
        int bonus = stateService.getPacksToBonus();
        Log.i("smok", "bonus to "+bonus);
        if(bonus <= 0) {
            showRestartDialog();
        }
    }

    /**
     * There is no floor, so the countdown can drop below zero, and checkForBonus treats any such
     * value as due.
     */
    public void decreaseTimeToBonus() {
        int bonus = stateService.getPacksToBonus();
        stateService.setPacksToBonus(bonus-1);
    }

    public boolean canBeBackPressed() {
        return canBeBackPressed;
    }
}
