/*
 * A reward worth a fixed number of coins. It shows a coin view, describes itself as the
 * currency-formatted amount, and credits that amount to the activity's balance when inserted.
 */
package com.solvenix.dogewars.rewardItems;

import android.view.ViewGroup;

import com.solvenix.dogewars.app.MainActivity;
import com.solvenix.dogewars.framework.utils.ActivityUtils;
import com.solvenix.dogewars.items.CardUtils;

public class CoinsRewardItem implements RewardItem {
    private int coins;

    public CoinsRewardItem(int coins) {
        this.coins = coins;
    }

    @Override
    public void fillReward(MainActivity activity, ViewGroup view, boolean noAlphaMask) {
        CardUtils.createAndAddCoinsView(activity, coins, view, true, noAlphaMask);
    }

    @Override
    public String getDescription(MainActivity activity) {
        return ActivityUtils.formatCurrency(coins);
    }

    @Override
    public Object insertReward(MainActivity activity) {
        // The coins go straight to the activity's balance and no stored record is created, so this
        // always returns null.
        activity.addCoins(coins);
        return null;
    }
}
