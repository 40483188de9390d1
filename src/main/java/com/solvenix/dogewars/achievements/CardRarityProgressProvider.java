/*
 * Measures progress for one rarity: distinct owned cards of that rarity against catalogue cards of
 * that rarity, both counted by a full scan on each call.
 */
package com.solvenix.dogewars.achievements;

import com.solvenix.dogewars.app.MainActivity;
import com.solvenix.dogewars.items.Card;
import com.solvenix.dogewars.items.Rarity;

public class CardRarityProgressProvider implements ProgressProvider {

    Rarity rarity;

    CardRarityProgressProvider(Rarity rarity) {
        this.rarity = rarity;
    }

    /**
     * Uses the unique-card map, so extra copies add nothing. Three copies of one card of this
     * rarity plus one other card of it give 2.
     */
    @Override
    public long getCount(MainActivity mainActivity) {
        int count = 0;
        for (Card card : mainActivity.getAppManager().getInventoryCardService().getUniqueCards().values()) {
            if (card.rarity == rarity) {
                count++;
            }
        }

        return count;
    }

    @Override
    public long getTotal(MainActivity mainActivity) {
        int count = 0;
        for (Card card : mainActivity.getAppManager().getItemDao().getCards()) {
            if (card.rarity == rarity) {
                count++;
            }
        }

        return count;
    }
}
