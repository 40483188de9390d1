/*
 * Picks sellable cards from the inventory for each multisell type and totals them.
 * getInventoryCards and getMultiSellStats walk the inventory list in the same order with the same
 * isCardMatching rule, remembering the previous card for the duplicate check. While the inventory
 * is unchanged, the returned list and the stats therefore agree. getStats builds stats for every
 * type, where each type pairs a rarity with a duplicates flag.
 */
package com.solvenix.dogewars.multisell;

import com.solvenix.dogewars.inventory.InventoryCard;
import com.solvenix.dogewars.inventory.InventoryCardService;
import com.solvenix.dogewars.items.Card;
import com.solvenix.dogewars.items.Rarity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MultiSellService {

    private InventoryCardService cardService;

    public List<InventoryCard> getInventoryCards(MultisellType type) {
        List<InventoryCard> list = new ArrayList<>();
        InventoryCard prevCard = null;
        for (InventoryCard c : cardService.getInventoryList()) {
            if (isCardMatching(type, c, prevCard)) {
                list.add(c);
            }
            // prevCard moves on with every card, matching or not, so the duplicate check always
            // compares with the card directly before in the inventory list.
            prevCard = c;
        }
        return list;
    }

    /**
     * A card matches when its rarity equals the type's, it is neither a favorite nor on sale, and,
     * for duplicate types, the card just before it has the same card id. For a list A, A, A, B
     * with A of the right rarity, the duplicate type picks the second and third A and keeps the
     * first. A favorite first copy still lets the next copy match.
     */
    public boolean isCardMatching(MultisellType type, InventoryCard c, InventoryCard prevCard) {
        return c.card.rarity == type.rarity && !c.favorite && !c.onSale && (!type.duplicates || (prevCard != null && prevCard.card.id == c.card.id));
    }

    public MultiSellStats getMultiSellStats(MultisellType type) {
        MultiSellStats stats = new MultiSellStats();
        InventoryCard prevCard = null;
        for (InventoryCard c : cardService.getInventoryList()) {
            if (isCardMatching(type, c, prevCard)) {
                stats.addStat(c);
            }
            prevCard = c;
        }
        return stats;
    }

    public Map<MultisellType, MultiSellStats> getStats() {
        Map<MultisellType, MultiSellStats> map = new HashMap<>();
        for (MultisellType type : MultisellType.values()) {
            map.put(type, getMultiSellStats(type));
        }
        return map;
    }

    public MultiSellService(InventoryCardService cardService) {
        this.cardService = cardService;
    }

    public enum MultisellType {
        COMMON(Rarity.COMMON, false), UNCOMMON(Rarity.UNCOMMON, false), RARE(Rarity.RARE, false), EPIC(Rarity.EPIC, false), LEGENDARY(Rarity.LEGENDARY, false), MYTHIC(Rarity.MYTHIC, false),
        COMMON_DUPS(Rarity.COMMON, true), UNCOMMON_DUPS(Rarity.UNCOMMON, true), RARE_DUPS(Rarity.RARE, true), EPIC_DUPS(Rarity.EPIC, true), LEGENDARY_DUPS(Rarity.LEGENDARY, true), MYTHIC_DUPS(Rarity.MYTHIC, true);
        Rarity rarity;
        boolean duplicates;

        MultisellType(Rarity rarity, boolean duplicates) {
            this.rarity = rarity;
            this.duplicates = duplicates;
        }
    }

    public static class MultiSellStats {
        public int howManyCards;
        public long howManySc;
        public InventoryCard bestCard;

        @Override
        public String toString() {
            return howManyCards + "," + howManySc + "," + getBestCardInfo();
        }

        private Card getBestCardInfo() {
            if (bestCard != null) {
                return bestCard.card;
            } else {
                return null;
            }

        }

        /**
         * bestCard keeps the first card added, and howManySc sums getPrice values as a long.
         */
        private void addStat(InventoryCard c) {
            this.howManyCards++;
            int price = c.getPrice();
            this.howManySc += price;
            if (bestCard == null) {
                bestCard = c;
            }

        }
    }


}
