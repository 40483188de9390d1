/*
 * An owned copy of a card with inventory flags and experience; its price comes from the card's
 * overall value, and its level from ExpDao.
 */
package com.solvenix.dogewars.inventory;

import com.solvenix.dogewars.items.Card;

public class InventoryCard {

    public Card card;
    public boolean favorite;
    public int exp;
    public int inventoryId;
    public boolean onSale;

    public int getPrice() {
        return Card.getPrice(card.overall);
    }


    public int getLevel() {
        return ExpDao.getLevelForExp(exp);
    }
}
