// Stand-in for com.google.firebase.functions.FirebaseFunctions (Cloud Functions for Firebase client
// SDK): HTTPS callables that run in this process against the local Firestore store
// (LocalCallableFunctions).
package com.google.firebase.functions;

public class FirebaseFunctions {

    private static final FirebaseFunctions DEFAULT = new FirebaseFunctions();

    private FirebaseFunctions() {
    }

    public static FirebaseFunctions getInstance() {
        return DEFAULT;
    }

    public HttpsCallableReference getHttpsCallable(String name) {
        return new HttpsCallableReference(name);
    }
}
