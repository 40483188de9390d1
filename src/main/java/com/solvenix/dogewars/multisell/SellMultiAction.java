/*
 * Sells one inventory card per call by adding its price to the player's coins through the main
 * activity and removing it from the card service. On progress updates it refreshes the coins menu
 * item.
 */
package com.solvenix.dogewars.multisell;

import com.solvenix.dogewars.app.MainActivity;
import com.solvenix.dogewars.inventory.InventoryCard;
import com.solvenix.dogewars.inventory.InventoryCardService;

public class SellMultiAction implements MultiAction {

    private MainActivity mainActivity;
    private InventoryCardService cardService;


    public SellMultiAction(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
        cardService = mainActivity.getAppManager().getInventoryCardService();
    }

    public void sellItem(InventoryCard inventoryCard) {
        // Skipped when the card is no longer in the inventory, so a card removed in the meantime
        // is neither paid for nor removed again.
        if (cardService.cardExistsInInventory(inventoryCard.inventoryId)) {

            mainActivity.persistAddCoins(inventoryCard.getPrice());
            cardService.removeFromInventory(inventoryCard.inventoryId);
        }
    }

    public void updateCoinsInfo() {
        mainActivity.updateCoinsMenuItem();
    }

    @Override
    public void doActionForItem(InventoryCard id) {
        sellItem(id);
    }

    @Override
    public void onProgressUpdate() {
        updateCoinsInfo();
    }
}
