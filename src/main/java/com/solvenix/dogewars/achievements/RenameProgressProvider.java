/*
 * Measures renaming progress: distinct owned cards whose characterId has a true name, against the
 * number of cards in the catalogue.
 */
package com.solvenix.dogewars.achievements;

import com.solvenix.dogewars.app.MainActivity;
import com.solvenix.dogewars.inventory.InventoryCardService;
import com.solvenix.dogewars.items.Card;

public class RenameProgressProvider implements ProgressProvider {

    @Override
    public long getCount(MainActivity mainActivity) {
        InventoryCardService inventoryCardService = mainActivity.getAppManager().getInventoryCardService();
        int count = 0;
        // Distinct cards that share a characterId are each counted when that character has a true
        // name.
        for (Card card: mainActivity.getAppManager().getInventoryCardService().getUniqueCards().values()) {
            if (inventoryCardService.hasTrueName(card.characterId)) {
                count++;
            }
        }

        return count;    }

    @Override
    public long getTotal(MainActivity mainActivity) {
        return mainActivity.getAppManager().getItemDao().getCards().size();
    }
}
