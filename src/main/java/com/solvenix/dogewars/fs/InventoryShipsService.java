/*
 * Keeps an in-memory cache of owned ships keyed by inventory id, ordered by ship id descending,
 * plus the set of ship ids whose names were guessed, both loaded from the DAO at construction.
 * Reads go to the cache, while writes update both the cache and the DAO. Adding re-sorts the
 * cache; removing keeps order without it. Item counts are the one query sent straight to the DAO.
 */
package com.solvenix.dogewars.fs;

import com.solvenix.dogewars.inventory.InventoryCard;
import com.solvenix.dogewars.items.ItemDao;
import com.solvenix.dogewars.items.Ship;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class InventoryShipsService {
    private ItemDao itemDao;
    /**
     * LinkedHashMap so iteration follows the sorted order built by sortShips.
     */
    private Map<Integer, InventoryShip> myShips;
    private InventoryShipDao inventoryShipDao;
    /**
     * Ship ids with a guessed name; loaded once and extended by setCardGuessed.
     */
    private Set<Integer> trueNames;

    public InventoryShipsService(ItemDao itemDao, InventoryShipDao inventoryShipDao) {
        this.itemDao = itemDao;
        this.inventoryShipDao = inventoryShipDao;
        // Builds the cache at once, so every query works straight after construction.
        readInventoryShipToCache();
    }

    public boolean hasTrueName(int id) {
        return trueNames.contains(id);
    }

    public InventoryShip getInventoryShip(int id) {
        return this.myShips.get(id);
    }

    private void readInventoryShipToCache() {
        List<InventoryShip> list = new ArrayList<InventoryShip>();
        for(InventoryShip item: this.inventoryShipDao.getInventoryList()) {
            list.add(item);
        }
        sortShips(list);

        this.myShips = new LinkedHashMap<Integer, InventoryShip>(list.size());
        for(InventoryShip item: list) {
            this.myShips.put(item.inventoryId, item);
        }

        trueNames = this.inventoryShipDao.getTrueNamesList();
    }

    private void reSortShips() {
        List<InventoryShip> list = new ArrayList<InventoryShip>(this.myShips.values());
        // Collections.sort is stable, so copies with the same ship id keep their earlier relative
        // order.
        sortShips(list);

        this.myShips = new LinkedHashMap<Integer, InventoryShip>(list.size());
        for(InventoryShip item: list) {
            this.myShips.put(item.inventoryId, item);
        }
    }

    private void sortShips(List<InventoryShip> list) {
        Collections.sort(list, new Comparator<InventoryShip>() {
            @Override
            public int compare(InventoryShip item1, InventoryShip item2) {
                // Higher ship ids first, e.g. 9 before 4.
                return -Integer.compare(item1.ship.id, item2.ship.id);
            }
        });
    }

    public Set<Integer> getUniqueShipsIds() {
        Set<Integer> ids = new HashSet<Integer>(this.myShips.size());
        for(InventoryShip ship: this.myShips.values()) {
            ids.add(ship.ship.id);
        }
        return ids;
    }

    public boolean shipExistsInInventory(int inventoryId) {
        return this.myShips.containsKey(inventoryId);
    }

    /**
     * Returns a new list in cache order, so callers can sort it without reordering the cache.
     */
    public List<InventoryShip> getInventoryList() {
        List<InventoryShip> result = new ArrayList<InventoryShip>(this.myShips.size());
        for(InventoryShip ship: this.myShips.values()) {
            result.add(ship);
        }
        return result;
    }

    public void removeFromInventory(InventoryCard inventoryCard) {
        this.removeFromInventory(inventoryCard.inventoryId);
    }

    public void removeFromInventory(int inventoryId) {
        // Removing from a LinkedHashMap keeps the remaining order, so no re-sort is needed.
        this.myShips.remove(inventoryId);
        inventoryShipDao.removeItem(inventoryId);
    }

    public int addToInventory(int itemId) {
        int inventoryId = addToInventoryInner(itemDao.findShipById(itemId)).inventoryId;
        // New entries are appended at the end of the map, so the re-sort restores ship-id order.
        reSortShips();
        return inventoryId;
    }

    public int addToInventory(Ship item) {
        int inventoryId = addToInventoryInner(item).inventoryId;
        reSortShips();
        return inventoryId;
    }

    private InventoryShip addToInventoryInner(Ship item) {
        InventoryShip inventoryItem = new InventoryShip();
        inventoryItem.ship = item;
        // The cache is keyed by the id the DAO returns for the new row.
        int inventoryId = this.inventoryShipDao.insertInventory(inventoryItem);
        this.myShips.put(inventoryId, inventoryItem);
        return inventoryItem;
    }

    public void updateFavorites(InventoryShip item, boolean value) {
        item.favourite = value;
        inventoryShipDao.updateFavorite(item.inventoryId, value);
    }

    /**
     * Empties both caches; nothing in this class reloads them, so later reads see an empty
     * inventory.
     */
    public void purgeShipsFromMem() {
        this.myShips.clear();
        this.trueNames.clear();
    }

    public int getMyShipsCount() {
        return this.myShips.size();
    }

    /**
     * Read from storage, not the cache, so it reflects the DAO's counts per ship id.
     */
    public Map<Integer, Integer> getItemCounts() {
        return inventoryShipDao.getItemCounts();
    }

    public void setCardGuessed(int shipId) {
        this.inventoryShipDao.insertTrueNameShip(shipId);
        this.trueNames.add(shipId);
    }

    public boolean shipGuessed(int shipId) {
        return this.trueNames.contains(shipId);
    }
}
