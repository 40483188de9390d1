/*
 * Checks the edge cases behind the extras screens under Robolectric, reusing the static helpers
 * from ExtrasJobsTest. The cases are a lost network on the daily rewards screen, capped and
 * claimed achievement progress, how rank-task slots are given and replaced, the skip limit, and
 * rank-up. A lost network is simulated by clearing the active network on the shadowed
 * ConnectivityManager and restored by putting the saved NetworkInfo back. Several tests leave a
 * screen with Back and open it again, so the views are rebuilt from stored state.
 */
package com.solvenix.dogewars.extras;

import static com.solvenix.dogewars.extras.ExtrasJobsTest.achievementRow;
import static com.solvenix.dogewars.extras.ExtrasJobsTest.menu2;
import static com.solvenix.dogewars.extras.ExtrasJobsTest.myPacks;
import static com.solvenix.dogewars.extras.ExtrasJobsTest.openDailyRewards;
import static com.solvenix.dogewars.extras.ExtrasJobsTest.openRanks;
import static com.solvenix.dogewars.extras.ExtrasJobsTest.rankPage;
import static com.solvenix.dogewars.extras.ExtrasJobsTest.tap;
import static com.solvenix.dogewars.extras.ExtrasJobsTest.text;
import static com.solvenix.dogewars.extras.ExtrasJobsTest.toast;
import static com.solvenix.dogewars.extras.ExtrasJobsTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;

import com.solvenix.dogewars.AppHost;
import com.solvenix.dogewars.R;
import com.solvenix.dogewars.achievements.AchievementType;
import com.solvenix.dogewars.app.EventService;
import com.solvenix.dogewars.app.MainActivity;
import com.solvenix.dogewars.ranks.GameTaskItem;
import com.solvenix.dogewars.ranks.GameTaskService;
import com.solvenix.dogewars.ranks.StateServiceRanks;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.Set;

/** The rules the extras jobs rest on: reward errors, achievement state, rank tasks and rank-ups. */
@RunWith(RobolectricTestRunner.class)
public class ExtrasRulesTest {

    @Test
    public void networkFailuresShowTheirMessageAndGrantNothing() {
        MainActivity a = AppHost.start().get();
        ConnectivityManager connectivity = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // With no active network, opening rewards shows the network toast and never shows the days
        // list.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        menu2(a, R.id.rewards);
        assertEquals(a.getString(R.string.network_problems), toast(a));
        assertFalse(a.findViewById(R.id.days_view).isShown());
        AppHost.wait(3000);
        a.onBackPressed();
        AppHost.wait(500);

        shadowOf(connectivity).setActiveNetworkInfo(online);
        openDailyRewards(a);
        // The network drops only after the list is open, so the claim itself fails: the
        // server-problem toast appears and the balance does not change.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        long coins = a.getCoins();
        tap(a, R.id.day_1);
        assertEquals(a.getString(R.string.problem_with_server), toast(a));
        assertEquals(coins, a.getCoins());
        AppHost.wait(3000);

        // The tile takes a new try once the network is back.
        shadowOf(connectivity).setActiveNetworkInfo(online);
        tap(a, R.id.day_1);
        until(() -> a.getCoins() == coins + 300);
    }

    @Test
    public void achievementsCapProgressAndKeepShownAndClaimedStates() {
        MainActivity a = AppHost.start().get();
        // 70 opened packs exceed the 50-pack goal and count toward the 200-pack one.
        new EventService(a).incObjective(AchievementType.PACK_OPEN, 70);
        // Credits that reached a goal once keep it claimable after they are spent.
        a.addCoins(20000);
        a.addCoins(-20000);
        menu2(a, R.id.ranks);

        View open50 = achievementRow(a, 0);
        // Progress is capped at the goal: 50/50, not 70/50. A reached goal has a click listener.
        assertEquals("Open 50 packs (50/50)", text(open50, R.id.description));
        assertTrue(open50.hasOnClickListeners());
        View open200 = achievementRow(a, 1);
        assertEquals("Open 200 packs (70/200)", text(open200, R.id.description));
        assertFalse(open200.hasOnClickListeners());

        int credits1 = 6;
        View row = achievementRow(a, credits1);
        // The row shows the current balance of 5 000 against a goal of 25 000, yet it still pays
        // because the goal was reached once.
        assertTrue(text(row, R.id.description), text(row, R.id.description).endsWith("(5 000/25 000)"));
        int packs = myPacks(a);
        tap(row);
        // Claiming this credits goal adds one pack, not credits.
        assertEquals(packs + 1, myPacks(a));
        AppHost.wait(3000);

        // Reopening rebuilds the rows from stored state: the claimed row shows its tick and has no
        // listener, while the reached but unclaimed 50-pack row keeps its tick invisible.
        a.onBackPressed();
        AppHost.wait(500);
        menu2(a, R.id.ranks);
        row = achievementRow(a, credits1);
        assertEquals(a.getString(R.string.achievement_credits_desc_1), text(row, R.id.description));
        assertEquals(View.VISIBLE, row.findViewById(R.id.finished_tick).getVisibility());
        assertFalse(row.hasOnClickListeners());
        assertEquals(View.INVISIBLE, achievementRow(a, 0).findViewById(R.id.finished_tick).getVisibility());
    }

    @Test
    public void rankTasksCountFromWhenGivenAndRotate() {
        MainActivity a = AppHost.start().get();
        GameTaskService tasks = a.getAppManager().getGameTaskService();
        Set<String> held = new HashSet<>();
        for (int slot = 0; slot < 3; slot++) {
            // Reads the task in each of the three slots at rank 0; the set size of 3 shows they
            // are all different.
            held.add(tasks.getTaskAt(slot, 0).description);
        }
        assertEquals(3, held.size());

        for (AchievementType counter : ExtrasJobsTest.TASK_COUNTERS) {
            new EventService(a).incObjective(counter, 1);
        }
        GameTaskItem first = tasks.getTaskAt(0, 0);
        // Progress counts only events after the task was given, so one event of each counter gives
        // min(1, all).
        assertEquals(Math.min(1, first.all), first.progress);
        // A new GameTaskService is used, so the replacement must come from stored state. It must
        // differ from every held task and start at 0.
        GameTaskItem replaced = new GameTaskService(a).getNewTaskAt(0, 0);
        assertFalse(replaced.description, held.contains(replaced.description));
        assertEquals(0, replaced.progress);
        // Another fresh service reads the same task back, which shows the replacement was stored.
        assertEquals(replaced.description, new GameTaskService(a).getTaskAt(0, 0).description);

        // A slot given at another rank gets a new task sized for the new rank.
        GameTaskItem atRank1 = tasks.getTaskAt(0, 1);
        // Two calls return one description, so the new task is kept for the slot at rank 1. The
        // test expects both its goal and its XP reward to be even.
        assertEquals(atRank1.description, tasks.getTaskAt(0, 1).description);
        assertEquals(0, atRank1.all % 2);
        assertEquals(0, atRank1.xpReward % 2);
    }

    @Test
    public void skipsStopAtTheLimitAndRankUpResetsXpAndSkips() {
        MainActivity a = AppHost.start().get();
        StateServiceRanks ranks = a.getStateManager().getStateServiceRanks();
        // 99 skips leave room for one more, which replaces the task.
        for (int i = 0; i < 99; i++) {
            ranks.increaseSkippedTasks();
        }
        openRanks(a);
        ViewGroup page = rankPage(a, "silver 1");
        ViewGroup task = page.findViewById(R.id.ranks_third_task);
        String before = text(task, R.id.task_text);
        tap(task.findViewById(R.id.task_cancel));
        String after = text(task, R.id.task_text);
        assertNotEquals(before, after);
        tap(task.findViewById(R.id.task_cancel));
        // This message is read through ShadowToast, not through the toast helper, and the task
        // stays as it was.
        assertEquals(a.getString(R.string.cant_skipp_task), ShadowToast.getTextOfLatestToast());
        assertEquals(after, text(task, R.id.task_text));

        // 70 XP fills the silver 1 bar, so the rebuilt page offers a rank-up.
        ranks.setXp(70);
        a.onBackPressed();
        AppHost.wait(500);
        tap(a, R.id.goto_ranks);
        page = rankPage(a, "silver 1");
        assertEquals("Click to rank up!", text(page, R.id.exp_count_text));
        // Tapping the bar raises the rank by one and resets both XP and skips to zero. Silver 4
        // then shows 0/140 with its tasks.
        tap(page.findViewById(R.id.progress_bar));
        AppHost.wait(500);
        assertEquals(1, ranks.getRank());
        assertEquals(0, ranks.getXp());
        assertEquals(0, ranks.getSkipped());
        assertEquals("0/140 XP", text(rankPage(a, "silver 4"), R.id.exp_count_text));
        assertTrue(rankPage(a, "silver 4").findViewById(R.id.ranks_first_task).isShown());

        // The last rank offers no rank-up, whatever the XP.
        ranks.setRank(2);
        ranks.setXp(600);
        a.onBackPressed();
        AppHost.wait(500);
        tap(a, R.id.goto_ranks);
        page = rankPage(a, "Global Elite");
        // XP above the last rank's 500 goal is shown as it is, not capped, and the bar has no
        // listener.
        assertEquals("600/500 XP", text(page, R.id.exp_count_text));
        assertFalse(page.findViewById(R.id.progress_bar).hasOnClickListeners());
    }
}
