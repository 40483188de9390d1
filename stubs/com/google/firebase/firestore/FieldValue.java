// Stand-in for com.google.firebase.firestore.FieldValue (Cloud Firestore Android SDK): the
// server-timestamp sentinel, replaced by the server's time when the write is stored.
package com.google.firebase.firestore;

public abstract class FieldValue implements java.io.Serializable {

    /** Serializable, so that a write holding it can travel to a store served in another process. */
    private static final class ServerTimestampValue extends FieldValue {
    }

    private static final FieldValue SERVER_TIMESTAMP = new ServerTimestampValue();

    FieldValue() {
    }

    public static FieldValue serverTimestamp() {
        return SERVER_TIMESTAMP;
    }
}
