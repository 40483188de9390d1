/*
 * Measures progress for one force side: distinct owned cards of that side against all catalogue
 * cards of that side.
 */
package com.solvenix.dogewars.achievements;

import com.solvenix.dogewars.app.MainActivity;
import com.solvenix.dogewars.items.Card;
import com.solvenix.dogewars.items.ForceSide;

public class CardForceSideProgressProvider implements ProgressProvider {

    ForceSide forceSide;

    CardForceSideProgressProvider(ForceSide forceSide) {
        this.forceSide = forceSide;
    }

    /**
     * Iterates the values of the unique-card map, so several copies of one card count once.
     */
    @Override
    public long getCount(MainActivity mainActivity) {
        int count = 0;
        for (Card card : mainActivity.getAppManager().getInventoryCardService().getUniqueCards().values()) {
            if (card.forceSide == forceSide) {
                count++;
            }
        }

        return count;
    }

    @Override
    public long getTotal(MainActivity mainActivity) {
        long count = 0;
        for (Card card : mainActivity.getAppManager().getItemDao().getCards()) {
            if (card.forceSide == forceSide) {
                count++;
            }
        }

        return count;
    }
}
