/*
 * Drives the card screens of a started MainActivity with real view clicks under Robolectric and
 * checks what the grid, the dialogs and the stored inventory show afterwards. Each test adds cards
 * with own(), then taps menu tiles, grid cells and dialog buttons through helpers that advance the
 * host clock (AppHost.wait) after every click, so animations and posted work settle before the
 * next assertion. The card grid is read through its adapter (shown, gridNames), the open dialog
 * through the fragment tagged "FullScreenDialog", and stored state through InventoryCardService or
 * a new InventoryDao. start() runs before each test and marks the tutorial finished. The static
 * guess helper and TILES are shared with CardsRulesTest.
 */
package com.solvenix.dogewars.cards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import com.solvenix.dogewars.AppHost;
import com.solvenix.dogewars.R;
import com.solvenix.dogewars.app.MainActivity;
import com.solvenix.dogewars.inventory.InventoryCard;
import com.solvenix.dogewars.inventory.InventoryCardService;
import com.solvenix.dogewars.inventory.InventoryDao;
import com.solvenix.dogewars.packs.ProgressItem;
import com.solvenix.dogewars.tutorial.TutorialPhase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.function.BooleanSupplier;

/**
 * The card jobs as a player runs them from the main menu, with the tutorial already behind them
 * and the cards they own added through the app's inventory service (as packs would add them).
 */
@RunWith(RobolectricTestRunner.class)
public class CardsJobsTest {
    /**
     * The activity under test, made anew before each test; every helper looks its views up here.
     */
    private MainActivity a;
    /**
     * The activity's inventory service: own() adds through it, and tests read counts, lists and
     * favourites back from it.
     */
    private InventoryCardService cards;

    @Before
    public void start() {
        // AppHost.start() hands back an ActivityController; get() yields the created activity.
        a = AppHost.start().get();
        // Marks the tutorial finished before any tap, so the menu buttons below open the card
        // screens as for a returning player.
        a.setTutorialPhase(TutorialPhase.FINISHED);
        cards = a.getAppManager().getInventoryCardService();
    }

    @Test
    public void myCardsGridIsSortedAndEachFilterNarrowsAndClears() throws Exception {
        // Repeated ids add separate copies, so the grid holds seven entries with two pairs of
        // duplicates.
        own(101, 101, 241, 125, 112, 112, 118);
        // Card 125's name counts as guessed before the grid opens; the visible-text check below
        // reads what the cells draw, not the adapter's names.
        cards.setCardGuessed(125);
        tap(R.id.my_cards);
        // gridNames reads card.name from the adapter items, so it lists the stored names in grid
        // order, one entry per copy.
        assertEquals(Arrays.asList("Such Wow", "Grub Hollow", "Vella Crisp", "Vella Crisp", "Patrol Pup", "Barko Venn", "Barko Venn"), gridNames());
        List<String> texts = AppHost.visibleTexts(grid());
        assertTrue(texts.toString(), texts.contains("Such Wow") && texts.contains("Dogeub Hollow"));

        // Each row holds a filter button, the value of the row to pick in its slide-in list, and
        // the cells expected afterwards; for example filter_4 with "75" leaves 2 of the 7 cards.
        Object[][] filters = {{R.id.filter_4, "75", 2}, {R.id.filter_1, "KAM", 2}, {R.id.filter_3, "ENDOR", 2}, {R.id.filter_5, "DARK", 1}};
        for (Object[] f : filters) {
            pickFilter((int) f[0], (String) f[1]);
            // The message f[1] + "" names the filter value when the count is wrong.
            assertEquals(f[1] + "", f[2], shown());
            // A second tap on the same filter button clears it, which is checked before the next
            // filter so each filter is tested alone rather than combined.
            tap((int) f[0]);
            assertEquals(7, shown());
        }
        // The filter grid is already closed, so the card grid stays where it is.
        a.findViewById(R.id.filter_6).performClick();
        // Read at once, before any wait, so a started slide animation would already show as a
        // non-zero translation.
        assertEquals(0f, grid().getTranslationX(), 0f);
        // After the wait filter_6 is on: later copies drop out, so the two Vella Crisp and two
        // Barko Venn become one each, 7 entries down to 5.
        AppHost.wait(1000);
        assertEquals(Arrays.asList("Such Wow", "Grub Hollow", "Vella Crisp", "Patrol Pup", "Barko Venn"), gridNames());
        tap(R.id.filter_6);
        assertEquals(7, shown());

        // Kept to compare against after the extra filters, since one of them changes the layout
        // rather than the card count.
        int columns = grid().getNumColumns();
        // Each row holds a button of the additional-filters panel and the cell count it leaves:
        // button1 leaves 0, button2 leaves 6, button3 leaves all 7.
        int[][] extras = {{R.id.button1, 0}, {R.id.button2, 6}, {R.id.button3, 7}};
        for (int[] e : extras) {
            // The panel is reopened before every button, as it is closed again after a pick.
            tap(R.id.additional_filters_button);
            tap(e[0]);
            assertEquals(e[1], shown());
            // button1 and button2 are turned off again with the same two taps, restoring all 7;
            // button3 stays on, and after the loop the grid has one column more.
            if (e[0] != R.id.button3) {
                tap(R.id.additional_filters_button);
                tap(e[0]);
                assertEquals(7, shown());
            }
        }
        assertEquals(columns + 1, grid().getNumColumns());

        // The search field narrows both the card grid and its own suggestion list.
        AutoCompleteTextView search = a.findViewById(R.id.player_autocomplete);
        search.setText("CRISP");
        // The search filter runs in the background, so the test polls instead of waiting a fixed
        // time; "CRISP" matches both Vella Crisp copies, giving 2 cells.
        until(() -> shown() == 2);
        // The suggestion list has one entry for the two matching copies.
        assertEquals(1, search.getAdapter().getCount());
        // Builds the first suggestion row with the grid as parent only to read the name text it
        // shows.
        assertEquals("Dogella Crisp", ((TextView) search.getAdapter().getView(0, null, grid()).findViewById(R.id.text_name)).getText().toString());
        // Closing the search empties the field and brings back all 7 cards, again after background
        // filtering.
        tap(R.id.autocomplete_close);
        until(() -> shown() == 7);
        assertEquals("", search.getText().toString());
    }

    @Test
    public void cardDialogSellsRefusesFavouriteTogglesFavouriteAndGuessesNameOnce() {
        // The grid puts Such Wow first, so cell 1 below is one of the two Barko Venn copies.
        own(101, 101, 125);
        tap(R.id.my_cards);
        tapCell(1);
        View dialog = dialog();
        // 14 is Card.getPrice(45), the price row CardsRulesTest checks for overall 45.
        assertTrue(AppHost.visibleTexts(dialog).contains("Sell for 14"));
        dialog.findViewById(R.id.dialog_favourite).performClick();
        // Read back through a new InventoryDao, so the check goes to what is stored rather than to
        // the dialog.
        assertTrue(new InventoryDao(a, a.getAppManager().getItemDao()).getInventoryList().stream().anyMatch(c -> c.favorite));
        click(dialog, R.id.sellButton);
        // While the card is a favourite, Sell only shows a refusal and nothing is sold.
        assertTrue(AppHost.visibleTexts(dialog).contains("You can't sell a favourite card!"));
        // Favourite is turned off again; Sell then asks for confirmation, which ok_button gives.
        dialog.findViewById(R.id.dialog_favourite).performClick();
        click(dialog, R.id.sellButton);
        click(dialog, R.id.ok_button);
        // 5000 starting coins plus the 14 from the sale.
        assertEquals(5014, a.getCoins());
        // One Barko Venn copy is gone; the other and Such Wow remain.
        assertEquals(Arrays.asList("Such Wow", "Barko Venn"), gridNames());

        // Cell 0 is Such Wow, whose name has not been guessed in this test.
        tapCell(0);
        dialog = dialog();
        // Opens the name puzzle with its six letter tiles.
        click(dialog, R.id.dialog_change_name);
        // Each tile must be laid out with a width and must not cover the merge button.
        Rect merge = onScreen(dialog.findViewById(R.id.dialog_merge));
        for (int id : TILES) {
            Rect tile = onScreen(dialog.findViewById(id));
            assertTrue(tile.width() > 0 && !Rect.intersects(tile, merge));
        }
        assertGuessRowOnTheName(dialog);
        // Tapping S then U, the first two letters in order, solves the puzzle: the name shows in
        // full and 100 coins are added, 5014 to 5114.
        guess(dialog, "SU");
        assertEquals("Such Wow", ((TextView) dialog.findViewById(R.id.card_name)).getText().toString());
        assertEquals(5114, a.getCoins());
        // The glass button closes the dialog; the cell then shows the real name.
        click(dialog, R.id.glass);
        assertTrue(AppHost.visibleTexts(grid()).contains("Such Wow"));
        // Reopened, the card offers no guess any more and pays nothing again, so a name is
        // rewarded only once.
        tapCell(0);
        assertEquals(View.GONE, dialog().findViewById(R.id.dialog_change_name).getVisibility());
        assertEquals(5114, a.getCoins());

        click(dialog(), R.id.glass);
        tapCell(1); // a type with a black name
        dialog = dialog();
        click(dialog, R.id.dialog_change_name);
        // The colour check in this helper matters here, as this card's name is drawn in black.
        assertGuessRowOnTheName(dialog);
        guess(dialog, "BA");
        assertEquals("Barko Venn", ((TextView) dialog.findViewById(R.id.card_name)).getText().toString());
    }

    /** The rest of the name stands on the card in the hidden name's place, in the name's colour. */
    private static void assertGuessRowOnTheName(View dialog) {
        // The solved name and the remaining letters must line up on the card face.
        TextView name = dialog.findViewById(R.id.card_name);
        TextView rest = dialog.findViewById(R.id.card_guess_name);
        // The row holding the remaining letters is their parent view, compared in screen
        // coordinates.
        Rect row = onScreen((View) rest.getParent());
        // The whole row must lie inside the card image.
        assertTrue(onScreen(dialog.findViewById(R.id.main_card)).contains(row));
        // Vertical centres may differ by at most one pixel, so the rest sits on the name's line.
        assertTrue(Math.abs(row.centerY() - onScreen(name).centerY()) <= 1);
        assertEquals(name.getCurrentTextColor(), rest.getCurrentTextColor());
    }

    @Test
    public void collectionBookShowsEveryCardWithCountsAndFiltersToTheMissingOnes() {
        // Two copies of 101 and one of 241: two distinct cards owned.
        own(101, 101, 241);
        tap(R.id.my_ships);
        // The collection book lists every catalogue card, owned or not: 29 cells.
        assertEquals(29, shown());
        View missing = grid().getChildAt(0);
        // A card not owned is drawn at 0.4 alpha with an empty name.
        assertEquals(0.4f, missing.getAlpha(), 0.001);
        assertEquals("", ((TextView) missing.findViewById(R.id.card_name)).getText().toString());
        // Filtering to overall 45 brings an owned card to cell 0.
        pickFilter(R.id.filter_4, "45");
        View owned = grid().getChildAt(0);
        assertEquals(1f, owned.getAlpha(), 0.001);
        // The owned card shows full alpha, its name and the copy count 2 in its circle.
        assertEquals(Arrays.asList("Dogerko Venn", "2"), Arrays.asList(((TextView) owned.findViewById(R.id.card_name)).getText().toString(),
                ((TextView) owned.findViewById(R.id.circle_text)).getText().toString()));
        // The overall filter is cleared first, so filter_6 acts alone.
        tap(R.id.filter_4);
        tap(R.id.filter_6);
        // filter_6 here keeps only the cards not owned: 29 minus the 2 distinct owned leaves 27.
        assertEquals(27, shown());
        tap(R.id.filter_6);
        assertEquals(29, shown());
    }

    @Test
    public void upgraderSwapsTheCardOnSuccessLosesItOnFailure() {
        // Barko Venn (overall 45) and Such Wow (overall 99).
        own(101, 125);
        // A one-element array, because the anonymous Random below may only capture an effectively
        // final local, while the test changes the roll later.
        final float[] roll = {0f};
        // Replaces the activity's random source; only nextFloat is fixed, so the seed 3 still
        // drives any other draw, such as which offers are made.
        a.rand = new Random(3) {
            @Override
            public float nextFloat() {
                return roll[0];
            }
        };
        tap(R.id.exchange);
        // old_skin opens the pick of the card to upgrade.
        tap(R.id.old_skin);
        // The max-overall notice shows, and Such Wow (99) is not offered for upgrading, leaving
        // only Barko Venn.
        assertEquals(View.VISIBLE, a.findViewById(R.id.max_overall_text).getVisibility());
        assertEquals(Arrays.asList("Barko Venn"), gridNames());
        tapCell(0);
        // The chance depends on the offer preselected, so either 66% or 70% is accepted.
        assertTrue(text(R.id.percent_text).matches("Chance of success: (66|70)%"));
        // Barko Venn (45) gets two offers, in slots 0 and 2; its next card (53 or 55) gets three.
        assertEquals(Arrays.asList(View.VISIBLE, View.GONE, View.VISIBLE), visibility(R.id.upgrader_x15, R.id.upgrader_x2, R.id.upgrader_x4));
        // The overall of the card offered in the first new slot, which is expected to replace the
        // old one.
        String offered = ((TextView) a.findViewById(R.id.new_skin1).findViewById(R.id.card_overall)).getText().toString();

        tap(R.id.upgrade_skin_button);
        AppHost.wait(10000);
        // With a roll of 0 the upgrade succeeds: after the animation the inventory holds Such Wow
        // and the offered card instead of Barko Venn.
        assertEquals(Arrays.asList(99, Integer.parseInt(offered)), overalls());
        tap(R.id.button_next);
        // Next carries the won card over as the card to upgrade, now with offers in all three
        // slots.
        assertEquals(offered, ((TextView) a.findViewById(R.id.old_skin).findViewById(R.id.card_overall)).getText().toString());
        assertEquals(Arrays.asList(View.VISIBLE, View.VISIBLE, View.VISIBLE), visibility(R.id.upgrader_x15, R.id.upgrader_x2, R.id.upgrader_x4));

        // A roll of 0.99 fails this upgrade, and the card is lost rather than kept.
        roll[0] = 0.99f;
        tap(R.id.upgrade_skin_button);
        AppHost.wait(10000);
        // Only Such Wow (99) is left in the inventory.
        assertEquals(Arrays.asList(99), overalls());
        tap(R.id.button_go_to_cards);
        // The go-to-cards button lands on the card grid, showing the one remaining card.
        assertEquals(Arrays.asList("Such Wow"), gridNames());
    }

    @Test
    public void multisellSellsARarityButNotFavouritesAndSaysWhenNoneAreLeft() throws Exception {
        // Inventory list order, as the assertions bear out, holds overalls 99, 99, 47, 45, 45, 45,
        // so index 3 is the first overall-45 copy.
        own(101, 101, 101, 265, 125, 125);
        // Index 3 becomes a favourite and must survive the commons sale.
        cards.updateFavorites(cards.getInventoryList().get(3), true);
        ((ViewPager) a.findViewById(R.id.viewpager)).setCurrentItem(1);
        AppHost.wait(1000);
        tap(R.id.multisell);
        View commons = a.findViewById(R.id.cell1).findViewById(R.id.button1);
        // Texts 3 to 5 of the Common button are its rarity, the count of sellable cards and their
        // total price: 3 non-favourite commons for 43.
        assertEquals(Arrays.asList("Common", "3", "43"), AppHost.visibleTexts(commons).subList(3, 6));
        // The second button of the same cell is the duplicates option.
        assertTrue(AppHost.visibleTexts(a.findViewById(R.id.cell1).findViewById(R.id.button2)).contains("Duplicates"));
        commons.performClick();
        AppHost.wait(1000);
        View dialog = dialog();
        // Tapping the rarity opens a confirmation that repeats the count and price.
        assertTrue(AppHost.visibleTexts(dialog).contains("Sell 3 cards for 43 credits?"));
        dialog.findViewById(R.id.ok_button).performClick();
        // Selling runs in the background, so the test polls until three cards remain and the
        // dialog has closed.
        until(() -> cards.getMyCardsCount() == 3 && a.getSupportFragmentManager().findFragmentByTag("FullScreenDialog") == null);
        // 5000 starting coins plus 43.
        assertEquals(5043, a.getCoins());
        // Both Such Wow copies and the favourite 45 remain.
        assertEquals(Arrays.asList(99, 99, 45), overalls());
        commons.performClick();
        AppHost.wait(500);
        // With no non-favourite commons left, the same tap shows a notice instead of a dialog.
        assertTrue(AppHost.visibleTexts(a.getWindow().getDecorView()).contains("No cards to sell"));
    }

    @Test
    public void mergeTurnsOtherCopiesIntoExperienceThatIsKept() {
        // Three copies of the same card, all starting at 0 experience.
        own(101, 101, 101);
        // A copy's own experience goes over with it, plus the bonus for each copy.
        InventoryCard copy = cards.getInventoryList().get(1);
        // Set on the object held by the list as well as in storage, so both agree on 30.
        copy.exp = 30;
        cards.updateExp(copy.inventoryId, 30);
        tap(R.id.my_cards);
        tapCell(0);
        // Merge opens at level 1, 0/10 toward level 2, and lists the two other copies as merge
        // material.
        click(dialog(), R.id.dialog_merge);
        assertEquals(Arrays.asList("1", "0/10", "2"), Arrays.asList(text(R.id.level_first), text(R.id.progress_bar_text), text(R.id.level_second)));
        assertEquals(2, shown());
        tapCell(0);
        tapCell(1);
        tap(R.id.merge_button);
        AppHost.wait(2000);
        // 54 = the copy's own 30 plus 12 for each of the two copies; 54 experience is level 6,
        // with 60 needed for level 7.
        assertEquals(Arrays.asList("6", "54/60", "7"), Arrays.asList(text(R.id.level_first), text(R.id.progress_bar_text), text(R.id.level_second)));
        // Merged copies leave the merge grid and the inventory; only the kept card remains.
        assertEquals(0, shown());
        assertEquals(1, cards.getMyCardsCount());
        InventoryCard stored = new InventoryDao(a, a.getAppManager().getItemDao()).getInventoryList().get(0);
        // The gained experience and level are stored, read back through a new InventoryDao.
        assertEquals(54, stored.exp);
        assertEquals(6, stored.getLevel());
        a.onBackPressed();
        AppHost.wait(1000);
        // Back returns to the card grid, which shows only the kept card.
        assertEquals(Arrays.asList("Barko Venn"), gridNames());
    }

    /**
     * Each id is added once per occurrence, so a repeated id gives another copy.
     */
    private void own(int... ids) {
        for (int id : ids) {
            cards.addToInventory(id);
        }
    }

    private void tap(int id) {
        // Every click helper advances the host clock one second, so posted UI work and short
        // animations finish first.
        a.findViewById(id).performClick();
        AppHost.wait(1000);
    }

    private static void click(View root, int id) {
        root.findViewById(id).performClick();
        AppHost.wait(1000);
    }

    private String text(int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private List<Integer> visibility(int... ids) {
        List<Integer> list = new ArrayList<>();
        for (int id : ids) {
            list.add(a.findViewById(id).getVisibility());
        }
        return list;
    }

    private GridView grid() {
        return a.findViewById(R.id.gridview);
    }

    private int shown() {
        // Counts adapter items, not drawn child views, so entries scrolled out of sight still
        // count.
        return grid().getAdapter().getCount();
    }

    private void tapCell(int position) {
        // getChildAt is indexed among laid-out children, so position must be a cell currently
        // drawn.
        grid().performItemClick(grid().getChildAt(position), position, 0);
        AppHost.wait(1000);
    }

    private List<String> gridNames() {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < shown(); i++) {
            // Items are cast to InventoryCard and their stored card name is taken, whatever text
            // the cell shows.
            names.add(((InventoryCard) grid().getAdapter().getItem(i)).card.name);
        }
        return names;
    }

    private List<Integer> overalls() {
        List<Integer> list = new ArrayList<>();
        cards.getInventoryList().forEach(c -> list.add(c.card.overall));
        return list;
    }

    private View dialog() {
        // Only the dialog shown under the tag "FullScreenDialog" is found; its decor view lets
        // findViewById reach the whole dialog window.
        DialogFragment shown = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("FullScreenDialog");
        return shown.getDialog().getWindow().getDecorView();
    }

    /** Taps the slide-in filter, then the row whose value is given. */
    private void pickFilter(int filterId, String value) {
        tap(filterId);
        GridView rows = a.findViewById(R.id.grid_view_filter);
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            // The row's value must equal the given text exactly; the first match is clicked.
            if (((ProgressItem) rows.getAdapter().getItem(i)).value.equals(value)) {
                rows.performItemClick(rows.getChildAt(i), i, 0);
                AppHost.wait(1000);
                return;
            }
        }
        // No matching row fails the test rather than leaving the filter unset.
        throw new AssertionError("no filter row " + value);
    }

    /**
     * The six letter tiles of the name puzzle, used by guess, the overlap check and
     * CardsRulesTest.
     */
    private static final int[] TILES = {R.id.guess_letter1, R.id.guess_letter2, R.id.guess_letter3,
            R.id.guess_letter4, R.id.guess_letter5, R.id.guess_letter6};

    private static Rect onScreen(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        // Screen position plus current size gives the view's on-screen rectangle.
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    /** Taps the letter tiles of the guess puzzle in the given order. */
    static void guess(View root, String letters) {
        // For each letter the first tile showing it is tapped; a letter on no tile is passed over
        // without a tap.
        for (char letter : letters.toCharArray()) {
            for (int id : TILES) {
                TextView tile = root.findViewById(id);
                if (tile.getText().toString().equals(String.valueOf(letter))) {
                    tile.performClick();
                    break;
                }
            }
        }
        // Three seconds of host time let the solved name and its reward appear.
        AppHost.wait(3000);
    }

    /** Background work (the name search's filter, the multi-sell task) finishes within a few seconds. */
    private static void until(BooleanSupplier done) {
        // Up to 500 rounds of idling the main looper and sleeping 10 ms of real time, about five
        // seconds, stopping early once the condition holds.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            AppHost.idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Keeps the interrupt flag set for the caller instead of dropping it.
                Thread.currentThread().interrupt();
            }
        }
        // After a timeout the condition is checked once more, so a condition that never held fails
        // the test.
        assertTrue(done.getAsBoolean());
    }
}
