/*
 * Backs the ship inventory and collection-book screens: it creates the fragment, holds the filter
 * state the fragment sets (rarity, collection, single ship, name text, favourites, guessed,
 * duplicates, zoom) and answers the fragment's list and progress queries by reading the ship
 * service and the item catalogue through that state. Both list builders run each ship through the
 * same filter check, then sort: owned ships by rarity value then name, catalogue ships by ship id
 * descending then name. The setters only store values, so the fragment must set them before asking
 * for a list. Selling, favouriting, name guessing and equipping write through to the service, the
 * state manager or the activity's coins. In result mode a picked ship goes to the registered
 * receiver before navigating back.
 */
package com.solvenix.dogewars.fs;

import android.util.Log;

import androidx.fragment.app.Fragment;

import com.solvenix.dogewars.R;
import com.solvenix.dogewars.app.MainActivity;
import com.solvenix.dogewars.framework.StackablePresenter;
import com.solvenix.dogewars.framework.utils.ActivityUtils;
import com.solvenix.dogewars.framework.utils.CounterBag;
import com.solvenix.dogewars.inventory.FiveDragonsResultReceiver;
import com.solvenix.dogewars.items.ItemDao;
import com.solvenix.dogewars.items.Rarity;
import com.solvenix.dogewars.items.Ship;
import com.solvenix.dogewars.packs.ProgressItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class InventoryShipsPresenter implements InventoryShipsFragment.ActivityInterface, StackablePresenter {

    /**
     * Coins paid for a correct name guess; the same value is formatted into the toast and exposed
     * through getNameBonus.
     */
    static final int NAME_BONUS = 100;
    private FiveDragonsResultReceiver<InventoryShip> resultCallback;
    /**
     * Set to true only by setForResult and never cleared, so one presenter instance stays in
     * result mode once registered.
     */
    private boolean forResult = false;
    private MainActivity mainActivity;
    private final InventoryShipsService shipService;
    private ItemDao itemDao;
    private Rarity rarity;
    private ShipCollection collection;
    private boolean duplicates;
    private boolean favourites;
    private boolean collectionBook;
    /**
     * Ship ids to hide from the owned list; null when the two-argument constructor is used, which
     * turns the exclusion check off entirely.
     */
    private Set<Integer> excludeCharacterIds;
    /**
     * Inventory ids to hide; consulted only when excludeCharacterIds is non-null.
     */
    private Set<Integer> excludeInventoryCharacterIds;
    private boolean filterHidden;
    private boolean zoom;
    private boolean guessed;
    private Ship ship;
    /**
     * An empty string disables the name filter; the constructor starts it empty.
     */
    private String filterName;
    private ActivityUtils activityUtils;

    public InventoryShipsPresenter(MainActivity mainActivity,
                                       boolean collectionBook,
                                       Set<Integer> excludeCharacterIds,
                                       Set<Integer> excludeInventoryCharacterIds
    ) {

        this.mainActivity = mainActivity;
        this.collectionBook = collectionBook;
        itemDao = mainActivity.getAppManager().getItemDao();
        this.shipService = mainActivity.getAppManager().getInventoryShipsService();
        this.excludeCharacterIds = excludeCharacterIds;
        this.excludeInventoryCharacterIds = excludeInventoryCharacterIds;
        zoom = false;
        guessed = false;
        filterName = "";
    }

    public InventoryShipsPresenter(MainActivity mainActivity,
                                   boolean collectionBook
    ) {

        this(mainActivity, collectionBook, null, null);
    }

    public void setForResult(FiveDragonsResultReceiver<InventoryShip> resultCallback) {
        this.forResult = true;
        this.resultCallback = resultCallback;
    }

    @Override
    public boolean isForResult() {
        return forResult;
    }

    @Override
    public void returnWithResult(InventoryShip item) {
        // A missing receiver still navigates back, so the screen closes even if nobody takes the
        // result.
        if (resultCallback != null) {
            resultCallback.onResultReceive(item);
        }
        mainActivity.goBack();
    }


    @Override
    public List<CollectionShip> getShipsForCollectionBook() {

        List<CollectionShip> list = new ArrayList();

        // Counts come from the DAO keyed by ship id; a ship absent from the map is treated as not
        // owned.
        Map<Integer, Integer> shipIds = shipService.getItemCounts();

        for (Ship ship : itemDao.getShips()) {

            if (isShipMatchingFilters(ship)) {
                boolean owned = shipIds.containsKey(ship.id);
                // With duplicates on, owned ships are skipped, so the book lists only ships still
                // missing.
                if((duplicates && owned)) {
                    continue;
                }
                CollectionShip collectionShip = new CollectionShip();
                collectionShip.ship = ship;
                if (owned) {
                    collectionShip.count = shipIds.get(ship.id);
                } else {
                    collectionShip.count = 0;
                }
                list.add(collectionShip);
            }
        }

        Collections.sort(list, new Comparator<CollectionShip>() {
            @Override
            public int compare(CollectionShip item1, CollectionShip item2) {

                // Negated compare puts higher ids first, e.g. id 12 before id 7; names only break
                // ties between equal ids.
                int val = -Integer.compare(item1.ship.id, item2.ship.id);
                if (val == 0) {
                    return item1.ship.name.compareTo(item2.ship.name);
                } else {
                    return val;
                }
            }
        });

        return list;
    }

    @Override
    public List<InventoryShip> getShips() {
        List<InventoryShip> list = new ArrayList();
        Set<Integer> uniqIds = new HashSet<>();

        // In duplicates mode the equipped ship is placed first so its ship id is reserved and
        // later copies of the same ship are dropped in favour of the equipped copy; it is added
        // without the filter checks.
        if (duplicates) {

            InventoryShip invShip = mainActivity.getAppManager().getInventoryShipsService().getInventoryShip(getEquipedStarfighterId());
            if(invShip != null) {
                uniqIds.add(invShip.ship.id);
                list.add(invShip);
            }

        }

        for (InventoryShip ship : shipService.getInventoryList()) {

            // Exclusion applies only when excludeCharacterIds is set, and removes a ship if either
            // its ship id or its inventory id is listed.
            if (isInventoryShipMatchingFilters(ship)
                    && !(excludeCharacterIds != null && (excludeCharacterIds.contains(ship.ship.id)
                    || excludeInventoryCharacterIds.contains(ship.inventoryId)))) {
                // Keeps the first inventory entry seen per ship id, so each ship appears once.
                if (duplicates) {
                    int id = ship.ship.id;
                    if (!uniqIds.contains(id)) {
                        uniqIds.add(id);
                        list.add(ship);
                    }
                } else {
                    list.add(ship);
                }
            }
        }
        Collections.sort(list, new Comparator<InventoryShip>() {
            @Override
            public int compare(InventoryShip item1, InventoryShip item2) {

                // Higher rarity values sort first; the sort runs after collecting, so the equipped
                // ship keeps no special position in the result.
                int val = -Integer.compare(item1.ship.getRarity().getRarityValue(), item2.ship.getRarity().getRarityValue());
                if (val == 0) {
                    return item1.ship.name.compareTo(item2.ship.name);
                } else {
                    return val;
                }
            }
        });
        return list;
    }

    private boolean isInventoryShipMatchingFilters(InventoryShip ship) {
        // The favourites flag narrows only owned ships, since catalogue ships have no favourite
        // state.
        return isShipMatchingFilters(ship.ship)
                && (!favourites || ship.favourite);
    }

    private boolean isShipMatchingFilters(Ship ship) {
        InventoryShipsService shipsService = mainActivity.getAppManager().getInventoryShipsService();
        // Each null or false filter passes everything; a ship must pass all five checks.
        boolean rarityOk = rarity == null || rarity == ship.getRarity();
        boolean collectionOk = collection == null || collection == ship.getCollection();
        // With guessed on, only ships whose name has not yet been guessed pass.
        boolean guessedOk = !guessed || (guessed && !shipsService.shipGuessed(ship.id));
        boolean shipOk = this.ship == null || this.ship.id == ship.id;
        // Case-insensitive substring match, e.g. filter "fal" matches "Falcon".
        boolean nameOk = this.filterName.equals("") || ship.name.toLowerCase().contains(this.filterName.toLowerCase());
        return rarityOk && collectionOk && guessedOk && shipOk && nameOk;
    }

    @Override
    public int getNumColumns(boolean zoom) {

        // Width in dp picks a base column count: 320 gives 3, 400 gives 4, 700 gives 5; zoom then
        // adds one, so 400 with zoom gives 5.
        int width = mainActivity.getResources().getConfiguration().screenWidthDp;
        Log.i("smok", "screenWidthDp: " + width);
        int columns;
        if (width < 350) {
            columns = 3;
        } else if (width < 600) {
            columns = 4;
        } else {
            columns = 5;
        }
        if (zoom) {
            return columns + 1;
        } else {
            return columns;
        }
    }

    @Override
    public void goToShipShowPresenter(InventoryShip item) {
    }

    @Override
    public Fragment createFragment() {
        InventoryShipsFragment fragment = new InventoryShipsFragment();
        fragment.activityInterface = this;
        return fragment;
    }

    @Override
    public void setRarity(Rarity rarity) {
        this.rarity = rarity;
    }

    @Override
    public void setCollection(ShipCollection collection) {
        this.collection = collection;
    }


    @Override
    public void setDuplicates(boolean duplicates) {
        this.duplicates = duplicates;
    }

    @Override
    public List<ProgressItem> getCollectionProgressItems() {
        // Groups owned ship ids and catalogue ships by collection in one pass over each source.
        Counter<ShipCollection> counter = new Counter<ShipCollection>().invoke(Ship::getCollection);

        Map<ShipCollection, Set<Integer>> collContains = counter.getInventoryCounts();
        CounterBag<ShipCollection> counterShipColl = counter.getCounterBag();

        List<ProgressItem> progressItems = new ArrayList<ProgressItem>();
        // One item per collection that has catalogue ships; collections with owned ships but no
        // catalogue entry never appear.
        for (Map.Entry<ShipCollection, Integer> entry : counterShipColl.getEntrySet()) {
            ShipCollection shipCollection = entry.getKey();
            Integer count = entry.getValue();
            ProgressItem progressItem = new ProgressItem();
            progressItem.value = String.valueOf(shipCollection);
            progressItem.all = count;
            Set<Integer> set = collContains.get(shipCollection);
            // Distinct owned ship ids, so owning two copies of one ship counts once.
            progressItem.have = set != null ? set.size() : 0;
            // Progress is in thousandths using integer division, e.g. 3 owned of 8 gives 375.
            progressItem.progress = (progressItem.have * 1000) / progressItem.all;
            progressItems.add(progressItem);
        }
        // Largest groups first, by catalogue size rather than progress.
        Collections.sort(progressItems, new Comparator<ProgressItem>() {
            @Override
            public int compare(ProgressItem item1, ProgressItem item2) {

                return -Integer.compare(item1.all, item2.all);
            }
        });
        return progressItems;
    }

    @Override
    public List<ProgressItem> getRarityProgressItems() {

        // Same computation as the collection progress, grouped by rarity instead.
        Counter<Rarity> counter = new Counter<Rarity>().invoke(Ship::getRarity);

        Map<Rarity, Set<Integer>> collContains = counter.getInventoryCounts();
        CounterBag<Rarity> counterShipRarity = counter.getCounterBag();

        List<ProgressItem> progressItems = new ArrayList<ProgressItem>();
        for (Map.Entry<Rarity, Integer> entry : counterShipRarity.getEntrySet()) {
            Rarity shipCollection = entry.getKey();
            Integer count = entry.getValue();
            ProgressItem progressItem = new ProgressItem();
            progressItem.value = String.valueOf(shipCollection);
            progressItem.all = count;
            Set<Integer> set = collContains.get(shipCollection);
            progressItem.have = set != null ? set.size() : 0;
            progressItem.progress = (progressItem.have * 1000) / progressItem.all;
            progressItems.add(progressItem);
        }
        Collections.sort(progressItems, new Comparator<ProgressItem>() {
            @Override
            public int compare(ProgressItem item1, ProgressItem item2) {

                return -Integer.compare(item1.all, item2.all);
            }
        });
        return progressItems;
    }

    @Override
    public void sellShip(int inventoryId) {
        // Unknown inventory ids are ignored, so no coins are paid for a ship not in the cache.
        if(shipService.shipExistsInInventory(inventoryId)) {
            // The entry is read before removal because removing it drops it from the cache and its
            // price would no longer be reachable.
            InventoryShip inventoryShip = shipService.getInventoryShip(inventoryId);
            shipService.removeFromInventory(inventoryId);
            mainActivity.addCoins(inventoryShip.ship.getPrice());
        }
    }

    @Override
    public boolean getDuplicates() {
        return duplicates;
    }

    @Override
    public boolean isCollectionBook() {
        return collectionBook;
    }

    @Override
    public boolean getFavourites() {
        return favourites;
    }

    @Override
    public void setFavourites(boolean favourites) {
        this.favourites = favourites;
    }

    @Override
    public void setFavouriteForShip(InventoryShip item) {
        // Flips the current flag; the service updates both the object and storage.
        shipService.updateFavorites(item, !item.favourite);

    }

    @Override
    public boolean hasTrueName(int id) {
        return shipService.hasTrueName(id);
    }

    @Override
    public int getEquipedStarfighterId() {
        return mainActivity.getStateManager().getStateServiceFlappyStarfighter().getInventoryShipId();
    }

    @Override
    public void setShipGuessed(int shipId) {
        // Coins are granted before the guess is recorded; nothing here checks whether the ship was
        // already guessed.
        mainActivity.addCoins(NAME_BONUS);
        shipService.setCardGuessed(shipId);
        mainActivity.showToast(mainActivity.getString(R.string.you_have_recived, NAME_BONUS));
    }

    @Override
    public boolean getGuessed() {
        return guessed;
    }

    @Override
    public void setGuessed(boolean guessed) {
        this.guessed = guessed;
    }

    @Override
    public void setFilterHidden(boolean filterHidden) {
        this.filterHidden = filterHidden;
    }

    @Override
    public boolean getFilterHidden() {
        return filterHidden;
    }

    @Override
    public boolean getZoom() {
        return zoom;
    }

    @Override
    public void setZoom(boolean zoom) {
        this.zoom = zoom;
    }

    @Override
    public void setFilterName(String text) {
        this.filterName = text;
    }

    @Override
    public void removeShipFilter() {
        this.ship = null;
    }

    @Override
    public void setShip(Ship ship) {
        this.ship = ship;
    }

    @Override
    public void hideKeyboard() {
        this.activityUtils = new ActivityUtils(this.mainActivity);
        // Hides the keyboard through the static helper with the activity.
        ActivityUtils.hideSoftKeyboard(this.mainActivity);
    }

    @Override
    public void setEquipedStarfighterId(int inventoryShipId) {
        // Stores an inventory id, which getShips looks up to place the equipped ship in duplicates
        // mode.
        mainActivity.getStateManager().getStateServiceFlappyStarfighter().setInventoryShipId(inventoryShipId);
    }

    @Override
    public int getNameBonus() {
        return NAME_BONUS;
    }


    /**
     * Inner class so it can read the presenter's service and catalogue; invoke must run before
     * either getter, which otherwise return null.
     */
    private class Counter<T> {
        private Map<T, Set<Integer>> inventoryCounts;
        private CounterBag<T> counterBag;

        public Map<T, Set<Integer>> getInventoryCounts() {
            return inventoryCounts;
        }

        public CounterBag<T> getCounterBag() {
            return counterBag;
        }

        /**
         * Maps each owned ship to a key and collects distinct ship ids per key, then counts
         * catalogue ships per key through the bag.
         */
        public Counter<T> invoke(CounterFunction<Ship, T> counterFunction) {
            inventoryCounts = new HashMap<>();
            for (InventoryShip inventoryShip : shipService.getInventoryList()) {
                Ship ship = inventoryShip.ship;
                T apply = counterFunction.apply(ship);
                Set<Integer> ids = inventoryCounts.get(apply);
                if (ids == null) {
                    ids = new HashSet<>();
                    inventoryCounts.put(apply, ids);
                }
                // A set, so repeated copies of one ship add one id.
                ids.add(ship.id);
            }

            counterBag = new CounterBag<>();
            for (Ship ship : itemDao.getShips()) {
                // Every catalogue ship is counted, giving the total per key used as the
                // denominator.
                counterBag.add(counterFunction.apply(ship));
            }
            return this;
        }
    }

    /**
     * Key extractor passed to Counter, supplied here as method references such as
     * Ship::getCollection.
     */
    public interface CounterFunction<T, R> {
        R apply(T t);
    }
}
