/*
 * Drives the extras screens under Robolectric the way a user would. Each test starts the app
 * through AppHost, seeds state through the app's services or EventService, opens a screen from the
 * main menu's second page, and then checks the views and the coin balance. The static helpers here
 * cover tapping, reading text, polling until a condition holds, and finding achievement rows and
 * rank pages; ExtrasRulesTest imports and reuses them. Taps let the looper run after the click,
 * and screens fed by the backend are polled with until, so the checks run only once the UI has
 * settled.
 */
package com.solvenix.dogewars.extras;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.solvenix.dogewars.AppHost;
import com.solvenix.dogewars.R;
import com.solvenix.dogewars.achievements.AchievementType;
import com.solvenix.dogewars.app.EventService;
import com.solvenix.dogewars.app.MainActivity;
import com.solvenix.dogewars.items.Card;
import com.solvenix.dogewars.myPacks.MyPacksDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.function.BooleanSupplier;

/** One test per job of the extras area, each run from the start as a user does. */
@RunWith(RobolectricTestRunner.class)
public class ExtrasJobsTest {

    /**
     * Incrementing each of these counters is how the rank tests make a task slot progress or
     * finish, whichever task the slot holds. ExtrasRulesTest reuses the array.
     */
    static final AchievementType[] TASK_COUNTERS = {AchievementType.PACK_OPEN, AchievementType.FS_PACK_OPEN,
            AchievementType.TILE_2048, AchievementType.MEMORY_10, AchievementType.DAILY_REWARDS_CLAIMED,
            AchievementType.FAST_BATTLES, AchievementType.OVERALL_90};

    /**
     * Fails instead of clicking a hidden view, and fails when performClick returns false because
     * no listener handled the click.
     */
    static void tap(View view) {
        assertTrue("not shown: " + view, view.isShown());
        assertTrue("not clickable: " + view, view.performClick());
        // Runs the looper for 500 ms so the click's effects, such as a screen change, are in place
        // before the caller checks anything.
        AppHost.wait(500);
    }

    static void tap(MainActivity a, int id) {
        tap(a.findViewById(id));
    }

    /** Taps a button of the main menu's second page ("More"). */
    static void menu2(MainActivity a, int id) {
        // The "More" button is found by its text, and the second-page button is looked up only
        // after that page is shown.
        tap(AppHost.viewWithText(a, "More"));
        tap(a, id);
    }

    static String text(View parent, int id) {
        // Casts the found view to TextView, so the id must name a text view inside the given
        // parent.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static String toast(MainActivity a) {
        // Reads the app's own toast layout through the window's decor view, so an app toast can be
        // checked by its text.
        return text(a.getWindow().getDecorView(), R.id.toast_text);
    }

    static int myPacks(MainActivity a) {
        // Builds a fresh MyPacksDao over the app's pack DAO, so the count reflects what is stored
        // at the moment of the call.
        return new MyPacksDao(a, a.getAppManager().getPackDao()).getMyPacksList().size();
    }

    /** Runs the looper until the condition holds; the backend answers on another thread. */
    static void until(BooleanSupplier condition) {
        // Tries at most 1000 rounds with a 10 ms sleep each, about ten seconds plus looper time,
        // before failing. Idling first in each round lets results posted back to the main thread
        // be handled before the check.
        for (int i = 0; i < 1000; i++) {
            AppHost.idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out");
    }

    static void openDailyRewards(MainActivity a) {
        menu2(a, R.id.rewards);
        // Waits until the days view exists and is shown, because it appears only after the backend
        // answers.
        until(() -> a.findViewById(R.id.days_view) != null && a.findViewById(R.id.days_view).isShown());
    }

    static View achievementRow(MainActivity a, int position) {
        RecyclerView list = a.findViewById(R.id.list);
        // Scrolls first because RecyclerView binds holders only for rows near the viewport.
        // findViewHolderForAdapterPosition returns null for an unbound row, and that would throw
        // on the next line.
        list.scrollToPosition(position);
        AppHost.wait(100);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static ViewGroup rankPage(MainActivity a, String name) {
        ViewPager pager = a.findViewById(R.id.view_pager);
        // Searches the pager's current children, not its adapter, so only pages the ViewPager has
        // already created can be found.
        for (int i = 0; i < pager.getChildCount(); i++) {
            ViewGroup page = (ViewGroup) pager.getChildAt(i);
            if (text(page, R.id.rank_name).equals(name)) {
                return page;
            }
        }
        throw new AssertionError("no page " + name);
    }

    static void openRanks(MainActivity a) {
        // The ranks button opens the achievements list, and goto_ranks moves from there to the
        // rank pager.
        menu2(a, R.id.ranks);
        tap(a, R.id.goto_ranks);
    }

    @Test
    public void gameStatsShowTheStoredCounts() {
        MainActivity a = AppHost.start().get();
        // Two copies of card 0 and one of card 1 are three copies but two distinct cards, which is
        // the 2 in the 2/N check below.
        List<Card> cards = a.getAppManager().getItemDao().getCards();
        a.getAppManager().getInventoryCardService().addToInventory(cards.get(0));
        a.getAppManager().getInventoryCardService().addToInventory(cards.get(0));
        a.getAppManager().getInventoryCardService().addToInventory(cards.get(1));
        a.getAppManager().getInventoryShipsService().addToInventory(a.getAppManager().getItemDao().getShips().get(0));
        new EventService(a).incObjective(AchievementType.PACK_OPEN, 3);
        new EventService(a).shipCaseOpened();
        a.getStateManager().getStateServiceGameStats().set2048BestScore(2468);
        a.getStateManager().getStateServiceGameStats().setMemoryBestScore(12);

        menu2(a, R.id.stats);

        String cards1 = text(a.findViewById(R.id.cell1), R.id.quantity);
        assertEquals("2/" + cards.size(), cards1);
        assertEquals("3", text(a.findViewById(R.id.cell2), R.id.quantity2));
        assertEquals("4", text(a.findViewById(R.id.cell3), R.id.quantity1));
        assertEquals("3", text(a.findViewById(R.id.cell3), R.id.quantity2));
        assertEquals("1", text(a.findViewById(R.id.cell3), R.id.quantity3));
        assertEquals("1/" + a.getAppManager().getItemDao().getShips().size(), text(a.findViewById(R.id.cell5), R.id.quantity));
        // The stored best score of 2468 is shown with a space as the thousands separator.
        assertEquals("2 468", text(a.findViewById(R.id.cell7), R.id.quantity2));
        assertEquals("12", text(a.findViewById(R.id.cell7), R.id.quantity3));
    }

    @Test
    public void helpRollsTheCreditsAndFollowsTheFinger() {
        MainActivity a = AppHost.start().get();
        menu2(a, R.id.help);
        AppHost.wait(2000);
        CreditsRollView roll = a.findViewById(R.id.creditsroll);
        assertTrue(roll.isShown() && roll.getText().toString().contains("Thank you for playing!"));
        // After two seconds the roll has advanced past 0.02 on its own.
        assertTrue(roll.getScrollPosition() > 0.02f);

        // The start position is read right before the synchronous touch dispatch, so the check
        // measures the drag and not the automatic scroll. The drag runs from a quarter to three
        // quarters of the view height.
        float start = roll.getScrollPosition();
        int h = roll.getHeight();
        long t = SystemClock.uptimeMillis();
        roll.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, h / 4f, 0));
        roll.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_MOVE, 10, h * 3 / 4f, 0));
        roll.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 10, h * 3 / 4f, 0));
        // Half a view height down takes the roll back by 0.1.
        assertEquals(start - 0.1f, roll.getScrollPosition(), 0.001f);
    }

    @Test
    public void dailyRewardClaimsTodayOnce() {
        MainActivity a = AppHost.start().get();
        openDailyRewards(a);
        List<String> texts = AppHost.visibleTexts(a.findViewById(R.id.days_view));
        // The list must show the first and last day and the 800-credit reward.
        assertTrue(texts.toString(), texts.contains("Day 1") && texts.contains("Day 7") && texts.contains("800 Credits"));

        long coins = a.getCoins();
        View day1 = a.findViewById(R.id.day_1);
        tap(day1);
        // Polled because the grant arrives through the backend on another thread. Day 1 pays 300
        // credits.
        until(() -> a.getCoins() == coins + 300);
        assertEquals(View.VISIBLE, day1.findViewById(R.id.finished_tick).getVisibility());

        tap(day1);
        assertEquals(a.getString(R.string.reward_already_granted), toast(a));
        // Waits for the toast to go, then confirms the second tap paid nothing.
        AppHost.wait(3000);
        assertEquals(coins + 300, a.getCoins());
        tap(a, R.id.day_2);
        // A later day cannot be claimed on the same day.
        assertEquals(a.getString(R.string.next_reward_tommorow), toast(a));
    }

    @Test
    public void achievementShowsProgressAndReachedGoalPaysOnce() {
        MainActivity a = AppHost.start().get();
        new EventService(a).incObjective(AchievementType.PACK_OPEN, 3);
        new EventService(a).incObjective(AchievementType.TILE_2048, 1);
        menu2(a, R.id.ranks);

        assertEquals("Open 50 packs (3/50)", text(achievementRow(a, 0), R.id.description));
        // A row whose goal is not yet reached has no click listener, so it cannot be tapped.
        assertFalse(achievementRow(a, 0).hasOnClickListeners());

        long coins = a.getCoins();
        // Adapter position of the 2048-tile achievement; this test depends on the list order.
        int tile2048 = 23;
        View row = achievementRow(a, tile2048);
        assertEquals(a.getString(R.string.achievement_desc_3), text(row, R.id.description));
        tap(row);
        assertEquals(coins + 5000, a.getCoins());
        // Waits for the toast, then rebinds the row so the claimed state can be read from a fresh
        // holder.
        AppHost.wait(3000);
        row = achievementRow(a, tile2048);
        assertEquals(View.VISIBLE, row.findViewById(R.id.finished_tick).getVisibility());
        // performClick returning false shows the claimed row no longer handles clicks, and the
        // balance stays the same.
        assertFalse(row.performClick());
        assertEquals(coins + 5000, a.getCoins());
    }

    @Test
    public void rankTasksShowProgressPayAndSkip() {
        MainActivity a = AppHost.start().get();
        openRanks(a);
        ViewGroup task = rankPage(a, "silver 1").findViewById(R.id.ranks_first_task);
        // A fresh task ends with a line of the form 0/total.
        assertTrue(text(task, R.id.task_text), text(task, R.id.task_text).matches("(?s).*\n0/\\d+"));

        for (AchievementType counter : TASK_COUNTERS) {
            new EventService(a).incObjective(counter, 10);
        }
        // Leaves and reopens the pager so the pages are rebuilt with the new counter values.
        a.onBackPressed();
        AppHost.wait(500);
        tap(a, R.id.goto_ranks);
        ViewGroup page = rankPage(a, "silver 1");
        task = page.findViewById(R.id.ranks_first_task);
        String finished = text(task, R.id.task_text);
        // The back-reference \1 requires progress to equal total, for example 10/10.
        assertTrue(finished, finished.matches("(?s).*\n(\\d+)/\\1"));
        // Keeps only digits and spaces; the first number is used as XP and the second as credits.
        String[] reward = text(task, R.id.reward_text).replaceAll("[^0-9 ]", "").trim().split(" +");
        long coins = a.getCoins();
        tap(task);
        assertEquals(coins + Long.parseLong(reward[1]), a.getCoins());
        assertEquals(reward[0] + "/70 XP", text(page, R.id.exp_count_text));
        String next = text(task, R.id.task_text);
        assertNotEquals(finished, next);
        // Claiming replaces the task with a new one at 0 progress.
        assertTrue(next, next.matches("(?s).*\n0/\\d+"));

        tap(task.findViewById(R.id.task_cancel));
        // Skipping replaces the task and adds one to the stored skip count.
        assertNotEquals(next, text(task, R.id.task_text));
        assertEquals(1, a.getStateManager().getStateServiceRanks().getSkipped());
    }
}
