/*
 * Drives the pack screens through the running app: the shop, buying a pack, the pack reveal,
 * selling what was drawn, and the My Packs grid. Each test starts a fresh activity through
 * AppHost, presets how many packs the player has opened, taps views, and lets fixed stretches of
 * emulated time pass before checking. Results are checked against the app's own services and DAOs
 * (coins, inventory cards and ships, achievement counts) as well as against the visible texts.
 * Every balance check assumes a starting 5000 coins.
 */
package com.solvenix.dogewars.packs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.solvenix.dogewars.AppHost;
import com.solvenix.dogewars.R;
import com.solvenix.dogewars.achievements.AchievementType;
import com.solvenix.dogewars.achievements.AchievementTypeProgressDao;
import com.solvenix.dogewars.app.EventService;
import com.solvenix.dogewars.app.MainActivity;
import com.solvenix.dogewars.app.MyDialogFragment;
import com.solvenix.dogewars.fs.InventoryShip;
import com.solvenix.dogewars.myPacks.MyPacksDao;
import com.solvenix.dogewars.inventory.InventoryCard;
import com.solvenix.dogewars.framework.utils.ActivityUtils;
import com.solvenix.dogewars.items.Card;
import com.solvenix.dogewars.items.ForceSide;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The pack jobs as a user runs them from the main menu. */
@RunWith(RobolectricTestRunner.class)
public class PacksJobsTest {

    /** A player who has opened packs before: the app ends the tutorial for them on start. */
    static MainActivity returningUser(int openedPacks) {
        // The PACK_OPEN count is written before the activity starts, so the app already sees a
        // returning player on its first launch.
        new AchievementTypeProgressDao(RuntimeEnvironment.getApplication()).setObjectiveCount(AchievementType.PACK_OPEN, openedPacks);
        return firstStart();
    }

    static MainActivity firstStart() {
        MainActivity activity = AppHost.start().get();
        // 500 ms lets the start screen settle.
        AppHost.wait(500);
        return activity;
    }

    static void tap(MainActivity activity, int id) {
        activity.findViewById(id).performClick();
        // 500 ms after each tap lets the next screen come up before the test looks for its views.
        AppHost.wait(500);
    }

    /** Doors, hologram, walkout and buttons all run their course. */
    static void reveal() {
        // 12 s of emulated time covers the whole reveal sequence.
        AppHost.wait(12000);
    }

    static List<String> texts(MainActivity activity) {
        return AppHost.visibleTexts(activity.getWindow().getDecorView());
    }

    static View dialog(MainActivity activity) {
        // Returns the view of the first MyDialogFragment found, or null when none is open.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MyDialogFragment) {
                return fragment.getView();
            }
        }
        return null;
    }

    static List<InventoryCard> myCards(MainActivity activity) {
        return activity.getAppManager().getInventoryCardService().getInventoryList();
    }

    static String shownOverall(MainActivity activity) {
        return ((TextView) activity.findViewById(R.id.card_overall)).getText().toString();
    }

    @Test
    public void shopListsCategoryPacksAndBuyingPaysAndOpensOne() {
        // One earlier pack is enough for the app to end the tutorial.
        MainActivity activity = returningUser(1);
        tap(activity, R.id.packs);
        tap(activity, R.id.force_side);
        RecyclerView list = activity.findViewById(R.id.list);
        // The force_side category lists two packs, and the dialog check below shows that row 0 is
        // the dark pack.
        assertEquals(2, list.getAdapter().getItemCount());
        Pack dark = activity.getAppManager().getPackDao().findByCode("dark");
        assertTrue(texts(activity).containsAll(List.of(activity.getString(dark.nameResId), ActivityUtils.formatPrice(dark.price))));

        list.getChildAt(0).performClick();
        AppHost.wait(500);
        List<String> dialogTexts = AppHost.visibleTexts(dialog(activity));
        assertTrue(dialogTexts.contains(activity.getString(dark.nameResId)));
        dialog(activity).findViewById(R.id.ok_button).performClick();
        reveal();

        // Example: with a dark pack price of P the balance is 5000 - P, and the coin label shows
        // that value formatted by ActivityUtils.formatPrice.
        assertEquals(5000 - dark.price, activity.getCoins());
        assertEquals(ActivityUtils.formatPrice(5000 - dark.price), ((TextView) activity.findViewById(R.id.suchPointsCount)).getText().toString());
        List<InventoryCard> cards = myCards(activity);
        assertEquals(1, cards.size());
        // The single drawn card's overall is the one the reveal shows, and the card comes from the
        // dark side.
        assertEquals(String.valueOf(cards.get(0).card.overall), shownOverall(activity));
        assertEquals(ForceSide.DARK, cards.get(0).card.forceSide);
    }

    @Test
    public void openedCardShowsBannerSellsForItsPriceAndNextDrawsAgain() {
        // 49 earlier packs make the free pack the 50th, which raises the achievement_pack_desc_1
        // banner.
        MainActivity activity = returningUser(49);
        tap(activity, R.id.packs);
        tap(activity, R.id.free);
        reveal();

        assertEquals(activity.getString(R.string.achievement_pack_desc_1),
                ((TextView) activity.findViewById(R.id.top_toast_text)).getText().toString());
        Card card = myCards(activity).get(0).card;
        assertEquals(String.valueOf(card.overall), shownOverall(activity));
        tap(activity, R.id.button_sell_all);
        // Sell all credits Card.getPrice(overall) and empties the card inventory.
        assertEquals(5000 + Card.getPrice(card.overall), activity.getCoins());
        assertEquals(0, myCards(activity).size());

        // Next draws another free pack: one new card, and the opened count reaches 51.
        tap(activity, R.id.button_next);
        reveal();
        assertEquals(1, myCards(activity).size());
        assertEquals(51, new AchievementTypeProgressDao(activity).getObjectiveCount(AchievementType.PACK_OPEN));
    }

    @Test
    public void myPacksOpensAnOwnedShipPackThatLeavesTheGrid() {
        MainActivity activity = returningUser(1);
        tap(activity, R.id.grid_mypacks);
        GridView grid = activity.findViewById(R.id.my_packs_gridview);
        // Four owned pack kinds are listed, and the ship pack's name is the second visible text.
        assertEquals(4, grid.getAdapter().getCount());
        assertEquals(activity.getString(R.string.pack_name_ship), texts(activity).get(1));
        int ships = activity.getAppManager().getInventoryShipsService().getInventoryList().size();

        // Opening the ship pack adds one ship and costs no coins, and Next stays hidden.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        reveal();
        assertEquals(ships + 1, activity.getAppManager().getInventoryShipsService().getInventoryList().size());
        assertEquals(5000, activity.getCoins());
        assertEquals(View.GONE, activity.findViewById(R.id.button_next).getVisibility());

        // Back on the grid, the used pack is gone: three entries are left and no ship pack name.
        activity.onBackPressed();
        AppHost.wait(1000);
        grid = activity.findViewById(R.id.my_packs_gridview);
        assertEquals(3, grid.getAdapter().getCount());
        assertFalse(texts(activity).contains(activity.getString(R.string.pack_name_ship)));
    }

    @Test
    public void eachShipFromAChainOfOwnedShipPacksCanBeSold() {
        MainActivity activity = returningUser(1);
        // A second ship pack is added directly through MyPacksDao, so two are owned before the
        // grid opens.
        new MyPacksDao(activity, activity.getAppManager().getPackDao()).insertCase(new EventService(activity), "ship");
        tap(activity, R.id.grid_mypacks);
        GridView grid = activity.findViewById(R.id.my_packs_gridview);
        // Total ship worth before opening; each new ship's price is read as the rise in this
        // total.
        int worth = shipsWorth(activity);

        grid.performItemClick(grid.getChildAt(0), 0, 0);
        reveal();
        int firstPrice = shipsWorth(activity) - worth;
        tap(activity, R.id.button_sell_all);
        // With a second ship pack still owned, Next opens it directly.
        tap(activity, R.id.button_next);
        reveal();
        int secondPrice = shipsWorth(activity) - worth;
        tap(activity, R.id.button_sell_all);
        // Both ships were sold, so the worth is back where it began and coins rose by both prices;
        // for example, prices 200 and 350 give 5550.
        assertEquals(worth, shipsWorth(activity));
        assertEquals(5000 + firstPrice + secondPrice, activity.getCoins());
    }

    private static int shipsWorth(MainActivity activity) {
        // Sum of getPrice over every owned ship.
        int worth = 0;
        for (InventoryShip ship : activity.getAppManager().getInventoryShipsService().getInventoryList()) {
            worth += ship.getPrice();
        }
        return worth;
    }
}
