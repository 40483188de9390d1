// Stand-in for com.google.firebase.functions.FirebaseFunctions (Cloud Functions for Firebase client
// SDK): HTTPS callables that run in this process against the local Firestore store
// (LocalCallableFunctions). withCallerUid stands in for the signed-in user that Firebase attaches
// to each callable request.
package com.google.firebase.functions;

public class FirebaseFunctions {

    private static final FirebaseFunctions DEFAULT = new FirebaseFunctions(null);

    private final String callerUid;

    private FirebaseFunctions(String callerUid) {
        this.callerUid = callerUid;
    }

    public static FirebaseFunctions getInstance() {
        return DEFAULT;
    }

    /** The same functions, with requests made on behalf of the player with this uid. */
    public FirebaseFunctions withCallerUid(String uid) {
        return new FirebaseFunctions(uid);
    }

    public HttpsCallableReference getHttpsCallable(String name) {
        return new HttpsCallableReference(name, callerUid);
    }
}
