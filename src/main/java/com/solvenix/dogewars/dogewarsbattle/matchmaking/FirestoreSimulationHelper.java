package com.solvenix.dogewars.dogewarsbattle.matchmaking;

import android.content.Context;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.functions.FirebaseFunctions;
import com.solvenix.dogewars.app.MainActivity;

/**
 * The one place the online code gets its Firestore and Cloud Functions clients from. Both work on
 * the backend that the app is built with.
 */
public class FirestoreSimulationHelper {

    public static FirebaseFirestore getFirestoreInstance(Context context) {
        return FirebaseFirestore.getInstance();
    }

    /**
     * Functions called on behalf of this player, so a function such as checkForWinner can tell
     * which side of a battle asks.
     */
    public static FirebaseFunctions getFirestoreFunctionsInstance(Context context) {
        FirebaseFunctions functions = FirebaseFunctions.getInstance();
        if (context instanceof MainActivity) {
            String uid = ((MainActivity) context).getStateManager().getStateServiceGameStats().getUid();
            return functions.withCallerUid(uid);
        }
        return functions;
    }
}
