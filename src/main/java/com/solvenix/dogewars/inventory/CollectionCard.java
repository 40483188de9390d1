/*
 * A card paired with the number of copies held; a count of zero is drawn dimmed.
 */
package com.solvenix.dogewars.inventory;

import com.solvenix.dogewars.items.Card;

public class CollectionCard {

    public Card card;
    public int count;
}
