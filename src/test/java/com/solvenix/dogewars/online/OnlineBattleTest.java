package com.solvenix.dogewars.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.StoreServer;
import com.solvenix.dogewars.AppHost;
import com.solvenix.dogewars.R;
import com.solvenix.dogewars.app.MainActivity;
import com.solvenix.dogewars.dogewarsbattle.BattleHelper;
import com.solvenix.dogewars.dogewarsbattle.battle.AttackInfo;
import com.solvenix.dogewars.dogewarsbattle.battle.Battle;
import com.solvenix.dogewars.dogewarsbattle.battle.BattleAttack;
import com.solvenix.dogewars.dogewarsbattle.battle.BattleAttackReceiver;
import com.solvenix.dogewars.dogewarsbattle.battle.BattleCard;
import com.solvenix.dogewars.dogewarsbattle.battle.MultiplayerBattleOpponent;
import com.solvenix.dogewars.dogewarsbattle.matchmaking.CloudFunctionExecutor;
import com.solvenix.dogewars.dogewarsbattle.matchmaking.FirestoreMatchmakingDao;
import com.solvenix.dogewars.dogewarsbattle.matchmaking.FirestoreSimulationHelper;
import com.solvenix.dogewars.dogewarsbattle.matchmaking.MatchResponse;
import com.solvenix.dogewars.items.Card;
import com.solvenix.dogewars.items.ItemDao;
import com.solvenix.dogewars.tutorial.TutorialPhase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class OnlineBattleTest {

    private StoreServer store;
    private MainActivity app;

    @Before
    public void serveStore() throws Exception {
        long base = System.currentTimeMillis();
        store = new StoreServer(() -> base + SystemClock.elapsedRealtime());
        System.setProperty(FirestoreSimulationHelper.STORE_PORT, String.valueOf(store.listen(0)));
    }

    @After
    public void stopStore() throws Exception {
        FirebaseFirestore.getInstance().terminate();
        System.clearProperty(FirestoreSimulationHelper.STORE_PORT);
        store.close();
    }

    @Test
    public void quickBattleIsPlayedToTheSameEndOnBothSides() {
        List<Integer> mySquad = startWithSquad(0);
        click(R.id.my_squad);
        click(R.id.start_battle_button2);
        click(R.id.fast_battle_container);
        AppHost.wait(100);

        Rival rival = new Rival(app, squad(5));
        rival.search();
        until(() -> rival.match != null, "the rival is paired");
        assertEquals(mySquad, rival.match.squad);
        assertEquals(2, rival.match.num);
        AppHost.wait(1600); // the opponent's squad fades in
        assertTrue(texts().containsAll(names(rival.squad)));
        AppHost.wait(2500);

        int myMoves = 0;
        boolean skipped = false;
        for (int step = 0; step < 400 && !shown(R.id.defeat_text); step++) {
            if (timerText().isEmpty()) {
                AppHost.wait(300);
                continue;
            }
            if (!skipped) {
                AppHost.wait(10500); // the turn runs out and is skipped
                skipped = true;
                continue;
            }
            app.findViewById(R.id.attack1).performClick();
            for (int i = 0; i < 5 && !timerText().isEmpty(); i++) {
                app.findViewById(new int[]{R.id.upper_portrait1, R.id.upper_portrait2, R.id.upper_portrait3,
                        R.id.upper_portrait4, R.id.upper_portrait5}[i]).performClick();
                AppHost.idle();
            }
            myMoves++;
            AppHost.wait(300);
        }
        assertTrue("game over", shown(R.id.defeat_text));
        assertEquals(4, rival.received.get(0).attackNum);
        assertEquals(myMoves + 1, rival.received.size());
        boolean iWon = text(R.id.defeat_text).equals(app.getString(R.string.battle_victory));
        assertTrue(rival.battle.isGameOver());
        assertEquals(!iWon, rival.battle.hasFirstTeamWon());
    }

    // ---------------------------------------------------------------- helpers

    /** Starts the app for a player who finished the tutorial and owns a squad of five (from offset). */
    private List<Integer> startWithSquad(int offset) {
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

    /** Five cards of distinct characters whose first attack hits enemies, from the offset-th on. */
    private List<Integer> squad(int offset) {
        ItemDao items = app.getAppManager().getItemDao();
        List<Integer> ids = new ArrayList<>();
        Set<Integer> characters = new HashSet<>();
        int skip = offset;
        for (Card card : items.getCards()) {
            if (ids.size() == 5) {
                break;
            }
            BattleCard battleCard = BattleHelper.createBattleCard(card, false);
            if (battleCard.getAttacks().isEmpty() || !battleCard.getAttack(0).isEnemyTarget()
                    || battleCard.getAttack(0).isNoDamage() || !characters.add(card.characterId)) {
                continue;
            }
            if (skip-- > 0) {
                continue;
            }
            ids.add(card.id);
        }
        return ids;
    }

    private List<String> names(List<Integer> ids) {
        List<String> names = new ArrayList<>();
        for (int id : ids) {
            names.add(app.getAppManager().getItemDao().findCardById(id).getName(true));
        }
        return names;
    }

    private void click(int id) {
        View view = app.findViewById(id);
        assertNotNull("no view " + app.getResources().getResourceEntryName(id), view);
        view.performClick();
        AppHost.wait(300); // as a user taps: the app drops a second screen change within 250 ms
    }

    private boolean shown(int id) {
        View view = app.findViewById(id);
        return view != null && view.isShown();
    }

    private String text(int id) {
        return ((TextView) app.findViewById(id)).getText().toString();
    }

    private String timerText() {
        return app.findViewById(R.id.timer) == null ? "" : text(R.id.timer);
    }

    private List<String> texts() {
        return AppHost.visibleTexts(app.getWindow().getDecorView());
    }

    /** Runs the looper (without moving the clock) until the condition holds; the store answers in real time. */
    static void until(BooleanSupplier condition, String what) {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting until " + what, System.currentTimeMillis() < deadline);
            AppHost.idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * The other app instance's player without a screen: the app's own matchmaking, rules (Battle)
     * and move exchange (MultiplayerBattleOpponent), stepped as BattleFragment steps them; it
     * plays its first attack on the first living targets.
     */
    static final class Rival implements BattleAttackReceiver, FirestoreMatchmakingDao.StartGameCallBack {
        final MainActivity activity;
        final List<Integer> squad;
        final List<AttackInfo> received = new ArrayList<>();
        FirestoreMatchmakingDao dao;
        MatchResponse match;
        Battle battle;
        MultiplayerBattleOpponent link;
        boolean mine;
        boolean silent;
        Boolean timeoutWon;
        boolean opponentLeft;
        BattleCard attacker;

        Rival(MainActivity activity, List<Integer> squad) {
            this.activity = activity;
            this.squad = squad;
        }

        void search() {
            dao = new FirestoreMatchmakingDao(activity);
            dao.initInstance();
            dao.searchForOpponent(this, squad);
        }

        @Override
        public void onStartBattle(MatchResponse response) {
            match = response;
            ItemDao items = activity.getAppManager().getItemDao();
            battle = new Battle(response.battleId.hashCode(), BattleHelper.getBattleCardsFromInts(squad, items, false),
                    BattleHelper.getBattleCardsFromInts(response.squad, items, true));
            mine = response.num == 1;
            link = new MultiplayerBattleOpponent(FirestoreSimulationHelper.getFirestoreInstance(activity), response.battleId, mine,
                    battle, this, new CloudFunctionExecutor(FirestoreSimulationHelper.getFirestoreFunctionsInstance(activity)));
            if (!mine) {
                battle.setOpponentStarts();
            }
            attacker = battle.getCurrentAttackerCard(mine);
            if (mine) {
                move();
            } else {
                link.startListenOpponentAttack(0);
            }
        }

        private void move() {
            if (silent) {
                return;
            }
            BattleAttack attack = attacker.getAttack(0);
            List<Integer> targets = new ArrayList<>();
            if (attack.isSelf()) {
                targets.add(attacker.getPosition());
            } else {
                List<Integer> alive = battle.getAlivePositions(!attack.isEnemyTarget());
                targets.addAll(alive.subList(0, Math.min(attack.getEnemiesCount(), alive.size())));
            }
            commence(0, targets);
        }

        private void commence(int attackNum, List<Integer> targets) {
            if (mine && targets != null) {
                link.onReceiveAttack(new AttackInfo(attackNum, targets));
            }
            if (attacker != null && attacker.isAlive() && !attacker.hasSkipEffect() && targets != null) {
                battle.attack(mine, attacker.getPosition(), targets, attackNum);
            } else {
                battle.skipDefeatedAttack(mine, battle.getCurrentRound());
            }
            if (battle.isGameOver()) {
                return;
            }
            battle.finishShowingAttack(mine);
            battle.nextRound(mine);
            mine = !mine;
            attacker = battle.getCurrentAttackerCard(mine);
            boolean skip = false;
            if (attacker != null && attacker.isAlive()) {
                skip = battle.preAttack(mine, battle.getCurrentRound(), effect -> { }).skipAttack;
            } else {
                battle.skipDefeatedPreAttack(mine, battle.getCurrentRound());
            }
            if (battle.isGameOver()) {
                return;
            }
            battle.finishShowingPreAttack(mine);
            if (attacker == null || !attacker.isAlive() || skip) {
                commence(0, null);
            } else if (mine) {
                move();
            } else {
                link.startListenOpponentAttack(attacker.getPosition());
            }
        }

        @Override
        public void onReceiveOpponentAttack(AttackInfo attackInfo) {
            received.add(attackInfo);
            commence(attackInfo.attackNum, attacker.isAlive() ? attackInfo.positionsToAttack : null);
        }

        @Override
        public void onTimeout(boolean won) {
            timeoutWon = won;
        }

        @Override
        public void onOpponentLeave() {
            opponentLeft = true;
        }

        @Override
        public void onShouldUpgradeApp() {
        }

        @Override
        public void onFailedToStartMatch(String message) {
            throw new AssertionError(message);
        }

        @Override
        public void onProgress(String message) {
        }
    }
}
