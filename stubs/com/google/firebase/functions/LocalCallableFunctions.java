// Stand-in for the game's deployed Cloud Functions (no class of the real SDK): the callables the app
// calls, run in this process on the store the Firestore stand-in uses (in this process or shared).
//
// checkForWinner {battleId} -> Integer winner index (0 = the player who moves first and writes
// battle/{battleId}/0, 1 = the other, who writes battle/{battleId}/1). A player asks after waiting
// too long for the other's move. The answer comes from the battle's documents:
//  - a player who wrote a "leave" document loses (the earlier leave, if both did);
//  - otherwise the player whose last write is older loses (the battle's creation counts as a write).
// The first answer is kept in the battle document's "winner" field, so both sides get the same one.
package com.google.firebase.functions;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

final class LocalCallableFunctions {

    static final String BATTLE_COLLECTION = "battle";
    static final String WINNER_FIELD = "winner";
    static final String TIME_FIELD = "time_stamp";
    static final String LEAVE_FIELD = "leave";

    private LocalCallableFunctions() {
    }

    static Task<Object> call(String name, Object data) {
        if ("checkForWinner".equals(name)) {
            return checkForWinner(data);
        }
        return Tasks.forException(new FirebaseFunctionsException("No function named " + name));
    }

    private static Task<Object> checkForWinner(Object data) {
        Object battleId = data instanceof Map ? ((Map<?, ?>) data).get("battleId") : null;
        if (!(battleId instanceof String) || ((String) battleId).isEmpty()) {
            return Tasks.forException(new FirebaseFunctionsException("battleId is required"));
        }
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        DocumentReference battleRef = db.collection(BATTLE_COLLECTION).document((String) battleId);
        Task<DocumentSnapshot> battleTask = battleRef.get();
        Task<QuerySnapshot> firstMoves = battleRef.collection("0").orderBy(TIME_FIELD, Query.Direction.ASCENDING).get();
        Task<QuerySnapshot> secondMoves = battleRef.collection("1").orderBy(TIME_FIELD, Query.Direction.ASCENDING).get();

        return Tasks.whenAll(battleTask, firstMoves, secondMoves).continueWithTask(all -> {
            DocumentSnapshot battle = battleTask.getResult();
            if (!battle.exists()) {
                return Tasks.forException(new FirebaseFunctionsException("No battle " + battleId));
            }
            if (battle.contains(WINNER_FIELD)) {
                return Tasks.forResult((Object) battle.getLong(WINNER_FIELD).intValue());
            }
            int winner = decideWinner(battle, firstMoves.getResult(), secondMoves.getResult());
            // Kept only if no answer was stored meanwhile (the other player asking at the same time).
            return db.runTransaction(transaction -> {
                DocumentSnapshot now = transaction.get(battleRef);
                if (now.contains(WINNER_FIELD)) {
                    return (Object) now.getLong(WINNER_FIELD).intValue();
                }
                Map<String, Object> update = new HashMap<>();
                update.put(WINNER_FIELD, winner);
                transaction.update(battleRef, update);
                return (Object) winner;
            });
        });
    }

    private static int decideWinner(DocumentSnapshot battle, QuerySnapshot first, QuerySnapshot second) {
        Date firstLeave = leaveTime(first);
        Date secondLeave = leaveTime(second);
        if (firstLeave != null || secondLeave != null) {
            boolean firstLeftFirst = firstLeave != null && (secondLeave == null || !secondLeave.before(firstLeave));
            return firstLeftFirst ? 1 : 0;
        }

        long created = battle.getDate(TIME_FIELD) == null ? 0 : battle.getDate(TIME_FIELD).getTime();
        long firstLast = Math.max(created, lastTime(first));
        long secondLast = Math.max(created, lastTime(second));
        return firstLast <= secondLast ? 1 : 0;
    }

    private static Date leaveTime(QuerySnapshot moves) {
        for (DocumentSnapshot move : moves.getDocuments()) {
            if (move.contains(LEAVE_FIELD)) {
                return move.getDate(TIME_FIELD);
            }
        }
        return null;
    }

    private static long lastTime(QuerySnapshot moves) {
        long last = 0;
        for (DocumentSnapshot move : moves.getDocuments()) {
            Date time = move.getDate(TIME_FIELD);
            if (time != null && time.getTime() > last) {
                last = time.getTime();
            }
        }
        return last;
    }
}
