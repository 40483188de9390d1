// Stand-in for com.google.firebase.firestore.FirebaseFirestoreException (Cloud Firestore Android
// SDK): a failed read, write or transaction, with its code.
package com.google.firebase.firestore;

public class FirebaseFirestoreException extends Exception {

    public enum Code {
        ABORTED,
        INVALID_ARGUMENT,
        NOT_FOUND,
        UNAVAILABLE,
        UNKNOWN
    }

    private final Code code;

    public FirebaseFirestoreException(String detailMessage, Code code) {
        super(detailMessage);
        this.code = code;
    }

    public FirebaseFirestoreException(String detailMessage, Code code, Throwable cause) {
        super(detailMessage, cause);
        this.code = code;
    }

    public Code getCode() {
        return code;
    }
}
