/*
 * Pairs an action run on each card with a hook called as progress is reported.
 */
package com.solvenix.dogewars.multisell;

import com.solvenix.dogewars.inventory.InventoryCard;

public interface MultiAction {

    void doActionForItem(InventoryCard card);

    void onProgressUpdate();
}
