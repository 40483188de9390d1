/*
 * Serves the inventory and collection-book card screens. The fragment sets filter fields through
 * the setters and then asks for card lists, which are rebuilt on each call from the inventory
 * service and the item catalogue and pass through one shared filter chain. Lists come back sorted
 * by overall, highest first, then by name. The progress methods compare catalogue totals with what
 * the inventory holds per overall, planet, type or side, using the inner Counter. When a result
 * receiver is set, picking a card hands it back and closes the screen; selling and name guessing
 * add coins through the activity.
 */
package com.solvenix.dogewars.inventory;

import android.util.Log;

import androidx.fragment.app.Fragment;

import com.solvenix.dogewars.app.MainActivity;
import com.solvenix.dogewars.framework.StackablePresenter;
import com.solvenix.dogewars.framework.utils.ActivityUtils;
import com.solvenix.dogewars.framework.utils.CounterBag;
import com.solvenix.dogewars.items.Card;
import com.solvenix.dogewars.items.CardType;
import com.solvenix.dogewars.items.ForceSide;
import com.solvenix.dogewars.items.ItemDao;
import com.solvenix.dogewars.missiontree.MissionPresenter;
import com.solvenix.dogewars.missiontree.MissionTree;
import com.solvenix.dogewars.packs.ProgressItem;
import com.solvenix.dogewars.tutorial.TutorialPhase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class InventoryItemsPresenter implements InventoryCardsFragment.ActivityInterface, StackablePresenter {
    /**
     * Coins granted for guessing a card's name; setCardGuessed pays it and getNameBonusCoins
     * reports it to the screen.
     */
    static final int NAME_BONUS = 100;

    private MainActivity mainActivity;
    /**
     * Case-insensitive substring that card names must contain; the constructor sets the empty
     * string, which turns this filter off.
     */
    private String filterName;
    /**
     * Each nullable filter below is off while it is null; a set value must equal the card's own
     * value.
     */
    private Integer overall;
    private String planet;
    private CardType cardType;
    private String army;
    private ForceSide forceSide;
    /**
     * In the inventory list this keeps one copy per card id; in the collection book it keeps only
     * cards that are not owned.
     */
    private boolean duplicates;
    private boolean favourites;
    private boolean filterHidden;
    private boolean guessed;
    private boolean zoom;
    private boolean collectionBook;
    private boolean forResult = false;
    /**
     * While set, lists are narrowed to this single card id; removeCardFilter clears it.
     */
    private Card card;
    /**
     * Cards with a higher overall are left out of getCards; the four-argument constructor passes
     * 99.
     */
    private int maxOverall;
    private ItemDao itemDao;
    private final InventoryCardService cardService;
    /**
     * Optional exclusions for getCards: whole characters by character id, and single copies by
     * inventory id. The second set is consulted only when the first is non-null.
     */
    private Set<Integer> excludeCharacterIds;
    private Set<Integer> excludeInventoryCharacterIds;
    private FiveDragonsResultReceiver<InventoryCard> resultCallback;
    private ActivityUtils activityUtils;

    public InventoryItemsPresenter(MainActivity mainActivity,
                                   boolean collectionBook,
                                   Set<Integer> excludeCharacterIds,
                                   Set<Integer> excludeInventoryCharacterIds,
                                   int maxOverall) {
        this.mainActivity = mainActivity;
        this.collectionBook = collectionBook;
        this.itemDao = mainActivity.getAppManager().getItemDao();
        this.cardService = mainActivity.getAppManager().getInventoryCardService();
        this.excludeCharacterIds = excludeCharacterIds;
        this.excludeInventoryCharacterIds = excludeInventoryCharacterIds;
        this.guessed = false;
        this.zoom = false;
        this.filterName = "";
        this.maxOverall = maxOverall;
    }

    public InventoryItemsPresenter(MainActivity mainActivity,
                                   boolean collectionBook,
                                   Set<Integer> excludeCharacterIds,
                                   Set<Integer> excludeInventoryCharacterIds) {
        this(mainActivity, collectionBook, excludeCharacterIds, excludeInventoryCharacterIds, 99);
    }

    public InventoryItemsPresenter(MainActivity mainActivity, boolean collectionBook) {
        // Without exclusion sets, every inventory copy passes the exclusion check in getCards.
        this(mainActivity, collectionBook, null, null);
    }

    /**
     * Switches the screen into picking mode; the callback later receives the chosen card in
     * returnWithResult.
     */
    public void setForResult(FiveDragonsResultReceiver<InventoryCard> callback) {
        this.forResult = true;
        this.resultCallback = callback;
    }

    @Override
    public boolean isForResult() {
        return this.forResult;
    }

    @Override
    public void returnWithResult(InventoryCard result) {
        // Without a receiver the pick is dropped, but the screen still closes.
        if (resultCallback != null) {
            resultCallback.onResultReceive(result);
        }
        mainActivity.goBack();
    }

    @Override
    public List<CollectionCard> getCardsForCollectionBook() {
        List<CollectionCard> cards = new ArrayList<>();
        // Maps card id to owned count; a catalogue card missing from the map is shown with count
        // 0.
        Map<Integer, Integer> inventoryCardCounts = this.cardService.getItemCounts();
        for (Card card : this.itemDao.getCards()) {
            if (isCardMatchingFilters(card)) {
                boolean hasItem = inventoryCardCounts.containsKey(card.id);
                // With duplicates on, owned cards are skipped, so only missing cards remain in the
                // book.
                if (!duplicates || !hasItem) {
                    CollectionCard c = new CollectionCard();
                    c.card = card;
                    if (hasItem) {
                        c.count = inventoryCardCounts.get(card.id);
                    } else {
                        c.count = 0;
                    }
                    cards.add(c);
                }
            }
        }
        // Highest overall first; ties go by name in String order, so overall 90 comes before 85,
        // and two cards at 85 sort as "Ace" then "Bolt".
        Collections.sort(cards, new Comparator<CollectionCard>() {
            @Override
            public int compare(CollectionCard c1, CollectionCard c2) {
                int ovrComparison = -Integer.compare(c1.card.overall, c2.card.overall);
                return ovrComparison != 0 ? ovrComparison : (c1.card.name.compareTo(c2.card.name));
            }
        });
        return cards;
    }

    @Override
    public List<InventoryCard> getCards() {
        List<InventoryCard> cards = new ArrayList<>();
        Set<Integer> addedIds = new HashSet<>();

        // Each copy is a separate entry, so the same card can appear several times unless
        // duplicates is on.
        for (InventoryCard inventoryCard : cardService.getInventoryList()) {
            // The overall cap is checked first, then the shared filters plus the favourites flag.
            if (inventoryCard.card.overall <= maxOverall && isInventoryCardMatchingFilters(inventoryCard)) {
                if (this.excludeCharacterIds == null ||
                        (!this.excludeCharacterIds.contains(inventoryCard.card.characterId) &&
                         (excludeInventoryCharacterIds == null ||
                          !excludeInventoryCharacterIds.contains(inventoryCard.inventoryId)))) {
                    // The first copy met is kept, so the order of the inventory list decides which
                    // inventoryId represents the card.
                    if (duplicates) {
                        int cardId = inventoryCard.card.id;
                        if (!addedIds.contains(cardId)) {
                            addedIds.add(cardId);
                            cards.add(inventoryCard);
                        }
                    } else {
                        cards.add(inventoryCard);
                    }
                }
            }
        }
        // Collections.sort is stable, so copies of one card keep their inventory order.
        Collections.sort(cards, new Comparator<InventoryCard>() {
            @Override
            public int compare(InventoryCard c1, InventoryCard c2) {
                int ovrComparison =  -Integer.compare(c1.card.overall, c2.card.overall);
                return ovrComparison != 0 ? ovrComparison : (c1.card.name.compareTo(c2.card.name));
            }
        });
        return cards;
    }

    /**
     * Favourites only applies to owned copies, which is why it sits here and not in
     * isCardMatchingFilters.
     */
    private boolean isInventoryCardMatchingFilters(InventoryCard inventoryCard) {
        return isCardMatchingFilters(inventoryCard.card)
                && (!favourites || inventoryCard.favorite);
    }

    /**
     * Every active filter must pass. The collection book uses this check alone, and the inventory
     * list adds favourites on top. With guessed on, cards whose character name was already guessed
     * are dropped, leaving those still to guess.
     */
    private boolean isCardMatchingFilters(Card card) {
        InventoryCardService inventoryCardService = mainActivity.getAppManager().getInventoryCardService();
        return (overall == null || overall.equals(card.overall))
                && (planet == null || planet.equals(card.planet))
                && (cardType == null || cardType.equals(card.cardType))
                && (forceSide == null || forceSide.equals(card.forceSide))
                && (army == null || army.equals(card.army))
                && (!guessed || (guessed && !inventoryCardService.cardGuessed(card.characterId)))
                && (this.card == null || this.card.id == card.id)
                && (filterName.equals("") || card.name.toLowerCase().contains(filterName.toLowerCase()));
    }

    @Override
    public int getNumColumns(boolean addZoomOption) {
        // Columns by screen width in dp: below 350 gives 3, below 600 gives 4, otherwise 5. The
        // zoom option adds one more, so a 400 dp screen gives 4, or 5 with zoom.
        int screenWidthDp = mainActivity.getResources().getConfiguration().screenWidthDp;
        Log.i("smok", "screenWidthDp: " + screenWidthDp);
        int numColumns;

        if (screenWidthDp < 350) {
            numColumns = 3;
        } else if (screenWidthDp < 600) {
            numColumns = 4;
        } else {
            numColumns = 5;
        }
        return addZoomOption ? numColumns + 1 : numColumns;
    }

    @Override
    public Fragment createFragment() {
        InventoryCardsFragment fragment = new InventoryCardsFragment();
        // The fragment calls back into this presenter for all of its data and actions.
        fragment.activityInterface = this;
        return fragment;
    }

    @Override
    public void setOverall(Integer overall) {
        this.overall = overall;
    }

    @Override
    public void setPlanet(String planet) {
        this.planet = planet;
    }

    @Override
    public void setCardType(CardType cardType) {
        this.cardType = cardType;
    }

    @Override
    public void setArmy(String army) {
        this.army = army;
    }

    @Override
    public void setForceSide(ForceSide forceSide) {
        this.forceSide = forceSide;
    }

    @Override
    public void setDuplicates(boolean duplicates) {
        this.duplicates = duplicates;
    }


    @Override
    public List<ProgressItem> getOverallProgressItems() {
        // Groups by overall: inventoryCounts holds the distinct owned card ids per overall, and
        // the bag counts catalogue cards per overall.
        Counter<Integer> counter = new Counter<Integer>().invoke(card -> card.overall);
        Map<Integer, Set<Integer>> inventoryCounts = counter.getInventoryCounts();
        CounterBag<Integer> counts = counter.getCounterBag();

        List<ProgressItem> res = new ArrayList<>();
        for (Map.Entry<Integer, Integer> overallCount : counts.getEntrySet()) {
            int overall = overallCount.getKey();
            int count = overallCount.getValue();
            ProgressItem item = new ProgressItem();
            item.value = String.valueOf(overall);
            item.all = count;
            Set<Integer> itemsForOverall = inventoryCounts.get(overall);
            // Owned cards per key are distinct card ids, so three copies of one card count once; a
            // key nobody owns gets 0.
            item.have = itemsForOverall != null ? itemsForOverall.size() : 0;
            // Progress in thousandths with integer division: 3 owned of 8 gives 375.
            item.progress = item.have * 1000 / item.all;
            res.add(item);
        }
        Collections.sort(res, new Comparator<ProgressItem>() {
            @Override
            public int compare(ProgressItem p1, ProgressItem p2) {
                // The value holds the overall as text and is parsed back, so 100 sorts above 99
                // numerically rather than by string order.
                return -Integer.compare(Integer.valueOf(p1.value), Integer.valueOf(p2.value));
            }
        });
        return res;
    }

    @Override
    public List<ProgressItem> getPlanetProgressItems() {
        Counter<String> counter = new Counter<String>().invoke(card -> card.planet);
        Map<String, Set<Integer>> inventoryCounts = counter.getInventoryCounts();
        CounterBag<String> counts = counter.getCounterBag();

        List<ProgressItem> res = new ArrayList<>();
        for (Map.Entry<String, Integer> planetCount : counts.getEntrySet()) {
            String planet = planetCount.getKey();
            int count = planetCount.getValue();
            ProgressItem item = new ProgressItem();
            item.value = String.valueOf(planet);
            item.all = count;

            Set<Integer> itemsForPlanets = inventoryCounts.get(planet);
            item.have = itemsForPlanets != null ? itemsForPlanets.size() : 0;

            item.progress = item.have * 1000 / item.all;
            res.add(item);
        }
        Collections.sort(res, new Comparator<ProgressItem>() {
            @Override
            public int compare(ProgressItem p1, ProgressItem p2) {
                // Planets with the most catalogue cards come first.
                return -Integer.compare(p1.all, p2.all);
            }
        });
        return res;
    }

    @Override
    public List<ProgressItem> getCardTypeProgressItems() {
        Counter<CardType> counter = new Counter<CardType>().invoke(card -> card.cardType);
        Map<CardType, Set<Integer>> inventoryCounts = counter.getInventoryCounts();
        CounterBag<CardType> counts = counter.getCounterBag();

        List<ProgressItem> res = new ArrayList<>();
        for (Map.Entry<CardType, Integer> overallCount : counts.getEntrySet()) {
            CardType cardType = overallCount.getKey();
            int count = overallCount.getValue();
            ProgressItem item = new ProgressItem();
            item.value = cardType.name();
            item.all = count;

            Set<Integer> itemsForCardTypes = inventoryCounts.get(cardType);
            item.have = itemsForCardTypes != null ? itemsForCardTypes.size() : 0;
            // Icon shown on the type's row.
            item.resId = cardType.getMiniResId();
            item.progress = item.have *1000 / item.all;
            res.add(item);
        }
        Collections.sort(res, new Comparator<ProgressItem>() {
            @Override
            public int compare(ProgressItem p1, ProgressItem p2) {
                // The value is the enum name, turned back into its constant; the higher ordinal
                // comes first.
                return -Integer.compare(CardType.valueOf(p1.value).ordinal(), CardType.valueOf(p2.value).ordinal());
            }
        });
        return res;
    }

    @Override
    public List<ProgressItem> getArmyProgressItems() {
        // Counts catalogue cards per army; this method does not read the inventory.
        Map<String, Integer> counts = new HashMap<>();
        for (Card c : itemDao.getCards()) {
            Integer count = counts.get(c.army);
            if (count == null) {
                counts.put(c.army, 1);
            } else {
                counts.put(c.army, count+1);
            }
        }

        List<ProgressItem> res = new ArrayList<>();
        for (Map.Entry<String, Integer> overallCount : counts.entrySet()) {
            String army = overallCount.getKey();
            int count = overallCount.getValue();
            ProgressItem item = new ProgressItem();
            item.value = String.valueOf(army);
            item.all = count;
            item.have = 1;
            item.progress = item.have *1000 / item.all;
            res.add(item);
        }
        Collections.sort(res, new Comparator<ProgressItem>() {
            @Override
            public int compare(ProgressItem p1, ProgressItem p2) {
                return -Integer.compare(p1.all, p2.all);
            }
        });
        return res;
    }

    @Override
    public List<ProgressItem> getForceSideProgressItems() {
        Counter<ForceSide> counter = new Counter<ForceSide>().invoke(card -> card.forceSide);
        Map<ForceSide, Set<Integer>> inventoryCounts = counter.getInventoryCounts();
        CounterBag<ForceSide> counts = counter.getCounterBag();

        List<ProgressItem> res = new ArrayList<>();
        for (Map.Entry<ForceSide, Integer> forceSideCount : counts.getEntrySet()) {
            ForceSide forceSide = forceSideCount.getKey();
            int count = forceSideCount.getValue();
            ProgressItem item = new ProgressItem();
            item.value = forceSide.name();
            item.all = count;

            Set<Integer> itemsForForceSide = inventoryCounts.get(forceSide);
            item.have = itemsForForceSide != null ? itemsForForceSide.size() : 0;
            // The row label comes from the side's full-name resource.
            item.nameResId = forceSide.getFullName();
            item.progress = item.have *1000 / item.all;
            res.add(item);
        }
        Collections.sort(res, new Comparator<ProgressItem>() {
            @Override
            public int compare(ProgressItem p1, ProgressItem p2) {
                return -Integer.compare(ForceSide.valueOf(p1.value).ordinal(), ForceSide.valueOf(p2.value).ordinal());
            }
        });
        return res;
    }

    @Override
    public void sellCard(int inventoryId) {
        // Unknown inventory ids are ignored, so selling the same copy twice pays only once.
        if (cardService.cardExistsInInventory(inventoryId)) {
            // The copy is read before it is removed, so its price is still available.
            InventoryCard card = cardService.getInventoryCard(inventoryId);
            cardService.removeFromInventory(inventoryId);
            mainActivity.addCoins(card.getPrice());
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
    public boolean getGuessed() {
        return guessed;
    }

    @Override
    public void setFavourites(boolean favourites) {
        this.favourites = favourites;
    }

    @Override
    public void setGuessed(boolean guessed) {
        this.guessed = guessed;
    }

    @Override
    public void setFavouriteForCard(InventoryCard card) {
        // Flips the copy's current favourite flag.
        cardService.updateFavorites(card, !card.favorite);
    }

    @Override
    public boolean getFilterHidden() {
        return filterHidden;
    }

    @Override
    public boolean hasTrueName(int characterId) {
        return cardService.hasTrueName(characterId);
    }

    @Override
    public void goToMissionTree(InventoryCard inventoryCard, MissionTree missionTree) {
        // Hands navigation to the activity, with a mission presenter for this copy.
        mainActivity.gotoPresenter(new MissionPresenter(mainActivity, missionTree, inventoryCard));
    }

    @Override
    public void goToMergeCard(InventoryCard inventoryCard) {
        // The merge screen receives the copy that will gain experience.
        mainActivity.gotoPresenter(new InventoryMergePresenter(mainActivity, inventoryCard));
    }

    @Override
    public void setCard(Card card) {
        this.card = card;
    }

    @Override
    public void removeCardFilter() {
        this.card = null;
    }

    @Override
    public void hideKeyboard() {
        activityUtils = new ActivityUtils(mainActivity);
        ActivityUtils.hideSoftKeyboard(mainActivity);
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
    public void setCardGuessed(int characterId) {
        // Pays the bonus before marking the character guessed; each call pays again.
        mainActivity.addCoins(NAME_BONUS);
        cardService.setCardGuessed(characterId);
    }

    @Override
    public void setFilterHidden(boolean filterHidden) {
        this.filterHidden = filterHidden;
    }

    @Override
    public void setFilterName(String filterName) {
        this.filterName = filterName;
    }

    @Override
    public boolean isTutorialActive() {
        return mainActivity.isTutorialActive();
    }
    @Override
    public TutorialPhase getTutorialPhase() {
        return mainActivity.getTutorialPhase();
    }
    @Override
    public void setTutorialPhase(TutorialPhase tutorialPhase) {
        mainActivity.setTutorialPhase(tutorialPhase);
    }

    @Override
    public int getMaxOverall() {
        return this.maxOverall;
    }

    @Override
    public int getNameBonusCoins() {
        return NAME_BONUS;
    }


    /**
     * Collects, for one key function, the owned card ids per key and the catalogue card counts per
     * key. invoke must run before either getter, which return null until then.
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
         * Replaces both results on every call, so one Counter can be reused with a new key
         * function.
         */
        public Counter<T> invoke(CounterFunction<Card, T> consumer) {
            inventoryCounts = new HashMap<>();
            for (InventoryCard inventoryCard : cardService.getInventoryList()) {
                Card card = inventoryCard.card;
                // Key for this card, of whatever type the function returns.
                T overall = consumer.apply(card);
                Set<Integer> itemIdsForOverall = inventoryCounts.get(overall);
                if (itemIdsForOverall == null) {
                    itemIdsForOverall = new HashSet<>();
                    inventoryCounts.put(overall, itemIdsForOverall);
                }
                itemIdsForOverall.add(card.id);
            }

            counterBag = new CounterBag<T>();
            for (Card c : itemDao.getCards()) {
                counterBag.add(consumer.apply(c));
            }
            return this;
        }
    }

    /**
     * Maps a card to the key it is grouped under.
     */
    public interface CounterFunction<I, O> {
        O apply(I input);
    }
}
