package com.solvenix.dogewars.dogewarsbattle.matchmaking;

import android.util.Log;

import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;
import com.solvenix.dogewars.BuildConfig;
import com.solvenix.dogewars.app.MainActivity;
import com.solvenix.dogewars.dogewarsbattle.battle.MultiplayerBattleOpponent;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Finds an opponent for a quick online battle through Firestore.
 *
 * Each searching player has an entry in the collection "matchmaking": {uid, squad, version,
 * time_stamp}. A player pairs with the oldest waiting entry that is older than its own (so of two
 * waiting players only the newer one acts) and has the same app version. In one transaction it
 * checks that both entries are still waiting, creates the battle document battle/{battleId}
 * {version, time_stamp} and writes {battleId, num, opponentSquad} into both entries: num 1
 * (moves first) for the older entry, num 2 for its own.
 * Each side learns its match when its own entry changes, deletes the entry and gets onStartBattle.
 *
 * All callbacks come on the main thread. A search runs until it is paired or withdrawn (leaveGame).
 */
public class FirestoreMatchmakingDao {

    public static final String MATCHMAKING_COLLECTION = "matchmaking";
    private static final String UID = "uid";
    private static final String SQUAD = "squad";
    private static final String VERSION = "version";
    private static final String TIME_STAMP = "time_stamp";
    private static final String BATTLE_ID = "battleId";
    private static final String NUM = "num";
    private static final String OPPONENT_SQUAD = "opponentSquad";
    private static final String LEAVE = "leave";

    /** How many of the newest entries are looked at for a partner. */
    private static final int QUEUE_WINDOW = 20;

    public interface StartGameCallBack {
        void onStartBattle(MatchResponse response);

        void onShouldUpgradeApp();

        void onFailedToStartMatch(String message);

        void onProgress(String message);
    }

    private MainActivity mainActivity;
    private FirebaseFirestore db;
    private String uid;
    private int version;

    private StartGameCallBack callBack;
    private List<Integer> mySquad;
    private DocumentReference myEntry;
    private ListenerRegistration entryListener;
    private ListenerRegistration queueListener;
    private QuerySnapshot lastQueue;

    private boolean searching = false;
    private boolean matched = false;
    private boolean claiming = false;
    private boolean upgradeReported = false;

    public FirestoreMatchmakingDao(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    public void initInstance() {
        db = FirestoreSimulationHelper.getFirestoreInstance(mainActivity);
        uid = mainActivity.getStateManager().getStateServiceGameStats().getUid();
        version = BuildConfig.VERSION_CODE;
    }

    /**
     * Puts this player in the queue with the card ids of its squad, in slot order. One search per
     * instance.
     */
    public void searchForOpponent(StartGameCallBack callBack, List<Integer> squad) {
        if (searching || matched) {
            return;
        }
        this.callBack = callBack;
        this.mySquad = new ArrayList<>(squad);
        searching = true;
        callBack.onProgress("Searching for an opponent");

        Map<String, Object> entry = new HashMap<>();
        entry.put(UID, uid);
        entry.put(SQUAD, mySquad);
        entry.put(VERSION, version);
        entry.put(TIME_STAMP, FieldValue.serverTimestamp());

        myEntry = db.collection(MATCHMAKING_COLLECTION).document();
        myEntry.set(entry).addOnFailureListener(e -> {
            Log.w("smok", "matchmaking entry not written", e);
            if (searching) {
                stopListening();
                searching = false;
                callBack.onFailedToStartMatch("Could not start the search");
            }
        });

        entryListener = myEntry.addSnapshotListener(this::onEntryChanged);
        queueListener = db.collection(MATCHMAKING_COLLECTION)
                .orderBy(TIME_STAMP, Query.Direction.DESCENDING)
                .limit(QUEUE_WINDOW)
                .addSnapshotListener(this::onQueueChanged);
    }

    /**
     * Withdraws a search still running. A found match that was already handed over is left alone,
     * so the battle goes on. Safe to call at any time, more than once.
     */
    public void leaveGame() {
        stopListening();
        if (searching) {
            searching = false;
            // Matched meanwhile but not yet told: the other player is told this one left.
            withdraw();
        }
    }

    private void onEntryChanged(DocumentSnapshot snapshot, FirebaseFirestoreException e) {
        if (!searching) {
            return;
        }
        if (e != null) {
            Log.w("smok", "matchmaking entry listen error", e);
            leaveGame();
            callBack.onFailedToStartMatch("Could not start the search");
            return;
        }
        if (snapshot == null || !snapshot.exists()) {
            return;
        }
        MatchResponse found = toMatch(snapshot);
        if (found != null) {
            onMatched(found);
        }
    }

    private void onQueueChanged(QuerySnapshot snapshot, FirebaseFirestoreException e) {
        if (e != null) {
            Log.w("smok", "matchmaking queue listen error", e);
            return;
        }
        lastQueue = snapshot;
        if (!searching || claiming || snapshot == null) {
            return;
        }

        Date myTime = null;
        for (DocumentSnapshot document : snapshot.getDocuments()) {
            if (document.getId().equals(myEntry.getId())) {
                myTime = document.getDate(TIME_STAMP);
            }
        }
        if (myTime == null) {
            return;
        }

        DocumentSnapshot partner = null;
        for (DocumentSnapshot document : snapshot.getDocuments()) {
            Date time = document.getDate(TIME_STAMP);
            if (document.getId().equals(myEntry.getId()) || document.contains(BATTLE_ID) || time == null) {
                continue;
            }
            boolean older = time.before(myTime) || time.equals(myTime) && document.getId().compareTo(myEntry.getId()) < 0;
            if (!older) {
                continue;
            }
            Long theirVersion = document.getLong(VERSION);
            if (theirVersion == null || theirVersion != version) {
                if (theirVersion != null && theirVersion > version && !upgradeReported) {
                    upgradeReported = true;
                    callBack.onShouldUpgradeApp();
                }
                continue;
            }
            if (partner == null || time.before(partner.getDate(TIME_STAMP))) {
                partner = document;
            }
        }

        if (partner != null) {
            claim(partner.getReference());
        }
    }

    /**
     * Pairs this player with the waiting one. Fails quietly if either was taken meanwhile; the
     * queue is then looked at again.
     */
    private void claim(DocumentReference partnerEntry) {
        claiming = true;
        callBack.onProgress("Opponent found, starting the battle");
        db.runTransaction(transaction -> {
            DocumentSnapshot mine = transaction.get(myEntry);
            DocumentSnapshot theirs = transaction.get(partnerEntry);
            if (!mine.exists() || mine.contains(BATTLE_ID) || !theirs.exists() || theirs.contains(BATTLE_ID)) {
                return false;
            }
            DocumentReference battle = db.collection(MultiplayerBattleOpponent.BATTLE_COLLECTION).document();

            Map<String, Object> battleData = new HashMap<>();
            battleData.put(VERSION, version);
            battleData.put(TIME_STAMP, FieldValue.serverTimestamp());
            transaction.set(battle, battleData);

            Map<String, Object> first = new HashMap<>();
            first.put(BATTLE_ID, battle.getId());
            first.put(NUM, 1);
            first.put(OPPONENT_SQUAD, mySquad);
            transaction.update(partnerEntry, first);

            Map<String, Object> second = new HashMap<>();
            second.put(BATTLE_ID, battle.getId());
            second.put(NUM, 2);
            second.put(OPPONENT_SQUAD, theirs.get(SQUAD));
            transaction.update(myEntry, second);
            return true;
        }).addOnCompleteListener(task -> {
            claiming = false;
            if (!task.isSuccessful()) {
                Log.w("smok", "matchmaking claim failed", task.getException());
            }
            boolean paired = task.isSuccessful() && Boolean.TRUE.equals(task.getResult());
            if (!paired && searching && lastQueue != null) {
                onQueueChanged(lastQueue, null);
            }
        });
    }

    private void onMatched(MatchResponse response) {
        if (!searching) {
            return;
        }
        searching = false;
        matched = true;
        stopListening();
        myEntry.delete();
        Log.i("smok", "match found: " + response.battleId + " num " + response.num);
        callBack.onStartBattle(response);
    }

    /**
     * Removes this player's entry. If the entry had been paired meanwhile, that battle gets this
     * player's leave message.
     */
    private void withdraw() {
        db.runTransaction(transaction -> {
            DocumentSnapshot entry = transaction.get(myEntry);
            if (!entry.exists()) {
                return null;
            }
            MatchResponse found = toMatch(entry);
            if (found != null) {
                Map<String, Object> leave = new HashMap<>();
                leave.put(LEAVE, true);
                leave.put(TIME_STAMP, FieldValue.serverTimestamp());
                transaction.set(db.collection(MultiplayerBattleOpponent.BATTLE_COLLECTION).document(found.battleId)
                        .collection(found.num == 1 ? "0" : "1").document(), leave);
            }
            transaction.delete(myEntry);
            return found;
        });
    }

    private void stopListening() {
        if (entryListener != null) {
            entryListener.remove();
            entryListener = null;
        }
        if (queueListener != null) {
            queueListener.remove();
            queueListener = null;
        }
    }

    /** The match written into an entry, or null while it waits. */
    private static MatchResponse toMatch(DocumentSnapshot entry) {
        if (!entry.contains(BATTLE_ID)) {
            return null;
        }
        List<Integer> squad = new ArrayList<>();
        Object ids = entry.get(OPPONENT_SQUAD);
        if (ids instanceof List) {
            for (Object id : (List<?>) ids) {
                squad.add(((Number) id).intValue());
            }
        }
        return new MatchResponse(entry.getString(BATTLE_ID), entry.getLong(NUM).intValue(), squad);
    }
}
