/*
 * Measures collection progress as the number of distinct card ids owned against the number of
 * cards in the item catalogue.
 */
package com.solvenix.dogewars.achievements;

import com.solvenix.dogewars.app.MainActivity;

public class AllCardsProgressProvider implements ProgressProvider {
    @Override
    public long getCount(MainActivity mainActivity) {
        return mainActivity.getAppManager().getInventoryCardService().getUniqueCardIds().size();
    }

    @Override
    public long getTotal(MainActivity mainActivity) {
        return mainActivity.getAppManager().getItemDao().getCards().size();
    }
}
