// Stand-in for com.google.firebase.functions.FirebaseFunctionsException (Cloud Functions for
// Firebase client SDK): a callable that failed, with its code.
package com.google.firebase.functions;

public class FirebaseFunctionsException extends Exception {

    public enum Code {
        NOT_FOUND,
        INVALID_ARGUMENT,
        INTERNAL
    }

    private final Code code;

    public FirebaseFunctionsException(String message, Code code) {
        super(message);
        this.code = code;
    }

    public Code getCode() {
        return code;
    }
}
