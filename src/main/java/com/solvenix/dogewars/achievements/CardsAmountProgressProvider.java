/*
 * Measures progress as the total number of cards owned, as reported by getMyCardsCount, against a
 * fixed target set at construction.
 */
package com.solvenix.dogewars.achievements;

import com.solvenix.dogewars.app.MainActivity;

public class CardsAmountProgressProvider implements ProgressProvider {
    long total;

    CardsAmountProgressProvider(int total) {
        this.total = total;
    }

    @Override
    public long getCount(MainActivity mainActivity) {
        return mainActivity.getAppManager().getInventoryCardService().getMyCardsCount();
    }

    @Override
    public long getTotal(MainActivity mainActivity) {
        return total;
    }
}
