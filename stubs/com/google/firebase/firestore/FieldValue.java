// Stand-in for com.google.firebase.firestore.FieldValue (Cloud Firestore Android SDK): the
// server-timestamp sentinel, replaced by the server's time when the write is stored.
package com.google.firebase.firestore;

public abstract class FieldValue {

    private static final FieldValue SERVER_TIMESTAMP = new FieldValue() {
    };

    FieldValue() {
    }

    public static FieldValue serverTimestamp() {
        return SERVER_TIMESTAMP;
    }
}
