/*
 * Tests the flight menu screens. The first test buys ship cases with coins, then handles owned
 * ships in the grid: equip, favourite, sell, name guessing, the filters and the search. The second
 * opens the free ship, the collection and the planet list. The last test checks ShipDrawService's
 * rarity odds with a Random whose nextDouble yields evenly spaced values. openShip, closeDialog
 * and search are shared steps: open a grid item's dialog, dismiss the latest dialog, and poll
 * until the filtered grid reaches a given size.
 */
package com.solvenix.dogewars.minigames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.solvenix.dogewars.AppHost;
import com.solvenix.dogewars.R;
import com.solvenix.dogewars.app.MainActivity;
import com.solvenix.dogewars.draw.PackOpenFragment;
import com.solvenix.dogewars.fs.CollectionShip;
import com.solvenix.dogewars.fs.FSMenuFragment;
import com.solvenix.dogewars.fs.FsLauncherFragment;
import com.solvenix.dogewars.fs.InventoryShip;
import com.solvenix.dogewars.fs.InventoryShipsService;
import com.solvenix.dogewars.fs.PlanetListFragment;
import com.solvenix.dogewars.fs.ShipDrawService;
import com.solvenix.dogewars.fs.ShipShowFragment;
import com.solvenix.dogewars.items.Rarity;
import com.solvenix.dogewars.items.Ship;
import com.solvenix.dogewars.packs.ProgressItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FlightMenuTest extends MinigamesUi {

    /**
     * Item-clicks the grid child at that index, which opens the ship's dialog, and gives it 400 ms
     * to show.
     */
    private static GridView openShip(MainActivity activity, int position) {
        GridView grid = activity.findViewById(R.id.gridview);
        grid.performItemClick(grid.getChildAt(position), position, 0);
        AppHost.wait(400);
        return grid;
    }

    /**
     * Backs out of the most recently shown dialog and waits for it to close.
     */
    private static void closeDialog() {
        ShadowDialog.getLatestDialog().onBackPressed();
        AppHost.wait(400);
    }

    /** Types into the ship search; the filter runs on its own thread and calls back on the main one. */
    private static void search(MainActivity activity, String text, int expectedCount) {
        ((TextView) activity.findViewById(R.id.player_autocomplete)).setText(text);
        GridView grid = activity.findViewById(R.id.gridview);
        // Polls up to 500 rounds, each advancing the app by 10 ms and also sleeping the real
        // thread 5 ms so the filter thread gets time. It stops as soon as the grid holds
        // expectedCount items; otherwise the assertion after the last round fails.
        for (int i = 0; i < 500 && grid.getCount() != expectedCount; i++) {
            AppHost.wait(10);
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                // Restores the interrupt flag rather than dropping it, and polling goes on.
                Thread.currentThread().interrupt();
            }
        }
        assertEquals(expectedCount, grid.getCount());
    }

    @Test
    public void shipCasesCostTheirPriceAndMyShipsAreEquippedFavouredSoldAndNamed() {
        MainActivity activity = openMinigames();
        // Sets the balance to exactly 1000 whatever it was; from 1500 it adds -500.
        activity.addCoins(1000 - (int) activity.getCoins());
        InventoryShipsService ships = activity.getAppManager().getInventoryShipsService();
        click(activity, R.id.fs);
        click(activity, R.id.play);
        // With no ship owned, play shows the no-ships message and the menu stays on screen.
        assertTrue(shows(activity, activity.getString(R.string.you_have_no_ships)));
        assertTrue(screen(activity) instanceof FSMenuFragment);

        // Each case costs 500 and adds one ship: 1000 drops to 500, then to 0, so the third
        // attempt below is refused for lack of coins. The 8 s wait lets the pack opening screen
        // come up.
        for (int bought = 1; bought <= 2; bought++) {
            click(activity, R.id.open_cases_container);
            click(inDialog(R.id.ok_button));
            AppHost.wait(8000);
            assertTrue(screen(activity) instanceof PackOpenFragment);
            assertEquals(1000 - bought * 500, activity.getCoins());
            assertEquals(bought, ships.getInventoryList().size());
            back(activity);
        }
        click(activity, R.id.open_cases_container);
        assertTrue(shows(activity, activity.getString(R.string.not_enough_coins)));

        click(activity, R.id.choose_ship);
        GridView grid = activity.findViewById(R.id.gridview);
        assertEquals(2, grid.getCount());
        // Read before anything changes: kept is at position 1 and sold at position 0 in the
        // two-ship grid.
        InventoryShip kept = (InventoryShip) grid.getItemAtPosition(1);
        InventoryShip sold = (InventoryShip) grid.getItemAtPosition(0);

        openShip(activity, 1);
        click(inDialog(R.id.dialog_equip));
        click(inDialog(R.id.dialog_favourite));
        closeDialog();
        // Equipping stores the ship's inventory id as the flight game's equipped ship.
        assertEquals(kept.inventoryId, activity.getStateManager().getStateServiceFlappyStarfighter().getInventoryShipId());
        // filter_1 narrows the grid to the ship just favourited; the second click switches it off
        // again.
        click(activity, R.id.filter_1);
        assertEquals(1, grid.getCount());
        assertEquals(kept.inventoryId, ((InventoryShip) grid.getItemAtPosition(0)).inventoryId);
        click(activity, R.id.filter_1);

        openShip(activity, 0);
        click(inDialog(R.id.sellButton));
        click(inDialog(R.id.ok_button));
        // The balance was 0, so after the sale it equals the sold ship's price.
        assertEquals(sold.getPrice(), activity.getCoins());
        assertEquals(1, grid.getCount());
        assertEquals(1, ships.getInventoryList().size());

        // Guessing the name: the first two letters of the ship's true name, picked from six.
        openShip(activity, 0);
        String shownName = ((TextView) inDialog(R.id.name)).getText().toString();
        Ship owned = null;
        // Finds the catalogue ship whose display name matches the dialog; if several match, the
        // last wins. Its real name, upper-cased, is what the letter tiles are compared with.
        for (Ship ship : activity.getAppManager().getItemDao().getShips()) {
            owned = ship.getName(false).equals(shownName) ? ship : owned;
        }
        String trueName = owned.name.toUpperCase();
        click(inDialog(R.id.dialog_change_name));
        int[] letters = {R.id.guess_letter1, R.id.guess_letter2, R.id.guess_letter3, R.id.guess_letter4,
                R.id.guess_letter5, R.id.guess_letter6};
        // For each of the first two places, clicks the first of the six tiles whose text equals
        // that letter; the correct guess adds 100 coins, checked after the wait.
        for (int place = 0; place < 2; place++) {
            for (int letter : letters) {
                TextView tile = (TextView) inDialog(letter);
                if (tile.getText().toString().equals(String.valueOf(trueName.charAt(place)))) {
                    click(tile);
                    break;
                }
            }
        }
        AppHost.wait(2000);
        assertEquals(sold.getPrice() + 100, activity.getCoins());
        closeDialog();
        // With filter_4 on, the one remaining ship is not listed.
        click(activity, R.id.filter_4);
        assertEquals(0, grid.getCount());
        click(activity, R.id.filter_4);

        // filter_5 adds one column to the grid.
        int columns = grid.getNumColumns();
        click(activity, R.id.filter_5);
        assertEquals(columns + 1, grid.getNumColumns());
        click(activity, R.id.filter_3);
        AppHost.wait(1000);
        GridView rarities = activity.findViewById(R.id.grid_view_filter);
        // Picks a rarity other than the owned ship's: position 1 if position 0 is the owned
        // rarity, else 0. Filtering by it empties the grid, and turning filter_3 off brings the
        // ship back.
        int other = ((ProgressItem) rarities.getItemAtPosition(0)).value.equals(owned.getRarity().name()) ? 1 : 0;
        rarities.performItemClick(rarities.getChildAt(other), other, 0);
        AppHost.wait(1000);
        assertEquals(0, grid.getCount());
        click(activity, R.id.filter_3);
        assertEquals(1, grid.getCount());
        search(activity, "no such ship", 0);
        // Searches letters 3 to 5 of the name in lower case, e.g. "cde" for "ABCDEF", which must
        // match the one ship; this needs a name of at least five letters.
        search(activity, trueName.substring(2, 5).toLowerCase(), 1);

        // With a ship now equipped, play opens the launcher instead of the message.
        back(activity);
        click(activity, R.id.play);
        assertTrue(screen(activity) instanceof FsLauncherFragment);
    }

    @Test
    public void shipCollectionFreeShipAndPlanetsOpenFromTheFlightMenu() {
        MainActivity activity = openMinigames();
        click(activity, R.id.fs);
        // Claiming the free ship shows it and leaves exactly one ship in the inventory; its name
        // is kept for the collection checks.
        click(activity, R.id.free_ship);
        assertTrue(screen(activity) instanceof ShipShowFragment);
        List<InventoryShip> owned = activity.getAppManager().getInventoryShipsService().getInventoryList();
        assertEquals(1, owned.size());
        String shipName = ((TextView) activity.findViewById(R.id.name)).getText().toString();
        back(activity);

        click(activity, R.id.ship_collection);
        GridView grid = activity.findViewById(R.id.gridview);
        // The collection lists every catalogue ship, and the owned one appears with a count of 1.
        assertEquals(activity.getAppManager().getItemDao().getShips().size(), grid.getCount());
        assertTrue(shows(activity, shipName));
        assertTrue(shows(activity, "1"));
        int position = 0;
        // Scans for the first entry with a nonzero count; the free ship guarantees one exists, so
        // the loop ends.
        while (((CollectionShip) grid.getItemAtPosition(position)).count == 0) {
            position++;
        }
        openShip(activity, position);
        assertEquals(shipName, ((TextView) inDialog(R.id.name)).getText().toString());
        click(inDialog(R.id.dialog_change_name)); // the rest of the name is black on a light row
        TextView rest = (TextView) inDialog(R.id.card_guess_name);
        assertEquals(Color.BLACK, rest.getCurrentTextColor());
        assertEquals(Color.WHITE, ((ColorDrawable) ((View) rest.getParent()).getBackground()).getColor());
        closeDialog();
        back(activity);

        click(activity, R.id.planets);
        assertTrue(screen(activity) instanceof PlanetListFragment);
        assertTrue(shows(activity, activity.getString(R.string.planet_tat)));
        assertTrue(shows(activity, activity.getString(R.string.fs_owned)));
    }

    @Test
    public void eachRarityIsHalfAsLikelyAsTheOneBelowIt() {
        MainActivity activity = openMinigames();
        List<Ship> catalogue = activity.getAppManager().getItemDao().getShips();
        // Evenly spread draws: 63 of them fall on the rarities as 32, 16, 8, 4, 2, 1.
        Random spread = new Random(3) {
            private int draw;

            @Override
            public double nextDouble() {
                return (draw++ + 0.5) / 63;
            }
        };
        Map<Rarity, Integer> counts = new EnumMap<>(Rarity.class);
        // The service gets null as its first argument plus the catalogue; each draw passes the
        // catalogue and the stubbed Random again.
        ShipDrawService drawService = new ShipDrawService(null, catalogue, spread);
        for (int i = 0; i < 63; i++) {
            // merge starts a rarity at 1 on its first draw and adds 1 on each later one.
            counts.merge(drawService.draw(catalogue, spread).getRarity(), 1, Integer::sum);
        }
        assertEquals(Integer.valueOf(32), counts.get(Rarity.COMMON));
        assertEquals(Integer.valueOf(16), counts.get(Rarity.UNCOMMON));
        assertEquals(Integer.valueOf(8), counts.get(Rarity.RARE));
        assertEquals(Integer.valueOf(4), counts.get(Rarity.EPIC));
        assertEquals(Integer.valueOf(2), counts.get(Rarity.LEGENDARY));
        assertEquals(Integer.valueOf(1), counts.get(Rarity.MYTHIC));
    }
}
