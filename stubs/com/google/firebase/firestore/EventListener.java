// Stand-in for com.google.firebase.firestore.EventListener (Cloud Firestore Android SDK): receives
// each snapshot, or the error that ended the listening.
package com.google.firebase.firestore;

public interface EventListener<T> {
    void onEvent(T value, FirebaseFirestoreException error);
}
