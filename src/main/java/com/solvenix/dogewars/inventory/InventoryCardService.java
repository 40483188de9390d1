/*
 * Keeps an in-memory cache of the player's inventory cards, keyed by inventoryId, together with
 * the set of character ids whose true name has been guessed, and writes each change through
 * InventoryDao. The constructor loads both from the DAO. The card map is a LinkedHashMap rebuilt
 * in sorted order, so getInventoryList returns a sorted copy. Adding a card triggers a re-sort,
 * while removing one keeps the existing order. purgeCardsFromMem empties both caches without
 * touching the database, and they stay empty because only the constructor reloads them.
 */
package com.solvenix.dogewars.inventory;

import com.solvenix.dogewars.items.Card;
import com.solvenix.dogewars.items.ItemDao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class InventoryCardService {

    private ItemDao cardDao;
    private InventoryDao inventoryDao;
    /**
     * Iteration order is the sort order, because the map is always rebuilt from a sorted list.
     */
    private Map<Integer, InventoryCard> myCards;
    private Set<Integer> trueNames;

    public InventoryCardService(ItemDao cardDao, InventoryDao inventoryDao) {
        this.cardDao = cardDao;
        this.inventoryDao = inventoryDao;
        readInventoryCardToCache();
    }

    public boolean hasTrueName(int characterId) {
        return trueNames.contains(characterId);
    }

    public InventoryCard getInventoryCard(int inventoryId) {
        return myCards.get(inventoryId);
    }

    private void readInventoryCardToCache() {
        List<InventoryCard> list = new ArrayList<>();
        for (InventoryCard inventoryCard : inventoryDao.getInventoryList()) {
            list.add(inventoryCard);
        }

        sortCards(list);

        // Keys are inserted in sorted order so that iteration over the map follows it.
        myCards = new LinkedHashMap<>(list.size());
        for (InventoryCard inventoryCard : list) {
            myCards.put(inventoryCard.inventoryId, inventoryCard);
        }

        // The service then changes this set itself, in setCardGuessed and purgeCardsFromMem.
        this.trueNames = inventoryDao.getTrueNamesList();
    }

    /**
     * A LinkedHashMap appends new keys at the end, so after a put the whole order has to be
     * rebuilt from a sorted list.
     */
    private void reSortCards() {
        List<InventoryCard> list = new ArrayList<>(myCards.values());
        sortCards(list);
        myCards = new LinkedHashMap<>(list.size());
        for (InventoryCard inventoryCard : list) {
            myCards.put(inventoryCard.inventoryId, inventoryCard);
        }
    }

    private void sortCards(List<InventoryCard> list) {
        Collections.sort(list, new Comparator<InventoryCard>() {
            @Override
            public int compare(InventoryCard c1, InventoryCard c2) {
                // The negated compare sorts by overall from high to low; for overall 90 against
                // 80, compare gives 1 and the negation gives -1, so 90 comes first. Ties fall back
                // to ascending card id, and copies of the same card compare equal, so the stable
                // sort keeps their order.
                int cmp = -Integer.compare(c1.card.overall, c2.card.overall);

                if(cmp == 0) {
                    cmp = Integer.compare(c1.card.id, c2.card.id);
                }

                return cmp;
            }
        });
    }

    public Set<Integer> getUniqueCardIds() {
        Set<Integer> result = new HashSet<>(myCards.size());
        for (InventoryCard card : myCards.values()) {
            result.add(card.card.id);
        }
        return result;
    }

    /**
     * Keyed by card id, so duplicates collapse and the last copy in sorted order supplies the
     * Card.
     */
    public Map<Integer, Card> getUniqueCards() {
        Map<Integer, Card> result = new HashMap<>();
        for (InventoryCard card : getInventoryList()) {
            result.put(card.card.id, card.card);
        }
        return result;
    }

    public boolean cardExistsInInventory(int inventoryId) {
        return myCards.containsKey(inventoryId);
    }

    public List<InventoryCard> getInventoryList() {
        List<InventoryCard> list = new ArrayList<>(myCards.size());

        for (InventoryCard inventoryCard : myCards.values()) {
            list.add(inventoryCard);
        }

        return list;
    }

    public void removeFromInventory(InventoryCard inventoryCard) {
        removeFromInventory(inventoryCard.inventoryId);
    }

    public void removeFromInventory(int inventoryId) {
        // The cache entry goes first, then the database row; the DAO's success flag is not used
        // here.
        myCards.remove(inventoryId);
        inventoryDao.removeItem(inventoryId);
    }

    public int addToInventory(int itemId) {
        // If findCardById returns null, insertInventory fails when it reads card.id.
        int inventoryId = addToInventoryInner(cardDao.findCardById(itemId)).inventoryId;
        reSortCards();
        return inventoryId;
    }

    public int addToInventory(Card card) {
        int inventoryId = addToInventoryInner(card).inventoryId;
        reSortCards();
        return inventoryId;
    }

    private InventoryCard addToInventoryInner(Card card) {
        InventoryCard inventoryCard = new InventoryCard();
        inventoryCard.card = card;
        // insertInventory writes the new row id into inventoryCard.inventoryId, which the callers
        // read back.
        int inventoryId = inventoryDao.insertInventory(inventoryCard);
        myCards.put(inventoryId, inventoryCard);

        return inventoryCard;
    }

    public void updateFavorites(InventoryCard doge, boolean isFavorite) {
        // The map holds this same object, so the cached card reflects the change at once.
        doge.favorite = isFavorite;
        inventoryDao.updateFavorite(doge.inventoryId, isFavorite);
    }

    public void updateOnSale(InventoryCard doge, boolean isOnSale) {
        doge.onSale = isOnSale;
        inventoryDao.updateOnSale(doge.inventoryId, isOnSale);
    }

    public void purgeCardsFromMem() {
        myCards.clear();
        trueNames.clear();
    }

    public int getMyCardsCount() {
        return this.myCards.size();
    }

    public Map<Integer, Integer> getItemCounts() {
        return this.inventoryDao.getItemCounts();
    }

    /**
     * The set ignores a repeated characterId, but the DAO insert adds a row on each call.
     */
    public void setCardGuessed(int characterId) {
        inventoryDao.insertTrueNameCharacter(characterId);
        trueNames.add(characterId);
    }

    public boolean cardGuessed(int characterId) {
        return trueNames.contains(characterId);
    }

    /**
     * Only the database is updated here; a cached InventoryCard keeps its old exp value.
     */
    public void updateExp(int inventoryId, int exp) {
        inventoryDao.updateExp(inventoryId, exp);
    }
}
