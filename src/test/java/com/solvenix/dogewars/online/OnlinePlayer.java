package com.solvenix.dogewars.online;

import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.TextView;

import com.solvenix.dogewars.AppHost;
import com.solvenix.dogewars.R;
import com.solvenix.dogewars.app.MainActivity;
import com.solvenix.dogewars.dogewarsbattle.BattleHelper;
import com.solvenix.dogewars.dogewarsbattle.battle.BattleCard;
import com.solvenix.dogewars.dogewarsbattle.matchmaking.FirestoreSimulationHelper;
import com.solvenix.dogewars.items.Card;
import com.solvenix.dogewars.tutorial.TutorialPhase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * One player of an online quick battle, as a user plays it on this app instance: the squad screen,
 * Online battle, Quick battle, then on each own turn the first attack on the enemies from the
 * left. Run two at once against a served store (README):
 * mvn -B test -Dtest='OnlinePlayer*' -DforkCount=2 -Ddogewars.firestore.port=8765 -Dsurefire.failIfNoSpecifiedTests=false
 * OnlineBattleTest drives the app through the same steps, in fast time.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlinePlayer {

    MainActivity app;
    /** Time passes as on a phone, in step with the other app instance; otherwise as fast as it can. */
    boolean realTime;

    @Test
    public void playAQuickBattle() {
        assertNotNull("start the store and give its port: -D" + FirestoreSimulationHelper.STORE_PORT + "=PORT",
                System.getProperty(FirestoreSimulationHelper.STORE_PORT));
        realTime = true;
        List<Integer> squad = start(5);
        String who = getClass().getSimpleName() + " (" + app.getStateManager().getStateServiceGameStats().getUid() + ")";
        System.out.println(who + " searches with " + names(squad));
        openQuickBattle();
        long end = System.currentTimeMillis() + 10 * 60 * 1000;
        boolean met = false;
        int turnFrames = 0;
        while (!shown(R.id.defeat_text) && !texts().contains("Connection lost!") && System.currentTimeMillis() < end) {
            if (!met && shown(R.id.teams_container)) {
                met = true;
                System.out.println(who + " meets " + texts());
            }
            turnFrames = timerText().isEmpty() ? 0 : turnFrames + 1;
            if (turnFrames > 60) { // about a second to think
                attackFirstLivingEnemies();
                turnFrames = 0;
            }
            play(16);
        }
        play(1000);
        System.out.println(who + " RESULT: " + texts());
    }

    /** Starts the app for a player who finished the tutorial and owns a squad of five (from offset). */
    List<Integer> start(int offset) {
        app = AppHost.start().get();
        ShadowChoreographer.setPaused(true); // frames come as the clock moves: animations take their time
        List<Integer> ids = squad(offset);
        for (int i = 0; i < ids.size(); i++) {
            int inventoryId = app.getAppManager().getInventoryCardService().addToInventory(ids.get(i));
            app.getStateManager().getStateServiceMyTeam().setInventoryId(i, inventoryId);
        }
        app.getStateManager().getStateServiceGameStats().setTutorialFinished();
        app.setTutorialPhase(TutorialPhase.FINISHED);
        return ids;
    }

    void openQuickBattle() {
        click(R.id.my_squad);
        click(R.id.start_battle_button2);
        click(R.id.fast_battle_container);
        play(100);
    }

    /** The user's move: the first attack on the enemies from the left until enough are picked. */
    void attackFirstLivingEnemies() {
        app.findViewById(R.id.attack1).performClick();
        int[] enemies = {R.id.upper_portrait1, R.id.upper_portrait2, R.id.upper_portrait3, R.id.upper_portrait4, R.id.upper_portrait5};
        for (int i = 0; i < 5 && !timerText().isEmpty(); i++) {
            app.findViewById(enemies[i]).performClick();
            AppHost.idle();
        }
        play(300);
    }

    /** Five cards of distinct characters whose first attack hits enemies, from the offset-th on. */
    List<Integer> squad(int offset) {
        List<Integer> ids = new ArrayList<>();
        Set<Integer> characters = new HashSet<>();
        int skip = offset;
        for (Card card : app.getAppManager().getItemDao().getCards()) {
            BattleCard battleCard = BattleHelper.createBattleCard(card, false);
            if (ids.size() == 5 || battleCard.getAttacks().isEmpty() || !battleCard.getAttack(0).isEnemyTarget()
                    || battleCard.getAttack(0).isNoDamage() || !characters.add(card.characterId) || skip-- > 0) {
                continue;
            }
            ids.add(card.id);
        }
        return ids;
    }

    List<String> names(List<Integer> ids) {
        List<String> names = new ArrayList<>();
        for (int id : ids) {
            names.add(app.getAppManager().getItemDao().findCardById(id).getName(true));
        }
        return names;
    }

    void click(int id) {
        View view = app.findViewById(id);
        assertNotNull("no view " + app.getResources().getResourceEntryName(id), view);
        view.performClick();
        play(300); // as a user taps: the app drops a second screen change within 250 ms
    }

    boolean shown(int id) {
        View view = app.findViewById(id);
        return view != null && view.isShown();
    }

    String text(int id) {
        return ((TextView) app.findViewById(id)).getText().toString();
    }

    String timerText() {
        return app.findViewById(R.id.timer) == null ? "" : text(R.id.timer);
    }

    List<String> texts() {
        return AppHost.visibleTexts(app.getWindow().getDecorView());
    }

    /** Lets the given time pass frame by frame (the choreographer is paused). */
    void play(int millis) {
        for (int passed = 0; passed < millis; passed += 16) {
            long began = System.currentTimeMillis();
            AppHost.wait(Math.min(16, millis - passed));
            long spare = 16 - (System.currentTimeMillis() - began);
            if (realTime && spare > 0) {
                try {
                    Thread.sleep(spare);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        }
    }
}
