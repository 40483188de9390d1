/*
 * Backs the merge screen for one owned card. It lists the other copies of the same card, adds
 * their experience plus a fixed bonus to the held card and stores the total, and deletes consumed
 * copies when the fragment asks. Level and experience are read from the held card, so after
 * mergeCards the fragment's next showLevel sees the new total.
 */
package com.solvenix.dogewars.inventory;

import android.util.Log;

import androidx.fragment.app.Fragment;

import com.solvenix.dogewars.app.MainActivity;
import com.solvenix.dogewars.framework.StackablePresenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class InventoryMergePresenter implements InventoryMergeFragment.ActivityInterface, StackablePresenter {
    /**
     * Extra experience for each copy consumed, on top of that copy's own experience.
     */
    public static final int EXP_FOR_CARD_MERGE = 12;

    private MainActivity mainActivity;
    private InventoryCard inventoryCard;
    private final InventoryCardService cardService;

    public InventoryMergePresenter(MainActivity mainActivity,
                                   InventoryCard card) {
        this.mainActivity = mainActivity;
        this.cardService = mainActivity.getAppManager().getInventoryCardService();
        this.inventoryCard = card;
    }

    @Override
    public List<InventoryCard> getCards() {
        List<InventoryCard> cards = new ArrayList<>();
        for (InventoryCard inventoryCard : cardService.getInventoryList()) {
            // Same card id, but not the target copy itself.
            if (inventoryCard.card.id == this.inventoryCard.card.id &&
                    inventoryCard.inventoryId != this.inventoryCard.inventoryId) {
                cards.add(inventoryCard);
            }
        }
        Collections.sort(cards, new Comparator<InventoryCard>() {
            @Override
            public int compare(InventoryCard c1, InventoryCard c2) {
                int ovrComparison =  -Integer.compare(c1.card.overall, c2.card.overall);
                return ovrComparison != 0 ? ovrComparison : (c1.card.name.compareTo(c2.card.name));
            }
        });
        return cards;
    }

    @Override
    public boolean hasTrueName(int characterId) {
        return cardService.hasTrueName(characterId);
    }

    @Override
    public void mergeCards(List<InventoryCard> cardsToMerge) {
        for (InventoryCard c : cardsToMerge) {
            // Two copies with 5 and 0 exp add 5 + 12 + 0 + 12 = 29.
            inventoryCard.exp += c.exp;
            inventoryCard.exp += EXP_FOR_CARD_MERGE;
        }
        // Stored once after the loop; the consumed copies are removed separately through
        // removeCard.
        cardService.updateExp(inventoryCard.inventoryId, inventoryCard.exp);
    }

    @Override
    public int getCardLvl() {
        return inventoryCard.getLevel();
    }

    @Override
    public int getExpNeededForLvl(int lvl) {
        return ExpDao.getExpNeededForLevel(lvl);
    }

    @Override
    public int getCardExp() {
        return inventoryCard.exp;
    }

    @Override
    public InventoryCard getInventoryCard() {
        return inventoryCard;
    }

    @Override
    public boolean hasTrueName() {
        return cardService.hasTrueName(inventoryCard.card.characterId);
    }

    @Override
    public void removeCard(int inventoryId) {
        cardService.removeFromInventory(inventoryId);
    }

    @Override
    public int getNumColumns() {
        // Same width thresholds as the inventory grid, without a zoom column.
        int screenWidthDp = mainActivity.getResources().getConfiguration().screenWidthDp;
        Log.i("smok", "screenWidthDp: " + screenWidthDp);
        if (screenWidthDp < 350) {
            return 3;
        } else if (screenWidthDp < 600) {
            return 4;
        } else {
            return 5;
        }
    }

    @Override
    public Fragment createFragment() {
        InventoryMergeFragment fragment = new InventoryMergeFragment();
        fragment.activityInterface = this;
        return fragment;
    }
}
