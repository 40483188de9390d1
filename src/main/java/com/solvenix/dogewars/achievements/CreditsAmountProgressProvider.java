/*
 * Measures progress as the player's current coins against a fixed target, so the count can fall
 * after coins are spent.
 */
package com.solvenix.dogewars.achievements;

import com.solvenix.dogewars.app.MainActivity;

public class CreditsAmountProgressProvider implements ProgressProvider {
    long total;

    CreditsAmountProgressProvider(int total) {
        this.total = total;
    }

    @Override
    public long getCount(MainActivity mainActivity) {
        return mainActivity.getCoins();
    }

    @Override
    public long getTotal(MainActivity mainActivity) {
        return total;
    }
}
