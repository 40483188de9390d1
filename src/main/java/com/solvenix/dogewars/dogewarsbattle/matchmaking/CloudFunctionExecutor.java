package com.solvenix.dogewars.dogewarsbattle.matchmaking;

import com.google.android.gms.tasks.Task;
import com.google.firebase.functions.FirebaseFunctions;
import com.google.firebase.functions.HttpsCallableResult;

import java.util.Map;

/**
 * Calls the game's HTTPS callable functions. Listeners added to the returned tasks run on the main
 * thread.
 */
public class CloudFunctionExecutor {

    private FirebaseFunctions functions;

    public CloudFunctionExecutor(FirebaseFunctions functions) {
        this.functions = functions;
    }

    /**
     * Calls the function with the data and completes with its answer as an Integer. An answer
     * that is not a number fails the task.
     */
    public Task<Integer> callFunctionIntResult(String functionName, Map<String, Object> data) {
        return functions.getHttpsCallable(functionName)
                .call(data)
                .continueWith(task -> {
                    HttpsCallableResult result = task.getResult();
                    Object value = result.getData();
                    if (!(value instanceof Number)) {
                        throw new IllegalStateException(functionName + " returned " + value);
                    }
                    return ((Number) value).intValue();
                });
    }
}
