// Stand-in for com.google.firebase.functions.HttpsCallableReference (Cloud Functions for Firebase
// client SDK): one named callable; call() completes on the main thread with the function's answer.
package com.google.firebase.functions;

import com.google.android.gms.tasks.Task;

public class HttpsCallableReference {

    private final String name;
    private final String callerUid;

    HttpsCallableReference(String name, String callerUid) {
        this.name = name;
        this.callerUid = callerUid;
    }

    public Task<HttpsCallableResult> call(Object data) {
        return LocalCallableFunctions.call(name, data, callerUid)
                .continueWith(task -> new HttpsCallableResult(task.getResult()));
    }
}
