/*
 * Answers whether the card with the given id has a true name.
 */
package com.solvenix.dogewars.inventory;

public interface TrueNameFunction {
    public boolean hasTrueName(int cardId);
}
