// Stand-in for com.google.firebase.functions.FirebaseFunctionsException (Cloud Functions for
// Firebase client SDK): a callable that failed.
package com.google.firebase.functions;

public class FirebaseFunctionsException extends Exception {

    public FirebaseFunctionsException(String message) {
        super(message);
    }
}
