// Stand-in for com.google.firebase.functions.HttpsCallableReference (Cloud Functions for Firebase
// client SDK): one named callable; call() completes on the main thread with the function's answer.
package com.google.firebase.functions;

import com.google.android.gms.tasks.Task;

public class HttpsCallableReference {

    private final String name;

    HttpsCallableReference(String name) {
        this.name = name;
    }

    public Task<HttpsCallableResult> call(Object data) {
        return LocalCallableFunctions.call(name, data)
                .continueWith(task -> new HttpsCallableResult(task.getResult()));
    }
}
