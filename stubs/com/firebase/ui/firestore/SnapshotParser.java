// Stand-in for com.firebase.ui.firestore.SnapshotParser (FirebaseUI for Cloud Firestore): turns one
// document snapshot into the adapter's model object.
package com.firebase.ui.firestore;

import com.google.firebase.firestore.DocumentSnapshot;

public interface SnapshotParser<T> {
    T parseSnapshot(DocumentSnapshot snapshot);
}
