// Stand-in for com.google.firebase.firestore.ListenerRegistration (Cloud Firestore Android SDK):
// removing it stops the listener; no snapshot reaches it afterwards.
package com.google.firebase.firestore;

public interface ListenerRegistration {
    void remove();
}
