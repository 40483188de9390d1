// Stand-in for com.google.firebase.firestore.FirebaseFirestore (Cloud Firestore Android SDK): the
// client entry point. It works on the store kept in this process, or, after useEmulator, on the
// store (StoreServer) served at that address on this machine, which other app instances share.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public class FirebaseFirestore {

    /** How often a transaction runs again when the store changed under it, as the SDK does. */
    private static final int TRANSACTION_ATTEMPTS = 5;

    private static FirebaseFirestore instance;

    private String emulatorHost;
    private int emulatorPort;
    private StoreConnection connection;

    private FirebaseFirestore() {
    }

    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) {
            instance = new FirebaseFirestore();
        }
        return instance;
    }

    /** Points this instance at a store served on this machine. As in the SDK, only before the first use. */
    public synchronized void useEmulator(String host, int port) {
        if (connection != null) {
            throw new IllegalStateException("Cannot call useEmulator() after instance has already been initialized.");
        }
        emulatorHost = host;
        emulatorPort = port;
    }

    synchronized StoreConnection connection() {
        if (connection == null) {
            connection = emulatorHost == null ? StoreConnection.inProcess() : StoreConnection.served(emulatorHost, emulatorPort);
        }
        return connection;
    }

    /** Stops this instance's listeners and connection; getInstance then gives a new instance. */
    public Task<Void> terminate() {
        synchronized (FirebaseFirestore.class) {
            if (instance == this) {
                instance = null;
            }
        }
        synchronized (this) {
            if (connection != null) {
                connection.close();
            }
        }
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        source.setResult(null);
        return source.getTask();
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, Paths.checkCollection(collectionPath));
    }

    /**
     * Runs the function on the store as it is and keeps its writes only if nothing changed in the
     * store meanwhile; otherwise runs it again, up to 5 times. Listeners of the task run on the
     * main thread.
     */
    public <TResult> Task<TResult> runTransaction(Transaction.Function<TResult> updateFunction) {
        TaskCompletionSource<TResult> source = new TaskCompletionSource<>();
        for (int attempt = 1; ; attempt++) {
            try {
                Transaction transaction = new Transaction(this, (Long) connection().call("version"));
                TResult result = updateFunction.apply(transaction);
                transaction.commit();
                source.setResult(result);
                break;
            } catch (FirebaseFirestoreException e) {
                if (e.getCode() != FirebaseFirestoreException.Code.ABORTED || attempt == TRANSACTION_ATTEMPTS) {
                    source.setException(e);
                    break;
                }
            } catch (RuntimeException e) {
                source.setException(new FirebaseFirestoreException(String.valueOf(e.getMessage()),
                        FirebaseFirestoreException.Code.UNKNOWN, e));
                break;
            }
        }
        return source.getTask();
    }
}
