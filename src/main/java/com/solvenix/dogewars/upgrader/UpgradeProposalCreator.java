/*
 * Builds upgrade offers for a card and rolls whether an upgrade succeeds. getProposals tries five
 * price-multiplier tiers in percent, each a preferred range with a wider fallback, picks one
 * random catalogue card per tier, and places the found offers on slot keys 0 to 4. upgrade
 * succeeds with a chance inverse to the multiplier, drawn from the same Random as the card picks.
 */
package com.solvenix.dogewars.upgrader;

import android.util.Log;

import com.solvenix.dogewars.items.Card;
import com.solvenix.dogewars.items.CardType;
import com.solvenix.dogewars.items.ItemDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class UpgradeProposalCreator {

    private ItemDao itemDao;
    private Random random;

    public UpgradeProposalCreator(Random random, ItemDao itemDao) {
        this.itemDao = itemDao;
        this.random = random;
    }

    public Map<Integer, UpgradeProposal> getProposals(Card card) {
        Map<Integer, UpgradeProposal> rv = new HashMap<>();
        int price = Card.getPrice(card.overall);
        CardType cardType = card.cardType;
        List<UpgradeProposal> tmpList = new ArrayList<>();
        // Each fallback range contains its preferred range and the five fallbacks do not overlap,
        // so offers come out in ascending multiplier order and no card can fill two tiers.
        createUpgradeProposal(tmpList, card.overall, price, 140, 160, 101, 180);
        createUpgradeProposal(tmpList, card.overall, price, 190, 210, 181, 300);
        createUpgradeProposal(tmpList, card.overall, price, 380, 420, 301, 450);
        createUpgradeProposal(tmpList, card.overall, price, 480, 520, 451, 600);
        createUpgradeProposal(tmpList, card.overall, price, 680, 720, 601, 800);

        // Offers are spread over slots 0 to 4 by count: two go to 0 and 2, four leave slot 2
        // empty, and no offers give an empty map.
        if (tmpList.size() == 1) {
            rv.put(0, tmpList.get(0));
        } else if (tmpList.size() == 2) {
            rv.put(0, tmpList.get(0));
            rv.put(2, tmpList.get(1));
        } else if (tmpList.size() == 3) {
            rv.put(0, tmpList.get(0));
            rv.put(1, tmpList.get(1));
            rv.put(2, tmpList.get(2));
        } else if (tmpList.size() == 4) {
            rv.put(0, tmpList.get(0));
            rv.put(1, tmpList.get(1));
            rv.put(3, tmpList.get(2));
            rv.put(4, tmpList.get(3));
        } else if (tmpList.size() == 5) {
            rv.put(0, tmpList.get(0));
            rv.put(1, tmpList.get(1));
            rv.put(2, tmpList.get(2));
            rv.put(3, tmpList.get(3));
            rv.put(4, tmpList.get(4));
        }

        return rv;
    }

    // Tries the preferred multiplier range first, then the wider fallback range
    private void createUpgradeProposal(List<UpgradeProposal> tmpList, int origOverall, int origPrice, int min, int max, int min2, int max2) {

        UpgradeProposal upgradeProposal = getUpgradeProposal(origOverall, origPrice, min, max);
        if (upgradeProposal == null) {
            upgradeProposal = getUpgradeProposal(origOverall, origPrice, min2, max2);
        }
        if (upgradeProposal != null) {
            tmpList.add(upgradeProposal);
        }
    }

    private UpgradeProposal getUpgradeProposal(int origOverall, int origPrice, int min, int max) {
        List<Card> candidateList = new ArrayList<>();
        for (Card tmpCard : itemDao.getCards()) {
            int tmpPrice = Card.getPrice(tmpCard.overall);
            // Integer percent of the original price: an original price of 1000 and a candidate
            // price of 1550 give 155, which falls in the 140 to 160 range.
            int tmpMulti = (tmpPrice * 100) / origPrice;

            if (tmpMulti >= min && tmpMulti <= max) {
                candidateList.add(tmpCard);
            }
        }

        if (candidateList.size() > 0) {
            // One matching card is picked uniformly and its multiplier recomputed for the offer.
            Card card = candidateList.get(random.nextInt(candidateList.size()));
            int tmpPrice = Card.getPrice(card.overall);
            int tmpMulti = (tmpPrice * 100) / origPrice;
            UpgradeProposal upgradeProposal = new UpgradeProposal();
            upgradeProposal.proposalItem = card;
            upgradeProposal.multiplier = tmpMulti;
            return upgradeProposal;
        } else {
            return null;
        }
    }

    public boolean upgrade(int multi) {
        // A multiplier of 200 gives a chance of 0.5, and nextFloat is below that about half the
        // time; offer multipliers are at least 101, so their chance stays below 1.
        float chance = (float) 100 / (float) multi;
        Log.i("smok", "chance: " + chance);

        return chance >= random.nextFloat();
    }

    public static class UpgradeProposal {
        public Card proposalItem;
        public int multiplier;
    }
}
