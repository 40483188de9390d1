/*
 * Runs online quick battles inside one JVM against a StoreServer started for each test, with this
 * app instance as one player and a screenless Rival as the other. serveStore starts the store and
 * publishes its port under FirestoreSimulationHelper.STORE_PORT, and stopStore undoes both. The
 * player (OnlinePlayer) taps through the real screens and moves the emulated clock with play. The
 * Rival answers through the app's own matchmaking DAO, Battle and MultiplayerBattleOpponent
 * callbacks. The store replies in real time, so until polls for pairing instead of moving the
 * clock.
 */
package com.solvenix.dogewars.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.StoreServer;
import com.solvenix.dogewars.AppHost;
import com.solvenix.dogewars.R;
import com.solvenix.dogewars.app.MainActivity;
import com.solvenix.dogewars.app.MyDialogFragment;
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
import com.solvenix.dogewars.items.ItemDao;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class OnlineBattleTest {

    private StoreServer store;
    /**
     * The player on this app instance; each test calls start on it first, since start creates the
     * activity every other helper reads.
     */
    private final OnlinePlayer me = new OnlinePlayer();

    @Before
    public void serveStore() throws Exception {
        long base = System.currentTimeMillis();
        // The store's clock is the wall time at setup plus Robolectric's elapsedRealtime, so
        // store-side time moves forward as play advances the emulated clock, in step with the
        // app's turn timers.
        store = new StoreServer(() -> base + SystemClock.elapsedRealtime());
        // listen(0) returns the port the store bound, and the system property tells
        // FirestoreSimulationHelper where to connect.
        System.setProperty(FirestoreSimulationHelper.STORE_PORT, String.valueOf(store.listen(0)));
    }

    @After
    public void stopStore() throws Exception {
        // Teardown runs in this order: the Firestore client ends first, then the port is
        // unpublished, and only then the store closes.
        FirebaseFirestore.getInstance().terminate();
        System.clearProperty(FirestoreSimulationHelper.STORE_PORT);
        store.close();
    }

    @Test
    public void quickBattleIsPlayedToTheSameEndOnBothSides() {
        // My squad takes the first five qualifying cards (offset 0) and the Rival's takes the five
        // after them (offset 5), so the two squads share no card.
        List<Integer> mySquad = me.start(0);
        me.openQuickBattle();
        Rival rival = new Rival(me.app, me.squad(5));
        rival.search();
        until(() -> rival.match != null, "the rival is paired");
        // Pairing hands each side the other's squad.
        assertEquals(mySquad, rival.match.squad);
        assertEquals(2, rival.match.num);
        me.play(1600); // the opponent's squad fades in
        assertTrue(me.texts().containsAll(me.names(rival.squad)));
        me.play(2500);

        int myMoves = 0;
        boolean skipped = false;
        // A visible timer marks my turn. The first of my turns runs out untouched, so a skip is
        // exchanged too. The 400-step cap bounds the loop if no result screen ever appears.
        for (int step = 0; step < 400 && !me.shown(R.id.defeat_text); step++) {
            if (me.timerText().isEmpty()) {
                me.play(300);
            } else if (!skipped) {
                me.play(10500); // the turn runs out and is skipped
                skipped = true;
            } else {
                me.attackFirstLivingEnemies();
                myMoves++;
            }
        }
        assertEquals(4, rival.received.get(0).attackNum);
        assertEquals(myMoves + 1, rival.received.size());
        // The Rival built its Battle with its own squad as the first team, so my victory must
        // match the Rival seeing its first team lose.
        boolean iWon = me.text(R.id.defeat_text).equals(me.app.getString(R.string.battle_victory));
        assertTrue(rival.battle.isGameOver());
        assertEquals(!iWon, rival.battle.hasFirstTeamWon());
    }

    @Test
    public void opponentWhoLeavesGivesTheWinWithItsMessageAndReward() {
        me.start(5);
        me.openQuickBattle();
        // Both squads use offset 5 here, so the two sides field the same five cards.
        Rival rival = new Rival(me.app, me.squad(5));
        rival.search();
        until(() -> rival.match != null, "the rival is paired");
        // 4100 ms covers the squad fade-in and the wait before my first turn (1600 + 2500 in the
        // previous test).
        me.play(4100);
        me.attackFirstLivingEnemies(); // the rival answers at once
        // Waits up to 10 s of emulated time for my timer, that is, for my next turn to start.
        for (int i = 0; i < 100 && me.timerText().isEmpty(); i++) {
            me.play(100);
        }
        // The Rival leaves through its MultiplayerBattleOpponent while my turn runs, and one 100
        // ms frame is enough for the result to appear.
        rival.link.leave(); // during my turn
        me.play(100);
        assertEquals(me.app.getString(R.string.battle_victory), me.text(R.id.defeat_text));
        assertEquals(me.app.getString(R.string.opponent_left_game), me.text(R.id.defeat_description));
        long paid = me.app.getCoins();
        assertTrue(paid > 5000);

        // The finished battle takes no move, pays no second reward after the turn timeout, and Back
        // leaves it at once without a leave message: my side of the battle holds my first move alone.
        me.app.findViewById(R.id.attack1).performClick();
        for (int enemy : new int[]{R.id.upper_portrait1, R.id.upper_portrait2, R.id.upper_portrait3}) {
            me.app.findViewById(enemy).performClick();
        }
        // 26000 ms outlasts both the turn timer and the 20 s silence check, so a late second
        // payout would show in the balance.
        me.play(26000);
        assertEquals(paid, me.app.getCoins());
        me.app.onBackPressed();
        me.play(1000);
        assertFalse(me.shown(R.id.defeat_text));
        // Num 1 writes under "0" and num 2 under "1" (in the connection test the Rival, as num 1,
        // writes side 0), so my side is "1" exactly when the Rival is num 1.
        assertEquals(1, documentsOn(rival.match.battleId, rival.match.num == 1 ? "1" : "0"));
    }

    @Test
    public void aLostConnectionLandsOnTheOnlineMenuAtOnceAndWritesNothing() {
        me.start(5);
        Rival rival = new Rival(me.app, me.squad(5));
        rival.search(); // searching first, the rival moves first and writes battle/{id}/0
        me.openQuickBattle();
        until(() -> rival.match != null, "the rival is paired");
        // After 6000 ms it is my turn, and the Rival has already played its opening move.
        me.play(6000);
        // From here the Rival sends no moves of its own, though it still records and applies mine.
        rival.silent = true;
        FirebaseFirestore db = FirestoreSimulationHelper.getFirestoreInstance(me.app);
        DocumentReference battle = db.collection(MultiplayerBattleOpponent.BATTLE_COLLECTION).document(rival.match.battleId);
        db.runTransaction(t -> t.update(battle, Collections.<String, Object>singletonMap("winner", 0))); // the store's check names the rival
        me.attackFirstLivingEnemies();
        // 23000 ms passes the 20 s silence limit. The plain silence test ends in victory; here,
        // with the winner already stored, the outcome is a lost connection and a return to the
        // online menu.
        me.play(23000);
        assertEquals("Connection lost!", me.text(R.id.toast_text));
        assertTrue(me.texts().contains(me.app.getString(R.string.battleui_quick_battle)));
        // My side holds only the one move made before the silence, so the lost connection writes
        // no further document there.
        assertEquals(1, documentsOn(rival.match.battleId, "1"));
    }

    @Test
    public void onlineMenuSendsListsAndRejectsInvitations() {
        me.start(0);
        // my_squad then start_battle_button2 leads to the online menu, and its Quick battle label
        // shows we arrived.
        me.click(R.id.my_squad);
        me.click(R.id.start_battle_button2);
        assertTrue(me.texts().contains(me.app.getString(R.string.battleui_quick_battle)));

        me.click(R.id.invite_friends);
        View dialog = me.app.getSupportFragmentManager().findFragmentByTag(MyDialogFragment.TAG).getView();
        String myUid = me.app.getStateManager().getStateServiceGameStats().getUid();
        // The invite dialog shows my uid in the battleui_your_id text and lets the user select it.
        assertTrue(AppHost.visibleTexts(dialog).contains(me.app.getString(R.string.battleui_your_id, myUid)));
        assertTrue(((TextView) dialog.findViewById(R.id.my_id)).isTextSelectable());
        ((EditText) dialog.findViewById(R.id.edit_text_field)).setText(myUid); // inviting oneself: the list is one's own
        dialog.findViewById(R.id.ok_button).performClick();
        me.play(1000);
        // After OK and a second of play, the dialog view is no longer shown.
        assertFalse(dialog.isShown());

        me.click(R.id.see_invitations);
        me.play(300);
        // The invitation sent to myself is listed with my uid as sender.
        assertTrue(me.texts().contains(myUid));
        TextView sender = me.app.findViewById(R.id.login_name);
        // The row colour is the ColorDrawable of the sender text's grandparent. The test needs a
        // luminance gap above 0.5 between text and row, for example white text (1.0) on a row of
        // 0.3.
        int row = ((ColorDrawable) ((View) sender.getParent().getParent()).getBackground()).getColor();
        assertTrue(Math.abs(Color.luminance(sender.getCurrentTextColor()) - Color.luminance(row)) > 0.5);
        assertFalse(me.shown(R.id.no_invitations_text));
        // Rejecting removes the only invitation, which brings the empty-list text back.
        me.click(R.id.reject_button);
        assertFalse(me.texts().contains(myUid));
        assertTrue(me.shown(R.id.no_invitations_text));
    }

    // ---------------------------------------------------------------- rules the jobs rest on

    @Test
    public void searchesArePairedTwoAtATimeAndOnlyAPendingSearchIsWithdrawn() {
        me.start(0);
        Rival first = new Rival(me.app, me.squad(0));
        Rival second = new Rival(me.app, me.squad(5));
        first.search();
        second.search();
        until(() -> first.match != null && second.match != null, "two searches are paired");
        // Searches pair in arrival order: the first searcher gets num 1 and the second num 2, both
        // get the same battle id, and each gets the other's squad.
        assertEquals(first.match.battleId, second.match.battleId);
        assertEquals(1, first.match.num);
        assertEquals(2, second.match.num);
        assertEquals(second.squad, first.match.squad);
        assertEquals(first.squad, second.match.squad);

        Rival withdrawn = new Rival(me.app, me.squad(0));
        withdrawn.search();
        // leaveGame before any partner arrives withdraws the search.
        withdrawn.dao.leaveGame();
        Rival waiting = new Rival(me.app, me.squad(5));
        waiting.search();
        me.play(1000);
        // A second alone brings no pairing with the withdrawn search.
        assertNull(waiting.match);
        Rival late = new Rival(me.app, me.squad(0));
        late.search();
        until(() -> waiting.match != null && late.match != null, "the next two searches are paired");
        // The next search pairs with waiting, and the withdrawn Rival stays unmatched.
        assertNull(withdrawn.match);

        first.dao.leaveGame(); // as the matchmaking screen does when the battle opens
        me.play(1000);
        // Leaving after pairing only ends the search; the paired partner gets no onOpponentLeave.
        assertFalse(second.opponentLeft);
    }

    @Test
    public void theFirstMoverIsTheSameOnBothSidesAndSilenceIsJudgedAfterTwentySeconds() {
        me.start(5);
        Rival rival = new Rival(me.app, me.squad(5)); // no card falls to one hit, so turns alternate
        rival.search(); // searching first, the rival moves first
        me.openQuickBattle();
        until(() -> rival.match != null, "the rival is paired");
        // As first searcher the Rival is num 1 and has already sent its opening move from
        // onStartBattle.
        assertEquals(1, rival.match.num);
        assertEquals(1, rival.sent);
        me.play(6000);
        // Both sides agree the Rival went first: six seconds later it is my turn.
        assertFalse(me.timerText().isEmpty());

        rival.silent = true;
        me.attackFirstLivingEnemies();
        // The Rival gets my move at once, even while silent.
        assertEquals(1, rival.received.size());
        me.play(19000); // the move is shown, then 20 s without an answer
        // No result 19 s after my move and a victory 4 s later, so silence is judged between those
        // two points.
        assertFalse(me.shown(R.id.defeat_text));
        me.play(4000);
        assertEquals(me.app.getString(R.string.battle_victory), me.text(R.id.defeat_text));
        assertEquals(me.app.getString(R.string.opponent_left_game), me.text(R.id.defeat_description));
    }

    // ---------------------------------------------------------------- helpers

    /** How many documents one side ("0" or "1") of the battle holds, as the store reports them. */
    private int documentsOn(String battleId, String side) {
        List<Object> documents = new ArrayList<>();
        FirestoreSimulationHelper.getFirestoreInstance(me.app).collection(MultiplayerBattleOpponent.BATTLE_COLLECTION).document(battleId)
                .collection(side)
                .addSnapshotListener((snapshots, e) -> snapshots.getDocumentChanges().forEach(change -> documents.add(change.getDocument())));
        me.play(300);
        return documents.size();
    }

    /** Runs the looper (without moving the clock) until the condition holds; the store answers in real time. */
    static void until(BooleanSupplier condition, String what) {
        // The 10 s deadline is wall time because the store answers on its own threads. Each round
        // idles the looper so callbacks land, then sleeps 5 ms to give the store time.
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
        /**
         * Moves received from me, in arrival order.
         */
        final List<AttackInfo> received = new ArrayList<>();
        /**
         * Count of own moves handed to the link.
         */
        int sent;
        FirestoreMatchmakingDao dao;
        MatchResponse match;
        Battle battle;
        MultiplayerBattleOpponent link;
        /**
         * True while it is this side's turn; it starts as num == 1 and flips after each round.
         */
        boolean mine;
        /**
         * When set, move returns at once and the Rival never answers its turn; moves it receives
         * are still applied.
         */
        boolean silent;
        /**
         * Null until the link reports a timeout.
         */
        Boolean timeoutWon;
        boolean opponentLeft;
        /**
         * The current card of the side whose turn it is; a null or dead card turns the turn into a
         * skip.
         */
        BattleCard attacker;

        Rival(MainActivity activity, List<Integer> squad) {
            this.activity = activity;
            this.squad = squad;
        }

        void search() {
            // A new DAO per search; the pairing arrives later through onStartBattle.
            dao = new FirestoreMatchmakingDao(activity);
            dao.initInstance();
            dao.searchForOpponent(this, squad);
        }

        @Override
        public void onStartBattle(MatchResponse response) {
            match = response;
            ItemDao items = activity.getAppManager().getItemDao();
            // The Rival's squad is the first team and the opponent's the second (flag true). The
            // seed is the battle id's hash, a value both sides can compute from the shared id.
            battle = new Battle(response.battleId.hashCode(), BattleHelper.getBattleCardsFromInts(squad, items, false),
                    BattleHelper.getBattleCardsFromInts(response.squad, items, true));
            mine = response.num == 1;
            link = new MultiplayerBattleOpponent(FirestoreSimulationHelper.getFirestoreInstance(activity), response.battleId, mine,
                    battle, this, new CloudFunctionExecutor(FirestoreSimulationHelper.getFirestoreFunctionsInstance(activity)));
            // Num 1 moves first, so for num 2 the Battle is told the opponent starts, and both
            // sides agree on the first mover.
            if (!mine) {
                battle.setOpponentStarts();
            }
            attacker = battle.getCurrentAttackerCard(mine);
            // If the opening turn is its own, the Rival moves at once; otherwise it starts
            // listening for the first move.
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
            // A self attack targets the attacker's own position. Otherwise, for example, an attack
            // on two enemies with alive positions [1, 3, 4] targets [1, 3], and with only [4] left
            // it targets [4].
            if (attack.isSelf()) {
                targets.add(attacker.getPosition());
            } else {
                // The side searched is picked by the attack's isEnemyTarget flag.
                List<Integer> alive = battle.getAlivePositions(!attack.isEnemyTarget());
                targets.addAll(alive.subList(0, Math.min(attack.getEnemiesCount(), alive.size())));
            }
            commence(0, targets);
        }

        private void commence(int attackNum, List<Integer> targets) {
            // Only own moves with targets are sent, before they are applied locally; a skipped
            // turn (targets null) is played locally and never sent.
            if (mine && targets != null) {
                link.onReceiveAttack(new AttackInfo(attackNum, targets));
                sent++;
            }
            // A dead attacker, one with a skip effect, or a move with no targets takes the skip
            // path instead of the attack.
            if (attacker != null && attacker.isAlive() && !attacker.hasSkipEffect() && targets != null) {
                battle.attack(mine, attacker.getPosition(), targets, attackNum);
            } else {
                battle.skipDefeatedAttack(mine, battle.getCurrentRound());
            }
            // Each stage can end the game, and returning then leaves the Battle at its final
            // state.
            if (battle.isGameOver()) {
                return;
            }
            battle.finishShowingAttack(mine);
            // The round advances before the turn flips, so getCurrentAttackerCard reads the new
            // round's card for the side now on turn.
            battle.nextRound(mine);
            mine = !mine;
            attacker = battle.getCurrentAttackerCard(mine);
            boolean skip = false;
            if (attacker != null && attacker.isAlive()) {
                // Pre-attack effects may report skipAttack; the effect callback does nothing
                // because no screen shows the effects.
                skip = battle.preAttack(mine, battle.getCurrentRound(), effect -> { }).skipAttack;
            } else {
                battle.skipDefeatedPreAttack(mine, battle.getCurrentRound());
            }
            if (battle.isGameOver()) {
                return;
            }
            battle.finishShowingPreAttack(mine);
            // A missing, dead or skipped attacker plays its turn at once as a skip, through this
            // recursive call with null targets.
            if (attacker == null || !attacker.isAlive() || skip) {
                commence(0, null);
            } else if (mine) {
                move();
            } else {
                // On the opponent's turn it listens for the move of the opponent's current card,
                // by its position.
                link.startListenOpponentAttack(attacker.getPosition());
            }
        }

        @Override
        public void onReceiveOpponentAttack(AttackInfo attackInfo) {
            received.add(attackInfo);
            // If the opponent's current card is dead locally, the received move is applied as a
            // skip (null targets).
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
            // A failed matchmaking start fails the test with the given message.
            throw new AssertionError(message);
        }

        @Override
        public void onProgress(String message) {
        }
    }
}
