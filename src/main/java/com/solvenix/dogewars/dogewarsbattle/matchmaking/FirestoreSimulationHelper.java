package com.solvenix.dogewars.dogewarsbattle.matchmaking;

import android.content.Context;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.functions.FirebaseFunctions;

import java.net.InetAddress;

/**
 * The one place the online code gets its Firestore and Cloud Functions clients from. With the
 * setting STORE_PORT (a system property) the Firestore client works on the store served at that
 * port on this machine, which other app instances share; without it, on the store in this process.
 */
public class FirestoreSimulationHelper {

    /** Port of the shared store on this machine (loopback), e.g. -Ddogewars.firestore.port=8765. */
    public static final String STORE_PORT = "dogewars.firestore.port";

    /** The instance pointed at the shared store: the client takes useEmulator once, before first use. */
    private static FirebaseFirestore emulated;

    public static synchronized FirebaseFirestore getFirestoreInstance(Context context) {
        FirebaseFirestore firestore = FirebaseFirestore.getInstance();
        String port = System.getProperty(STORE_PORT);
        if (port != null && firestore != emulated) {
            firestore.useEmulator(InetAddress.getLoopbackAddress().getHostAddress(), Integer.parseInt(port));
            emulated = firestore;
        }
        return firestore;
    }

    public static FirebaseFunctions getFirestoreFunctionsInstance(Context context) {
        return FirebaseFunctions.getInstance();
    }
}
