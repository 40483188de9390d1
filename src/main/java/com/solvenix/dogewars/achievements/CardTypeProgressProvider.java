/*
 * Measures progress for one card type: owned distinct card ids whose inventory entry has that
 * type, against catalogue cards of that type.
 */
package com.solvenix.dogewars.achievements;

import com.solvenix.dogewars.app.MainActivity;
import com.solvenix.dogewars.items.Card;
import com.solvenix.dogewars.items.CardType;

public class CardTypeProgressProvider implements ProgressProvider {

    CardType cardType;

    CardTypeProgressProvider(CardType cardType) {
        this.cardType = cardType;
    }

    /**
     * Resolves each unique id through getInventoryCard to reach its card, so every id from
     * getUniqueCardIds must have an inventory entry.
     */
    @Override
    public long getCount(MainActivity mainActivity) {
        int count = 0;
        for (Integer cardId : mainActivity.getAppManager().getInventoryCardService().getUniqueCardIds()) {
            if (mainActivity.getAppManager().getInventoryCardService().getInventoryCard(cardId).card.cardType == cardType) {
                count++;
            }
        }

        return count;
    }

    @Override
    public long getTotal(MainActivity mainActivity) {
        int count = 0;
        for (Card card : mainActivity.getAppManager().getItemDao().getCards()) {
            if (card.cardType == cardType) {
                count++;
            }
        }

        return count;
    }
}
