/*
 * A reward that grants one card, identified by its id. getCard resolves the id through the item
 * DAO. fillReward passes that card to the view builder along with the inventory card service.
 * insertReward adds the id to the player's inventory.
 */
package com.solvenix.dogewars.rewardItems;

import android.view.ViewGroup;

import com.solvenix.dogewars.app.MainActivity;
import com.solvenix.dogewars.items.Card;
import com.solvenix.dogewars.items.CardUtils;

public class CardRewardItem implements RewardItem {
    private int cardId;
    private boolean forceTrueName = false;

    public CardRewardItem(int cardId) {
        this.cardId = cardId;
    }

    public void setForceTrueName(boolean forceTrueName) {
        this.forceTrueName = forceTrueName;
    }

    @Override
    public void fillReward(MainActivity activity, ViewGroup view, boolean noAlphaMask) {
        Card card = getCard(activity);
        CardUtils.createAndAddSBCardViewToFill(activity, activity.getAppManager().getInventoryCardService(), card, view);
    }

    @Override
    public String getDescription(MainActivity activity) {
        return "";
    }

    /**
     * Throws RuntimeException instead of returning null, so fillReward never hands a null card to
     * the view builder and an unknown id fails right away.
     */
    public Card getCard(MainActivity activity) {
        Card card = activity.getAppManager().getItemDao().findCardById(cardId);
        if (card == null) {
            throw new RuntimeException("Card not found, cardId: " + cardId);
        }
        return card;
    }

    @Override
    public Object insertReward(MainActivity activity) {
        // The caller receives the result of addToInventory unchanged.
        return activity.getAppManager().getInventoryCardService().addToInventory(cardId);
    }

    public int getCardId() {
        return cardId;
    }
}
