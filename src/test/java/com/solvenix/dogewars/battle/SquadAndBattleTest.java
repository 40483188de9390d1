/*
 * Drives the squad screen and the offline bot battle the way a user would. Each test marks the
 * tutorial finished, starts MainActivity through AppHost and puts cards in the inventory. It then
 * opens My Squad and fills slots from My Cards with pickCard. A battle starts from
 * start_battle_button after seed has replaced the activity's random sources. playTurn picks an
 * attack frame and clicks living portraits until the result screen shows. Results are read from
 * view texts, progress bars, frame drawables and the coin balance, with AppHost pauses between
 * steps so the screens can update before the next tap or check.
 */
package com.solvenix.dogewars.battle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.solvenix.dogewars.AppHost;
import com.solvenix.dogewars.R;
import com.solvenix.dogewars.app.MainActivity;
import com.solvenix.dogewars.app.MyDialogFragment;
import com.solvenix.dogewars.dogewarsbattle.BattleFragment;
import com.solvenix.dogewars.dogewarsbattle.ChooseTeamFragment;
import com.solvenix.dogewars.inventory.InventoryCard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Random;

import nl.dionsegijn.konfetti.KonfettiView;

/** The squad and the offline battle against bots, driven from the main menu as a user does. */
@RunWith(RobolectricTestRunner.class)
public class SquadAndBattleTest {

    /**
     * Five ids per row, indexed 0 to 4, so one slot number picks the same position in every array.
     * ENEMIES are the upper portraits and HEROES the lower ones; the skip test uses ATTACKS[4] as
     * the skip button.
     */
    private static final int[] SLOTS = {R.id.card1, R.id.card2, R.id.card3, R.id.card4, R.id.card5};
    private static final int[] CLEAR = {R.id.clear_card_1, R.id.clear_card_2, R.id.clear_card_3, R.id.clear_card_4, R.id.clear_card_5};
    private static final int[] ENEMIES = {R.id.upper_portrait1, R.id.upper_portrait2, R.id.upper_portrait3, R.id.upper_portrait4, R.id.upper_portrait5};
    private static final int[] HEROES = {R.id.lower_portrait1, R.id.lower_portrait2, R.id.lower_portrait3, R.id.lower_portrait4, R.id.lower_portrait5};
    private static final int[] ATTACKS = {R.id.attack1, R.id.attack2, R.id.attack3, R.id.attack4, R.id.attack5};

    @Test
    public void squadTakesCardsFromMyCardsAndIsShownAgainAfterRestart() {
        // Two copies each of cards 101 and 265, so My Cards starts out offering four cards.
        MainActivity a = startReturningUser(101, 101, 265, 265);
        tap(a.findViewById(R.id.my_squad));
        for (int i = 0; i < 5; i++) {
            // An empty slot hides its clear button.
            assertEquals(View.GONE, a.findViewById(CLEAR[i]).getVisibility());
        }

        // All four owned cards are offered to the first slot.
        assertEquals(4, pickCard(a, 0, 101));
        assertEquals("Dogerko Venn", slotName(a, 0));
        // Neither Barko copy is offered again (he may not repeat in a team); the other Sentry Hound copy is.
        assertEquals(2, pickCard(a, 1, 265));
        // Only the second Sentry Hound copy is left to offer, since slot 1 already holds the
        // first.
        assertEquals(1, pickCard(a, 2, 265));
        // Clearing a slot removes its card view and hides the button again.
        tap(a.findViewById(CLEAR[0]));
        assertEquals(0, ((ViewGroup) a.findViewById(SLOTS[0])).getChildCount());
        assertEquals(View.GONE, a.findViewById(CLEAR[0]).getVisibility());

        // A fresh start reads the saved squad back. Slot 0 stays empty because it was cleared
        // before the restart.
        a = AppHost.start().get();
        tap(a.findViewById(R.id.my_squad));
        assertEquals(View.GONE, a.findViewById(CLEAR[0]).getVisibility());
        assertEquals("Dogentry Hound", slotName(a, 1));
        assertEquals("Dogentry Hound", slotName(a, 2));
    }

    @Test
    public void botBattleIsWonWithConfettiAndTheCoinReward() {
        MainActivity a = startReturningUser(125, 106, 105, 103, 241);
        tap(a.findViewById(R.id.my_squad));
        tap(a.findViewById(R.id.start_battle_button));
        // Starting with an empty squad shows the empty-team message instead of opening a battle.
        assertTrue(AppHost.visibleTexts(a.getWindow().getDecorView()).contains(a.getString(R.string.battle_empty_team)));
        for (int slot = 0; slot < 5; slot++) {
            // Card i goes into slot i, in the order the ids were added.
            pickCard(a, slot, new int[]{125, 106, 105, 103, 241}[slot]);
        }
        // The balance before the fight, so the reward can be checked as a difference.
        long coins = a.getStateManager().getStateServiceCoins().getCoins();
        // The seed is fixed before the battle starts, so the bots' draws repeat on every run.
        seed(a, 7);
        tap(a.findViewById(R.id.start_battle_button));
        assertNotNull(battle(a));

        // The spear hits the first enemy: its bar drops and the hit shows as a number.
        ProgressBar firstEnemyBar = a.findViewById(ENEMIES[0]).findViewById(R.id.progress_bar);
        // An untouched bar reads 1000.
        assertEquals(1000, firstEnemyBar.getProgress());
        // hp_text reads "current/max", and only the current part is parsed.
        int hpBefore = Integer.parseInt(hp(a, ENEMIES[0]).split("/")[0]);
        playTurn(a, 2);
        assertTrue(firstEnemyBar.getProgress() < 1000);
        String shown = ((TextView) a.findViewById(ENEMIES[0]).findViewById(R.id.damage_text)).getText().toString();
        // The number shown equals the drop in current hp; for example 500 before and 430 after
        // must show "70".
        assertEquals(String.valueOf(hpBefore - Integer.parseInt(hp(a, ENEMIES[0]).split("/")[0])), shown);
        // Cycles attacks 0 to 3 until the result screen shows. The cap of 100 turns stops a
        // stalled fight from looping forever.
        for (int turn = 0; turn < 100 && !gameOver(a); turn++) {
            playTurn(a, turn % 4);
        }

        // The same defeat_text view carries the victory text.
        assertEquals(a.getString(R.string.battle_victory), ((TextView) a.findViewById(R.id.defeat_text)).getText().toString());
        assertEquals(a.getString(R.string.enemies_defeated), ((TextView) a.findViewById(R.id.defeat_description)).getText().toString());
        assertTrue(((KonfettiView) a.findViewById(R.id.viewKonfetti)).isActive());
        // A hero counts as alive unless his hp text starts with "0/".
        int heroesAlive = 0;
        for (int id : HEROES) {
            heroesAlive += hp(a, id).startsWith("0/") ? 0 : 1;
        }
        // 150 a surviving hero plus 150 each of the five defeated enemies.
        assertEquals(coins + heroesAlive * 150 + 5 * 150, a.getStateManager().getStateServiceCoins().getCoins());
    }

    @Test
    public void loneWeakHeroWithAFlamethrowerLosesAndGetsNoCoins() {
        // A single weak card fights the bots alone.
        MainActivity a = startReturningUser(101);
        tap(a.findViewById(R.id.my_squad));
        pickCard(a, 0, 101);
        long coins = a.getStateManager().getStateServiceCoins().getCoins();
        seed(a, 5);
        tap(a.findViewById(R.id.start_battle_button));
        // Barko's flamethrower sets fire whose damage range is 0..0 at his overall.
        for (int turn = 0; turn < 20 && !gameOver(a); turn++) {
            // Only attack 3 is used, for at most 20 turns.
            playTurn(a, 3);
        }
        assertEquals(a.getString(R.string.battle_defeat), ((TextView) a.findViewById(R.id.defeat_text)).getText().toString());
        assertEquals(a.getString(R.string.heroes_defeated), ((TextView) a.findViewById(R.id.defeat_description)).getText().toString());
        // A lost battle leaves the balance unchanged.
        assertEquals(coins, a.getStateManager().getStateServiceCoins().getCoins());
    }

    @Test
    public void skipAsksFirstAndLeavingMidBattleAsksFirst() {
        MainActivity a = startReturningUser(106);
        tap(a.findViewById(R.id.my_squad));
        pickCard(a, 0, 106);
        seed(a, 3);
        tap(a.findViewById(R.id.start_battle_button));
        // Kept so the highlight can be checked after the bots have moved.
        View myFirstAttack = a.findViewById(ATTACKS[0]).findViewById(R.id.frame);

        View skip = a.findViewById(ATTACKS[4]).findViewById(R.id.frame);
        // Skipping does not happen at once; it opens a confirmation in MyDialogFragment.
        tap(skip);
        View dialog = dialogView(a);
        assertEquals(a.getString(R.string.battleui_skip_question), ((TextView) dialog.findViewById(R.id.sell_text)).getText().toString());
        // The selected attack frame is drawn with gold_frame.
        assertEquals(R.drawable.gold_frame, shadowOf(skip.getBackground()).getCreatedFromResId());
        tap(dialog.findViewById(R.id.ok_button));
        // A long pause gives the five bots time to take their turns after the skip.
        AppHost.wait(6000);
        // The five bots answered and it is the hero's turn again, his first attack offered.
        assertNull(dialogFragment(a));
        assertEquals(R.drawable.gold_frame, shadowOf(myFirstAttack.getBackground()).getCreatedFromResId());
        // Once the turn has passed, the skip frame is back to silver.
        assertEquals(R.drawable.silver_frame, shadowOf(skip.getBackground()).getCreatedFromResId());

        // Back in mid-battle asks first; the battle fragment stays attached until the user
        // confirms.
        a.onBackPressed();
        AppHost.idle();
        assertEquals(a.getString(R.string.tutorial_are_you_sure_exit_battle), ((TextView) dialogView(a).findViewById(R.id.sell_text)).getText().toString());
        assertNotNull(battle(a));
        tap(dialogView(a).findViewById(R.id.ok_button));
        AppHost.wait(1000);
        // After confirming, the battle fragment is gone and the team chooser is among the
        // fragments.
        assertNull(battle(a));
        assertTrue(a.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof ChooseTeamFragment));
    }

    @Test
    public void longPressOnAPortraitShowsThatCardsAttacks() {
        MainActivity a = startReturningUser(104);
        tap(a.findViewById(R.id.my_squad));
        pickCard(a, 0, 104);
        tap(a.findViewById(R.id.start_battle_button));

        // A long press on a hero portrait opens a dialog with that card's attacks, starting on the
        // first one.
        a.findViewById(HEROES[0]).performLongClick();
        AppHost.idle();
        View dialog = dialogView(a);
        assertEquals("claws", ((TextView) dialog.findViewById(R.id.attack_name)).getText().toString());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.attack4).getVisibility());
        // Tapping the fourth attack's cell switches the shown name to that attack.
        tap(dialog.findViewById(R.id.attack4).findViewById(R.id.portrait_cell));
        assertEquals("boring speech", ((TextView) dialog.findViewById(R.id.attack_name)).getText().toString());
    }

    // ---------------------------------------------------------------- helpers

    private static MainActivity startReturningUser(int... cardIds) {
        // Sets tutorialFinished to 1 in gameStats so the app opens as a returning user. commit
        // writes the value synchronously, before the activity starts.
        RuntimeEnvironment.getApplication().getSharedPreferences("gameStats", Context.MODE_PRIVATE)
                .edit().putInt("tutorialFinished", 1).commit();
        MainActivity a = AppHost.start().get();
        for (int id : cardIds) {
            // Each id is added once per occurrence, so a repeated id gives several copies.
            a.getAppManager().getInventoryCardService().addToInventory(id);
        }
        return a;
    }

    /** A tap after the short pause a user makes (the app drops taps under 250 ms apart). */
    private static void tap(View view) {
        AppHost.wait(300);
        view.performClick();
        // A one-second pause lets the screen react before the caller checks it.
        AppHost.wait(1000);
    }

    /** Taps the slot, then the card with that id in My Cards; returns how many cards My Cards offered. */
    private static int pickCard(MainActivity a, int slot, int cardId) {
        tap(a.findViewById(SLOTS[slot]));
        GridView grid = a.findViewById(R.id.gridview);
        // The count is read before any click; it is the value returned.
        int offered = grid.getCount();
        for (int i = 0; i < offered; i++) {
            // The first grid position holding that card id is chosen, so with duplicates the
            // earliest copy is taken.
            if (((InventoryCard) grid.getItemAtPosition(i)).card.id == cardId) {
                AppHost.wait(300);
                // Clicks with no child view, using position i as both position and id.
                grid.performItemClick(null, i, i);
                AppHost.wait(1000);
                return offered;
            }
        }
        // The test fails when the card is not in the grid.
        throw new AssertionError("card " + cardId + " not offered");
    }

    private static String slotName(MainActivity a, int slot) {
        return ((TextView) a.findViewById(SLOTS[slot]).findViewById(R.id.card_name)).getText().toString();
    }

    /** Picks the attack in that slot, then taps every living portrait until the attack goes off. */
    private static void playTurn(MainActivity a, int attack) {
        tap(a.findViewById(ATTACKS[attack]).findViewById(R.id.frame));
        // Enemies are tried before heroes, so an attack aimed at either side finds a target. An
        // empty hp text marks an unused portrait and "0/" a defeated one. Clicking stops once the
        // result screen shows.
        for (int[] side : new int[][]{ENEMIES, HEROES}) {
            for (int id : side) {
                String hp = hp(a, id);
                if (!gameOver(a) && !hp.isEmpty() && !hp.startsWith("0/")) {
                    a.findViewById(id).performClick();
                    AppHost.idle();
                }
            }
        }
        // A long pause lets the attack and the bots' replies play out before the next turn.
        AppHost.wait(4000);
    }

    private static String hp(MainActivity a, int portrait) {
        return ((TextView) a.findViewById(portrait).findViewById(R.id.hp_text)).getText().toString();
    }

    private static boolean gameOver(MainActivity a) {
        // The result text is visible after both victory and defeat.
        return a.findViewById(R.id.defeat_text).getVisibility() == View.VISIBLE;
    }

    private static BattleFragment battle(MainActivity a) {
        for (androidx.fragment.app.Fragment f : a.getSupportFragmentManager().getFragments()) {
            // Only a fragment still added counts, so a removed battle gives null.
            if (f instanceof BattleFragment && f.isAdded()) {
                return (BattleFragment) f;
            }
        }
        return null;
    }

    private static DialogFragment dialogFragment(MainActivity a) {
        // Null when no dialog fragment with that tag is attached.
        return (DialogFragment) a.getSupportFragmentManager().findFragmentByTag(MyDialogFragment.TAG);
    }

    private static View dialogView(MainActivity a) {
        // Needs a dialog to be showing.
        return dialogFragment(a).getView();
    }

    /** Fixes the randoms the battle draws from (bots, seed), so the fight is the same on every run. */
    private static void seed(MainActivity a, long seed) {
        try {
            // rand is set directly, while random is private and is set through reflection. Both
            // get a new Random with the same seed.
            a.rand = new Random(seed);
            Field random = MainActivity.class.getDeclaredField("random");
            random.setAccessible(true);
            random.set(a, new Random(seed));
        } catch (ReflectiveOperationException e) {
            // A reflection failure fails the test.
            throw new AssertionError(e);
        }
    }
}
