/*
 * Checks the card rules directly on the app's classes rather than through taps:
 * InventoryItemsPresenter filters and the collection book, Card.getPrice, UpgradeProposalCreator
 * offers and rolls, GuessNameManager's puzzle, MultiSellService's selections and ExpDao levels.
 * Each test starts the activity through AppHost only for its services and catalogue; presenter and
 * multisell checks read the inventory added with own(). The upgrade test builds its own catalogue
 * of cards made by card(overall), so prices there depend only on overall.
 */
package com.solvenix.dogewars.cards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvenix.dogewars.AppHost;
import com.solvenix.dogewars.R;
import com.solvenix.dogewars.app.MainActivity;
import com.solvenix.dogewars.inventory.CollectionCard;
import com.solvenix.dogewars.inventory.ExpDao;
import com.solvenix.dogewars.inventory.GuessNameManager;
import com.solvenix.dogewars.inventory.InventoryCard;
import com.solvenix.dogewars.inventory.InventoryCardService;
import com.solvenix.dogewars.inventory.InventoryItemsPresenter;
import com.solvenix.dogewars.items.Card;
import com.solvenix.dogewars.items.ForceSide;
import com.solvenix.dogewars.items.ItemDao;
import com.solvenix.dogewars.multisell.MultiSellService;
import com.solvenix.dogewars.multisell.MultiSellService.MultisellType;
import com.solvenix.dogewars.upgrader.UpgradeProposalCreator;
import com.solvenix.dogewars.upgrader.UpgradeProposalCreator.UpgradeProposal;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.TreeSet;

/** The rules the card jobs rest on: filters, prices, upgrade offers, the name guess, duplicates, experience. */
@RunWith(RobolectricTestRunner.class)
public class CardsRulesTest {
    /**
     * The started activity, giving access to the app manager's services and item catalogue.
     */
    private MainActivity a;
    private InventoryCardService cards;

    @Before
    public void start() {
        a = AppHost.start().get();
        cards = a.getAppManager().getInventoryCardService();
    }

    @Test
    public void filtersCombineAndHonourCapExclusionsAndDuplicates() {
        // pup holds the inventory id of the 241 copy, the last added, for the exclusion test
        // below.
        int pup = own(101, 101, 125, 112, 118, 241);
        // The boolean is false for the owned-cards view and true for the collection book further
        // down.
        InventoryItemsPresenter p = new InventoryItemsPresenter(a, false);
        p.setForceSide(ForceSide.LIGHT);
        // Side and planet combine: only cards matching both remain.
        p.setPlanet("SAL");
        assertEquals(Arrays.asList("Grub Hollow", "Vella Crisp"), names(p.getCards()));
        // A further overall filter narrows the same two down to one.
        p.setOverall(75);
        assertEquals(Arrays.asList("Vella Crisp"), names(p.getCards()));

        p = new InventoryItemsPresenter(a, false);
        // With duplicates on, later copies drop out: one entry per card, five.
        p.setDuplicates(true);
        assertEquals(Arrays.asList("Such Wow", "Grub Hollow", "Vella Crisp", "Patrol Pup", "Barko Venn"), names(p.getCards()));
        // The five-argument constructor takes a cap of 80, which leaves out Such Wow and Grub
        // Hollow but keeps both Barko Venn copies.
        assertEquals(Arrays.asList("Vella Crisp", "Patrol Pup", "Barko Venn", "Barko Venn"),
                names(new InventoryItemsPresenter(a, false, null, null, 80).getCards()));
        // Card ids in the first set and inventory ids in the second are left out: both copies of
        // 101 go, and the single entry whose inventory id is pup.
        p = new InventoryItemsPresenter(a, false, new HashSet<>(Arrays.asList(101)), new HashSet<>(Arrays.asList(pup)));
        assertEquals(Arrays.asList("Such Wow", "Grub Hollow", "Vella Crisp"), names(p.getCards()));

        p = new InventoryItemsPresenter(a, true);
        // The collection book lists all 29 catalogue cards whatever is owned.
        assertEquals(29, p.getCardsForCollectionBook().size());
        p.setDuplicates(true);
        List<CollectionCard> missing = p.getCardsForCollectionBook();
        // With duplicates on, the book keeps only cards not owned: 29 minus 5 distinct owned is
        // 24, each with count 0.
        assertEquals(24, missing.size());
        assertTrue(missing.stream().allMatch(c -> c.count == 0));
    }

    @Test
    public void priceFollowsTheOverallTableAndIsZeroOutsideIt() {
        // Each row is overall then price; 39 and 101 lie outside the table and price at 0.
        int[][] table = {{39, 0}, {40, 10}, {45, 14}, {64, 30}, {65, 40}, {74, 259}, {75, 600}, {80, 1200}, {99, 2000000}, {100, 3000000}, {101, 0}};
        for (int[] row : table) {
            assertEquals("overall " + row[0], row[1], Card.getPrice(row[0]));
        }
        own(118);
        // The inventory card's own price for card 118 is checked as a whole value.
        assertEquals(45000, cards.getInventoryList().get(0).getPrice());
    }

    @Test
    public void upgradeOffersComeFromTheBandsAndSpreadOverTheSlots() {
        // One synthetic card for every overall from 40 to 100.
        List<Card> catalogue = new ArrayList<>();
        for (int overall = 40; overall <= 100; overall++) {
            catalogue.add(card(overall));
        }
        // Each band is preferred min, preferred max, allowed min, allowed max, as the multiplier
        // in percent; for a 45 base (price 14), a 64 card (price 30) gives 30 * 100 / 14 = 214,
        // within the allowed 181 to 300 but outside the preferred 190 to 210.
        int[][] bands = {{140, 160, 101, 180}, {190, 210, 181, 300}, {380, 420, 301, 450}, {480, 520, 451, 600}, {680, 720, 601, 800}};
        for (int overall = 40; overall <= 80; overall++) {
            Card base = card(overall);
            // Seeding with the overall makes each base's offers repeatable.
            Map<Integer, UpgradeProposal> offers = new UpgradeProposalCreator(new Random(overall), new ItemDao(catalogue, new ArrayList<>())).getProposals(base);
            int previous = 0;
            // TreeMap orders the offers by slot, so multipliers must rise from slot to slot.
            for (UpgradeProposal offer : new TreeMap<>(offers).values()) {
                // The multiplier is the integer percentage of the offered card's price over the
                // base card's price.
                assertEquals(offer.multiplier, Card.getPrice(offer.proposalItem.overall) * 100 / Card.getPrice(overall));
                assertTrue("ascending from " + overall, offer.multiplier > previous);
                previous = offer.multiplier;
                boolean inBand = false;
                for (int[] band : bands) {
                    // An offer fits a band if it is within the allowed range and either within the
                    // preferred range or no catalogue card reaches the preferred range at all.
                    inBand |= offer.multiplier >= band[2] && offer.multiplier <= band[3]
                            && (offer.multiplier >= band[0] && offer.multiplier <= band[1] || !hasRatio(catalogue, overall, band[0], band[1]));
                }
                assertTrue(overall + " offers x" + offer.multiplier, inBand);
            }
        }

        // Slot sets expected as the catalogue grows from card 70 alone by adding overalls 71, 75,
        // 79, 80 and 81 one at a time.
        int[][] slots = {{0}, {0, 2}, {0, 1, 2}, {0, 1, 3, 4}, {0, 1, 2, 3, 4}};
        int[] added = {71, 75, 79, 80, 81};
        List<Card> few = new ArrayList<>(Collections.singletonList(card(70)));
        for (int i = 0; i < added.length; i++) {
            few.add(card(added[i]));
            // A fresh copy of the list is passed each round, so later additions do not change an
            // earlier creator's catalogue.
            Map<Integer, UpgradeProposal> offers = new UpgradeProposalCreator(new Random(1), new ItemDao(new ArrayList<>(few), new ArrayList<>())).getProposals(card(70));
            assertEquals(toSet(slots[i]), new TreeSet<>(offers.keySet()));
        }

        for (Card owned : a.getAppManager().getItemDao().getCards()) {
            if (owned.overall <= 80) {
                // Every real catalogue card up to overall 80 gets an offer in slot 0.
                assertTrue(owned.name, new UpgradeProposalCreator(new Random(2), a.getAppManager().getItemDao()).getProposals(owned).containsKey(0));
            }
        }

        // With no ItemDao, upgrade still settles a roll: at multiplier 150 a roll of 0.66 succeeds
        // and 0.67 fails; at 700 even 0.15 fails.
        assertTrue(new UpgradeProposalCreator(roll(0.66f), null).upgrade(150));
        assertFalse(new UpgradeProposalCreator(roll(0.67f), null).upgrade(150));
        assertFalse(new UpgradeProposalCreator(roll(0.15f), null).upgrade(700));
    }

    @Test
    public void nameGuessNeedsTheFirstTwoLettersInOrderAndEachTileOnce() {
        // The card dialog is inflated unattached, only to host the puzzle's views.
        ViewGroup dialog = (ViewGroup) a.getLayoutInflater().inflate(R.layout.dialog_card, null);
        int[] finished = {0};
        // The callback counts how often the puzzle reports the name solved.
        new GuessNameManager(dialog, "Such Wow", Color.WHITE, 900, () -> finished[0]++, true).init();
        // The hidden part is the name upper-cased after its first two letters: "Such Wow" shows
        // "CH WOW".
        assertEquals("CH WOW", text(dialog, R.id.card_guess_name));

        // U before S is the wrong order: nothing is solved and both letter slots are cleared.
        CardsJobsTest.guess(dialog, "US");
        assertEquals(0, finished[0]);
        assertEquals(Arrays.asList("", ""), Arrays.asList(text(dialog, R.id.letter1), text(dialog, R.id.letter2)));
        View s = tile(dialog, "S");
        s.performClick();
        // A second tap on the same tile adds nothing, so each tile counts once.
        s.performClick();
        assertEquals("S", text(dialog, R.id.letter1));
        assertEquals("", text(dialog, R.id.letter2));
        CardsJobsTest.guess(dialog, "U");
        // U after S completes the guess: the callback runs once and the full name is shown.
        assertEquals(1, finished[0]);
        assertEquals("Such Wow", text(dialog, R.id.card_name));

        // Six distinct tiles, seeded with 42, always including the two letters to guess.
        List<Character> tiles = GuessNameManager.getRandomLetters('S', 'U', 42);
        assertEquals(6, new HashSet<>(tiles).size());
        assertTrue(tiles.contains('S') && tiles.contains('U'));
    }

    @Test
    public void multisellDuplicatesAreLaterCopiesAndFavouritesNeverSell() {
        // Inventory order, as these assertions bear out, is overalls 99, 99, 47, 45, 45, 45; index
        // 3 is the first 45 copy.
        own(101, 101, 101, 265, 125, 125);
        List<InventoryCard> inventory = cards.getInventoryList();
        cards.updateFavorites(inventory.get(3), true);
        MultiSellService service = new MultiSellService(cards);
        // COMMON takes every common that is not a favourite: 47, 45, 45.
        assertEquals(Arrays.asList(47, 45, 45), overalls(service.getInventoryCards(MultisellType.COMMON)));
        // COMMON_DUPS takes the later copies, indexes 4 and 5, after the first copy at index 3.
        assertEquals(Arrays.asList(inventory.get(4), inventory.get(5)), service.getInventoryCards(MultisellType.COMMON_DUPS));
        assertEquals(43, service.getMultiSellStats(MultisellType.COMMON).howManySc);
        // MYTHIC_DUPS takes the second 99 copy only.
        assertEquals(Arrays.asList(inventory.get(1)), service.getInventoryCards(MultisellType.MYTHIC_DUPS));
        assertEquals(0, service.getMultiSellStats(MultisellType.UNCOMMON).howManyCards);

        // Moving the favourite to index 4 leaves index 5 as the only sellable duplicate: index 3
        // is again the kept first copy.
        cards.updateFavorites(inventory.get(3), false);
        cards.updateFavorites(inventory.get(4), true);
        assertEquals(Arrays.asList(inventory.get(5)), service.getInventoryCards(MultisellType.COMMON_DUPS));
    }

    @Test
    public void levelFollowsExperience() {
        // Below zero still gives level 1, and 5000 stops at level 30; 10 experience reaches level
        // 2 and 290 level 30.
        int[][] levels = {{-5, 1}, {0, 1}, {9, 1}, {10, 2}, {25, 3}, {289, 29}, {290, 30}, {5000, 30}};
        for (int[] row : levels) {
            assertEquals("exp " + row[0], row[1], ExpDao.getLevelForExp(row[0]));
        }
    }

    /** Adds the cards and returns the inventory id of the last one. */
    private int own(int... ids) {
        int last = 0;
        for (int id : ids) {
            // addToInventory's return value is kept for the last id only.
            last = cards.addToInventory(id);
        }
        return last;
    }

    private static Card card(int overall) {
        Card card = new Card();
        // Id equals overall, so every synthetic card has its own id; only id, name and overall are
        // set.
        card.id = overall;
        card.name = "Card " + overall;
        card.overall = overall;
        return card;
    }

    private static boolean hasRatio(List<Card> catalogue, int overall, int min, int max) {
        for (Card c : catalogue) {
            // Same integer percentage as an offer's multiplier.
            int ratio = Card.getPrice(c.overall) * 100 / Card.getPrice(overall);
            if (ratio >= min && ratio <= max) {
                return true;
            }
        }
        return false;
    }

    private static Random roll(float value) {
        // Only nextFloat is fixed; every other draw of this Random stays unseeded.
        return new Random() {
            @Override
            public float nextFloat() {
                return value;
            }
        };
    }

    private static TreeSet<Integer> toSet(int[] values) {
        TreeSet<Integer> set = new TreeSet<>();
        for (int v : values) {
            set.add(v);
        }
        return set;
    }

    private static List<String> names(List<InventoryCard> list) {
        List<String> names = new ArrayList<>();
        list.forEach(c -> names.add(c.card.name));
        return names;
    }

    private static List<Integer> overalls(List<InventoryCard> list) {
        List<Integer> overalls = new ArrayList<>();
        list.forEach(c -> overalls.add(c.card.overall));
        return overalls;
    }

    private static View tile(View root, String letter) {
        // The same six tile ids as CardsJobsTest.TILES, searched in order.
        for (int id : new int[]{R.id.guess_letter1, R.id.guess_letter2, R.id.guess_letter3, R.id.guess_letter4, R.id.guess_letter5, R.id.guess_letter6}) {
            if (text(root, id).equals(letter)) {
                return root.findViewById(id);
            }
        }
        // No tile with the letter fails the test.
        throw new AssertionError("no tile " + letter);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
