package com.solvenix.dogewars.utils;

import android.app.Activity;
import android.util.Log;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

/**
 * Asks the store for its in-app review sheet. Where no store answers, nothing is shown and the
 * game goes on.
 */
public class AppReviewHelper {

    public static void showAppReview(final Activity activity) {
        final ReviewManager reviewManager = ReviewManagerFactory.create(activity);
        reviewManager.requestReviewFlow().addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                ReviewInfo reviewInfo = task.getResult();
                // The store decides whether the sheet really appears; the result says nothing
                // about it, so it is only logged.
                reviewManager.launchReviewFlow(activity, reviewInfo)
                        .addOnCompleteListener(flow -> Log.i("smok", "review flow finished"));
            } else {
                Log.i("smok", "review flow not available: " + task.getException());
            }
        });
    }
}
