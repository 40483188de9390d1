/*
 * Relays attacks between two players through Firestore. Each battle document has two
 * sub-collections, "0" and "1". A player writes its own attacks and its leave message into its own
 * sub-collection and listens on the other one, ordered by server timestamp. Attacks that arrive
 * while no turn is waiting go into attacksQueue. The next startListenOpponentAttack delivers a
 * queued attack at once; if none is queued, it marks duringListen so the listener delivers the
 * next arrival directly. It also arms a 20-second timeout that stops listening and asks the
 * "checkForWinner" cloud function who won.
 */
package com.solvenix.dogewars.dogewarsbattle.battle;

import android.os.Handler;
import android.util.Log;

import com.solvenix.dogewars.dogewarsbattle.matchmaking.CloudFunctionExecutor;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentChange;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public class MultiplayerBattleOpponent implements BattleOpponent{

    /**
     * Top-level collection holding one document per battle id.
     */
    public static final String BATTLE_COLLECTION = "battle";
    /**
     * Field whose presence marks a document as a leave notice rather than an attack.
     */
    private static final String LEAVE_MESSAGE = "leave";
    /**
     * Seconds to wait for an opponent attack before asking the server for the winner.
     */
    private static final int TIMEOUT_LIMIT_SEC = 20;
    private BattleAttackReceiver battleAttackReceiver;
    private Battle battle;
    private String battleId;
    /**
     * True while a turn waits with nothing queued; the listener clears it when it hands over the
     * next attack.
     */
    private boolean duringListen;
    /**
     * Picks the sub-collections: this player writes to "0" and reads "1" when true, and the
     * reverse when false.
     */
    private boolean first;
    private FirebaseFirestore db;
    /**
     * Once set by leave, outgoing attacks are dropped.
     */
    private boolean leftGame = false;
    private ListenerRegistration listenerRegistration;
    private CloudFunctionExecutor cloudFunctionExecutor;
    /**
     * Holds the pending timeout runnable; null when none is armed.
     */
    private Handler handler;

    public MultiplayerBattleOpponent(FirebaseFirestore db, String battleId, boolean first, Battle battle, BattleAttackReceiver battleAttackReceiver, CloudFunctionExecutor cloudFunctionExecutor) {
        this.db = db;
        this.battle = battle;
        this.battleAttackReceiver = battleAttackReceiver;
        this.first = first;
        this.battleId = battleId;
        this.cloudFunctionExecutor = cloudFunctionExecutor;
    }

    @Override
    public void onReceiveAttack(AttackInfo attackInfo) {
        if (leftGame) return;

        Map<String, Object> data = new HashMap<>();
        data.put("attackNum", attackInfo.attackNum);
        data.put("positionsToAttack", attackInfo.positionsToAttack);
        // Server-assigned time the listener orders by, so attacks are read in the order the server
        // stored them.
        data.put("time_stamp", FieldValue.serverTimestamp());
        Log.i("smok", "onReceiveAttack start - sending: "+attackInfo.attackNum + " " + attackInfo.positionsToAttack);
        // each player writes to its own sub-collection: "0" for the first player, "1" for the second
        db.collection(BATTLE_COLLECTION).document(battleId).collection(first ? "0" : "1")
                .add(data)
                .addOnSuccessListener(new OnSuccessListener<DocumentReference>() {
                    @Override
                    public void onSuccess(DocumentReference documentReference) {
                        Log.i("smok", "DocumentSnapshot successfully written!");
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        Log.w("smok", "Error writing document", e);
                    }
                });
    }

    @Override
    public void startListenOpponentAttack(int turnTime) {
        // The snapshot listener is registered on the first turn only.
        if (listenerRegistration == null) {
            startListen();
        }

        AttackInfo attackInfo;
        // The snapshot callback adds to this queue, so polling is guarded by the same lock.
        synchronized (attacksQueue) {
            attackInfo = attacksQueue.pollFirst();
        }
        if (attackInfo != null) {
            battleAttackReceiver.onReceiveOpponentAttack(attackInfo);
        } else {
            // no attack arrived in time: ask the server who won
            handler = new Handler();
            // A no-argument Handler binds to the calling thread's Looper, so the timeout runs on
            // that thread.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Listening stops before the server call, so a late attack can't also be
                    // delivered.
                    stopListen();
                    Map<String, Object> data = new HashMap<>();
                    data.put("battleId", battleId);
                    cloudFunctionExecutor.callFunctionIntResult("checkForWinner", data).addOnCompleteListener(new OnCompleteListener<Integer>() {
                        @Override
                        public void onComplete(Task<Integer> task) {
                            if (!task.isSuccessful()) {
                                Log.i("smok", "Error: "+task.getException());
                                // A failed winner check is reported as a loss.
                                battleAttackReceiver.onTimeout(false);
                            } else {
                                Log.i("smok", "Result: "+task.getResult());
                                int winner = task.getResult();
                                // E.g. the first player (index 0) with a result of 0 gets
                                // onTimeout(true).
                                int me = first ? 0 : 1;
                                battleAttackReceiver.onTimeout(winner == me);
                            }
                        }
                    });
                }
            }, 1000* TIMEOUT_LIMIT_SEC);

            // Set after arming the timeout; the listener then delivers the next arrival directly
            // instead of queueing it.
            duringListen = true;
        }
    }

    public void startListen() {
        Log.i("smok", "start listen");
        // Reads the opponent's sub-collection, the one onReceiveAttack does not write to.
        listenerRegistration = db.collection(BATTLE_COLLECTION).document(battleId).collection(first ? "1" : "0")
                .orderBy("time_stamp", Query.Direction.ASCENDING)
                .addSnapshotListener(new EventListener<QuerySnapshot>() {
                    @Override
                    public void onEvent(QuerySnapshot snapshots,
                                        FirebaseFirestoreException e) {
                        if (e != null) {
                            Log.w("smok", "listen:error", e);
                            return;
                        }

                        // Firestore's first snapshot reports every existing document as ADDED, so
                        // attacks written before listening began are queued too.
                        for (DocumentChange dc : snapshots.getDocumentChanges()) {
                            switch (dc.getType()) {
                                case ADDED:
                                    // Any new document, attack or leave notice, cancels the
                                    // pending timeout.
                                    stopTimeoutHandler();
                                    Log.i("smok", "New attack: " + dc.getDocument().getData());
                                    QueryDocumentSnapshot queryDocumentSnapshot = dc.getDocument();
                                    if (queryDocumentSnapshot.contains(LEAVE_MESSAGE)) {
                                        battleAttackReceiver.onOpponentLeave();
                                        // A leave notice has no attack fields, so it skips the
                                        // AttackInfo conversion.
                                        continue;
                                    }
                                    // Maps the stored attackNum and positionsToAttack fields back
                                    // into an AttackInfo.
                                    AttackInfo attackInfo = queryDocumentSnapshot.toObject(AttackInfo.class);
                                    if (duringListen) {
                                        duringListen = false;
                                        Log.i("smok", "duringListen false");
                                        battleAttackReceiver.onReceiveOpponentAttack(attackInfo);
                                    } else {
                                        Log.i("smok", "duringListen true");
                                        synchronized (attacksQueue) {
                                            attacksQueue.add(attackInfo);
                                        }
                                    }
                                    break;
                                case MODIFIED:
                                    Log.i("smok", "Modified attack: " + dc.getDocument().getData());
                                    break;
                                case REMOVED:
                                    Log.i("smok", "Removed attack: " + dc.getDocument().getData());
                                    break;
                            }
                        }

                    }
                });

    }

    private void stopTimeoutHandler() {
        if (handler != null) {
            // A null token removes every pending callback and message on this handler.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    public void stopListen() {
        stopTimeoutHandler();

        if (listenerRegistration != null) {
            listenerRegistration.remove();
        }

    }

    @Override
    public void leave() {
        // Set before sending, so later onReceiveAttack calls write nothing.
        leftGame = true;
        Log.i("smok", "leave game message send");
        Map<String, Object> data = new HashMap<>();
        data.put(LEAVE_MESSAGE, true);
        data.put("time_stamp", FieldValue.serverTimestamp());
        // Written where the opponent listens, and stamped so it sorts after earlier attacks.
        db.collection(BATTLE_COLLECTION).document(battleId).collection(first ? "0" : "1")
                .add(data);
    }

    /**
     * FIFO of opponent attacks that arrived while no turn was waiting; polled from the front.
     */
    private final LinkedList<AttackInfo> attacksQueue = new LinkedList<AttackInfo>();
}
