// Stand-in for com.firebase.ui.firestore.ObservableSnapshotArray (FirebaseUI for Cloud Firestore):
// the live result of a query while listened to, with each row parsed once on first use.
package com.firebase.ui.firestore;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.Query;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Unlike FirebaseUI's array, this stub reports only whole-set changes and drops a listener error
 * instead of passing it to onError, so the adapter keeps its last rows until the next snapshot.
 */
public class ObservableSnapshotArray<T> {

    interface ChangeListener {
        void onDataChanged();
    }

    private final Query query;
    private final SnapshotParser<T> parser;
    private final List<DocumentSnapshot> snapshots = new ArrayList<>();
    private final Map<String, T> parsed = new HashMap<>();
    private ListenerRegistration registration;

    ObservableSnapshotArray(Query query, SnapshotParser<T> parser) {
        this.query = query;
        this.parser = parser;
    }

    void startListening(ChangeListener changeListener) {
        if (registration != null) {
            return;
        }
        registration = query.addSnapshotListener((value, error) -> {
            if (error != null || value == null) {
                return;
            }
            snapshots.clear();
            snapshots.addAll(value.getDocuments());
            parsed.clear();
            changeListener.onDataChanged();
        });
    }

    void stopListening() {
        if (registration != null) {
            registration.remove();
            registration = null;
        }
        snapshots.clear();
        parsed.clear();
    }

    public int size() {
        return snapshots.size();
    }

    public DocumentSnapshot getSnapshot(int index) {
        return snapshots.get(index);
    }

    public T get(int index) {
        DocumentSnapshot snapshot = snapshots.get(index);
        String key = snapshot.getReference().getPath();
        if (!parsed.containsKey(key)) {
            parsed.put(key, parser.parseSnapshot(snapshot));
        }
        return parsed.get(key);
    }
}
