// Stand-in for com.firebase.ui.firestore.FirestoreRecyclerOptions (FirebaseUI for Cloud Firestore):
// the query a FirestoreRecyclerAdapter follows and the parser for its rows.
package com.firebase.ui.firestore;

import com.google.firebase.firestore.Query;

/**
 * Unlike FirebaseUI's, this stub's builder has only the parser form of setQuery and no lifecycle
 * owner.
 */
public final class FirestoreRecyclerOptions<T> {

    private final ObservableSnapshotArray<T> snapshots;

    private FirestoreRecyclerOptions(ObservableSnapshotArray<T> snapshots) {
        this.snapshots = snapshots;
    }

    public ObservableSnapshotArray<T> getSnapshots() {
        return snapshots;
    }

    public static final class Builder<T> {

        private Query query;
        private SnapshotParser<T> parser;

        public Builder<T> setQuery(Query query, SnapshotParser<T> parser) {
            this.query = query;
            this.parser = parser;
            return this;
        }

        public FirestoreRecyclerOptions<T> build() {
            if (query == null || parser == null) {
                throw new IllegalStateException("Call setQuery before build");
            }
            return new FirestoreRecyclerOptions<>(new ObservableSnapshotArray<>(query, parser));
        }
    }
}
