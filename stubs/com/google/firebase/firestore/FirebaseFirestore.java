// Stand-in for com.google.firebase.firestore.FirebaseFirestore (Cloud Firestore Android SDK): the
// client entry point, working on the in-process LocalFirestoreServer shared by the whole process.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public class FirebaseFirestore {

    private static FirebaseFirestore instance;

    final LocalFirestoreServer server;

    private FirebaseFirestore(LocalFirestoreServer server) {
        this.server = server;
    }

    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) {
            instance = new FirebaseFirestore(LocalFirestoreServer.INSTANCE);
        }
        return instance;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, Paths.checkCollection(collectionPath));
    }

    /**
     * Runs the function with the store held, so no other write falls between its reads and its
     * writes; the writes are kept only if it returns normally. Listeners of the task run on the
     * main thread.
     */
    public <TResult> Task<TResult> runTransaction(Transaction.Function<TResult> updateFunction) {
        TaskCompletionSource<TResult> source = new TaskCompletionSource<>();
        synchronized (server.lock()) {
            Transaction transaction = new Transaction(this);
            try {
                TResult result = updateFunction.apply(transaction);
                transaction.commit();
                source.setResult(result);
            } catch (FirebaseFirestoreException e) {
                source.setException(e);
            } catch (RuntimeException e) {
                source.setException(new FirebaseFirestoreException(String.valueOf(e.getMessage()),
                        FirebaseFirestoreException.Code.UNKNOWN, e));
            }
        }
        return source.getTask();
    }
}
