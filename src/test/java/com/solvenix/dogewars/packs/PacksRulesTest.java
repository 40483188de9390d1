/*
 * Tests the pack rules under Robolectric, driving the real AppManager, MainActivity and DAOs
 * through the screen helpers imported from PacksJobsTest. One test samples DrawService directly
 * and checks each card's filters, weight band and rarity against its overall. The other tests play
 * screens by taps and then assert coins, dialogs, the next-pack button, owned-pack tiles and
 * achievement progress. Each test builds its own activity through returningUser; the bonus test
 * writes its preference before that call.
 */
package com.solvenix.dogewars.packs;

import static com.solvenix.dogewars.packs.PacksJobsTest.dialog;
import static com.solvenix.dogewars.packs.PacksJobsTest.returningUser;
import static com.solvenix.dogewars.packs.PacksJobsTest.reveal;
import static com.solvenix.dogewars.packs.PacksJobsTest.tap;
import static com.solvenix.dogewars.packs.PacksJobsTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solvenix.dogewars.AppHost;
import com.solvenix.dogewars.R;
import com.solvenix.dogewars.achievements.AchievementType;
import com.solvenix.dogewars.achievements.AchievementTypeProgressDao;
import com.solvenix.dogewars.app.AppManager;
import com.solvenix.dogewars.app.EventService;
import com.solvenix.dogewars.app.MainActivity;
import com.solvenix.dogewars.draw.DrawService;
import com.solvenix.dogewars.items.Card;
import com.solvenix.dogewars.items.Rarity;
import com.solvenix.dogewars.myPacks.MyPacksDao;
import com.solvenix.dogewars.myPacks.PackReward;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Random;

/** The rules the pack jobs rest on: what a pack may draw, what it costs, and the owned-pack chain. */
@RunWith(RobolectricTestRunner.class)
public class PacksRulesTest {

    /**
     * Maps an overall to its index in pack.weights: below 65 gives 0, 65–74 gives 1, 75–84 gives
     * 2, 85–89 gives 3 and 90 up gives 4; for example 80 gives 2 and 64 gives 0. The cut points
     * match RARE, EPIC, LEGENDARY and MYTHIC below, so COMMON and UNCOMMON share band 0.
     */
    private static int band(int overall) {
        return overall < 65 ? 0 : overall < 75 ? 1 : overall < 85 ? 2 : overall < 90 ? 3 : 4;
    }

    @Test
    public void everyCardPackDrawsOnlyCardsOfItsFiltersAndLiveBandsWithRarityByOverall() {
        AppManager appManager = new AppManager();
        appManager.initialize(RuntimeEnvironment.getApplication());
        // The fixed seed makes the draws repeatable, but one Random serves every pack in list
        // order, so each pack's draws depend on how many packs drew before it.
        Random random = new Random(7);
        for (Pack pack : appManager.getPackDao().getList()) {
            if (!pack.forCard) {
                continue;
            }
            DrawService drawService = new DrawService(pack, appManager.getItemDao().getCards(), random);
            // Two hundred draws per pack; a band with weight zero must never come out, which the
            // last assertion checks for each card.
            for (int i = 0; i < 200; i++) {
                Card card = drawService.draw();
                String where = pack.code + " drew " + card.name + " " + card.overall;
                assertTrue(where, pack.episode == null || card.episodes.contains(pack.episode));
                assertTrue(where, pack.position == null || card.position.contains(pack.position));
                assertTrue(where, pack.forceSide == null || pack.forceSide == card.forceSide);
                assertTrue(where, pack.weights[band(card.overall)] > 0);
            }
        }
        // Rarity follows overall alone: 90 up is MYTHIC, 85 LEGENDARY, 75 EPIC, 65 RARE, 55
        // UNCOMMON, otherwise COMMON; for example 74 gives RARE and 75 gives EPIC.
        for (Card card : appManager.getItemDao().getCards()) {
            int o = card.overall;
            Rarity expected = o >= 90 ? Rarity.MYTHIC : o >= 85 ? Rarity.LEGENDARY : o >= 75 ? Rarity.EPIC
                    : o >= 65 ? Rarity.RARE : o >= 55 ? Rarity.UNCOMMON : Rarity.COMMON;
            assertEquals(card.name, expected, card.rarity);
        }
        // getWeight must fall as the overall rises, at least from 50 to 80.
        assertTrue(DrawService.getWeight(50) > DrawService.getWeight(80));
    }

    @Test
    public void aPackNeedsItsPriceInCoinsForTheDialogAndForTheNextOne() {
        MainActivity activity = returningUser(1);
        Pack badBatch = activity.getAppManager().getPackDao().findByCode("bad_batch");
        // addCoins takes a delta, which may be negative, that leaves the balance one coin below
        // the bad_batch price; for example 5000 coins and a price of 3000 give a delta of -2001
        // and a balance of 2999.
        activity.addCoins(badBatch.price - 1 - (int) activity.getCoins());
        tap(activity, R.id.packs);
        tap(activity, R.id.episodes);
        RecyclerView list = activity.findViewById(R.id.list);

        // The later zero balance only holds if the first row costs the bad_batch price; one coin
        // short, no dialog opens and only the not_enough_coins toast shows.
        list.getChildAt(0).performClick();
        AppHost.wait(500);
        assertNull(dialog(activity));
        assertEquals(activity.getString(R.string.not_enough_coins), ((TextView) activity.findViewById(R.id.toast_text)).getText().toString());

        // At exactly the price the dialog opens, and confirming spends the balance to 0, which is
        // too little for another pack, so the next button is hidden.
        activity.addCoins(1);
        list.getChildAt(0).performClick();
        AppHost.wait(500);
        dialog(activity).findViewById(R.id.ok_button).performClick();
        reveal();
        assertEquals(0, activity.getCoins());
        assertEquals(View.GONE, activity.findViewById(R.id.button_next).getVisibility());
    }

    @Test
    public void ownedPacksOfOneKindOpenInAChainWithoutCoinsThenLeaveTheGrid() {
        MainActivity activity = returningUser(1);
        MyPacksDao myPacks = new MyPacksDao(activity, activity.getAppManager().getPackDao());
        myPacks.insertCase(new EventService(activity), PackReward.REBEL);
        tap(activity, R.id.grid_mypacks);
        GridView grid = activity.findViewById(R.id.my_packs_gridview);
        // Stays -1 unless some tile shows the rebels name; that tile must also show 2 after the
        // one insert above.
        int rebels = -1;
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (AppHost.visibleTexts(grid.getChildAt(i)).contains(activity.getString(R.string.pack_name_rebels))) {
                rebels = i;
                assertTrue(AppHost.visibleTexts(grid.getChildAt(i)).contains("2"));
            }
        }

        // Opening owned packs costs nothing: the balance stays 5000 through both openings, and the
        // next button shows while another rebels pack remains and hides after the last.
        grid.performItemClick(grid.getChildAt(rebels), rebels, 0);
        reveal();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.button_next).getVisibility());
        tap(activity, R.id.button_next);
        reveal();
        assertEquals(5000, activity.getCoins());
        assertEquals(2, activity.getAppManager().getInventoryCardService().getInventoryList().size());
        assertEquals(View.GONE, activity.findViewById(R.id.button_next).getVisibility());

        // With both opened, the rebels tile must be gone after going back.
        activity.onBackPressed();
        AppHost.wait(1000);
        assertFalse(texts(activity).contains(activity.getString(R.string.pack_name_rebels)));
    }

    @Test
    public void theFiftiethOwnedPackShowsItsBannerAtOnce() {
        MainActivity activity = returningUser(1);
        MyPacksDao myPacks = new MyPacksDao(activity, activity.getAppManager().getPackDao());
        TextView banner = activity.findViewById(R.id.top_toast_text);
        String text = activity.getString(R.string.achievement_desc_13);
        // The loop adds 45 packs, taking the counter from 4 to 49, so the single insert after it
        // is the fiftieth; the banner must lack the achievement text before that insert and show
        // it right after, once idle has run pending work.
        for (int owned = 4; owned < 49; owned++) {
            myPacks.insertCase(new EventService(activity), PackReward.REBEL);
        }
        AppHost.idle();
        assertFalse(text.equals(banner.getText().toString()));
        myPacks.insertCase(new EventService(activity), PackReward.REBEL);
        AppHost.idle();
        assertEquals(text, banner.getText().toString());
    }

    @Test
    public void bonusSheetPaysOnceAndFreesBackAndTheReviewPackSkipsTheCountdown() {
        // commit writes synchronously, so a countdown of 1 is stored before returningUser starts
        // the activity, and the first free pack reaches the bonus.
        RuntimeEnvironment.getApplication().getSharedPreferences("gameStats", Context.MODE_PRIVATE)
                .edit().putInt("packsToBonus", 1).commit();
        MainActivity activity = returningUser(98);
        tap(activity, R.id.packs);
        tap(activity, R.id.free);
        reveal();

        ViewGroup sheet = activity.findViewById(R.id.dialog_content);
        assertNotNull(sheet.findViewById(R.id.reward_image));
        tap(activity, R.id.button_next);
        // returningUser(98) plus the one free pack gives a PACK_OPEN count of 99.
        assertEquals(99, new AchievementTypeProgressDao(activity).getObjectiveCount(AchievementType.PACK_OPEN));
        Button ok = sheet.findViewById(R.id.ok_button);
        Button cancel = sheet.findViewById(R.id.cancel_button);
        (ok.getText().toString().equals(activity.getString(R.string.ok)) ? ok : cancel).performClick();
        // Taking the bonus adds 100 coins to the 5000 and resets the countdown to a value from 50
        // to 99.
        AppHost.wait(1000);
        assertEquals(5000 + 100, activity.getCoins());
        int countdown = activity.getStateManager().getStateServiceGameStats().getPacksToBonus();
        assertTrue(countdown >= 50 && countdown < 100);

        activity.onBackPressed();
        AppHost.wait(1000);
        // After going back, findViewById finds no next button, so the sheet is gone.
        assertNull(activity.findViewById(R.id.button_next));
        tap(activity, R.id.free);
        reveal();
        // The second free pack lifts PACK_OPEN to 100 but leaves the countdown where the bonus
        // reset it, and it still shows the next button.
        assertEquals(100, new AchievementTypeProgressDao(activity).getObjectiveCount(AchievementType.PACK_OPEN));
        assertEquals(countdown, activity.getStateManager().getStateServiceGameStats().getPacksToBonus());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.button_next).getVisibility());
    }
}
