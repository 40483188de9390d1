/*
 * Runs three backend requests for the daily reward: fetch the current reward day, check whether a
 * day can still be claimed, and claim a day. Each public entry method first needs a user id and an
 * active network, and reports failure without sending a request when either is missing. Otherwise
 * it starts an AsyncTask. The task's doInBackground builds the shared static client on first use
 * and makes a blocking call, and its onPostExecute passes the result to the caller's listener on
 * the UI thread. Null stands for "no answer" throughout, whether the request was skipped or an
 * IOException occurred.
 */
package com.solvenix.dogewars.extras;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.util.Log;

import com.solvenix.dogewars.R;
import com.solvenix.dogewars.app.MainActivity;
import com.solvenix.dogewars.extras.myApi.MyApi;
import com.solvenix.dogewars.extras.myApi.model.DailyRewardResultNew;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.extensions.android.json.AndroidJsonFactory;

import java.io.IOException;

public class DailyRewardDao {

    /**
     * Shared by every instance and by all three task types; it stays null until the first
     * background call builds it, then is reused.
     */
    private static MyApi myApiService = null;
    private Activity activity;
    private String uid;

    public DailyRewardDao(Activity activity, String userId) {
        this.activity = activity;
        uid = userId;
    }

    /**
     * Casts the activity to MainActivity, so any other Activity type given to the constructor
     * makes this throw ClassCastException.
     */
    private void mustBeLogged() {
        ((MainActivity) activity).showToast(activity.getString(R.string.into_must_logged));
    }

    /**
     * False both when there is no active network and when one exists but is not connected; the
     * entry methods use this to skip requests that could not go out.
     */
    public static boolean isNetworkAvailable(Activity context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * When the uid is missing (a toast is shown first) or there is no network, the listener is
     * called synchronously with null. Otherwise it is called later with the task's result: a
     * positive claimable day, a negative day already used (for example -3 when day 3 was taken),
     * or null on a request error.
     */
    public void getRewardDay(OnPostExecuteListener onPostExecuteListener) {
        if (uid == null) {
            mustBeLogged();
            onPostExecuteListener.onPostExecute(null);
            return;
        }
        if (!isNetworkAvailable(activity)) {
            onPostExecuteListener.onPostExecute(null);
        } else {
            new GetRewardDayAsyncTask(onPostExecuteListener).execute();
        }

    }


    /**
     * Uses the same gating as getRewardDay, so the listener always receives exactly one value:
     * null when skipped or failed, otherwise the backend's flag for that day.
     */
    public void checkRewardDay(int day, OnPostExecuteBoolListener onPostExecuteListener) {
        if (uid == null) {
            mustBeLogged();
            onPostExecuteListener.onPostExecute(null);
            return;
        }
        if (!isNetworkAvailable(activity)) {
            onPostExecuteListener.onPostExecute(null);
        } else {
            new CheckRewardDay(day, onPostExecuteListener).execute();
        }

    }

    /**
     * Unlike the other two methods, gating failures are reported only through the return value,
     * and the listener is not called when false is returned. True means only that the request was
     * started, not that the claim succeeded.
     */
    public boolean claim(int day, OnPostExecuteBoolListener onPostExecuteListener) {
        if (uid == null) {
            mustBeLogged();
            return false;
        }
        if (!isNetworkAvailable(activity)) {
            return false;
        } else {
            new ClaimReward(day, onPostExecuteListener).execute();
            return true;
        }
    }

    public class GetRewardDayAsyncTask extends AsyncTask<Void, Void, Integer> {
        private OnPostExecuteListener onPostExecuteListener;

        public GetRewardDayAsyncTask(OnPostExecuteListener onPostExecuteListener) {
            this.onPostExecuteListener = onPostExecuteListener;
        }

        @Override
        protected Integer doInBackground(Void... voids) {
            if (myApiService == null) {  // Only do this once
                myApiService = getApiServiceHandle(activity);
            }

            try {
                Log.i("smok", "Uid: " + uid);
                // Runs synchronously on the AsyncTask worker thread; the uid is sent as captured
                // in the constructor.
                DailyRewardResultNew rewardResult = myApiService.getRewardDay(uid).execute();
                if (rewardResult.getAvailable()) {
                    return rewardResult.getDay();
                } else {
                    // A negative day means the reward for that day was already used
                    return (-rewardResult.getDay().intValue());
                }

            } catch (IOException e) {
                Log.i("smok", "Error: " + e.getMessage());
                // An IOException becomes null, which callers treat as a network or server problem
                // rather than as a day value.
                return null;
            }
        }

        @Override
        protected void onPostExecute(Integer result) {
            // Runs on the UI thread after doInBackground and forwards the result unchanged,
            // including null.
            onPostExecuteListener.onPostExecute(result);
        }
    }

    /**
     * Asks the backend whether the given day may still be claimed for this uid.
     */
    public class CheckRewardDay extends AsyncTask<Void, Void, Boolean> {
        private OnPostExecuteBoolListener onPostExecuteListener;
        private int day;

        public CheckRewardDay(int day, OnPostExecuteBoolListener onPostExecuteListener) {
            this.onPostExecuteListener = onPostExecuteListener;
            this.day = day;
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            if (myApiService == null) {  // Only do this once
                myApiService = getApiServiceHandle(activity);
            }

            try {
                // The backend's getRes flag becomes the task result, and an IOException becomes
                // null.
                return myApiService.checkDailyRewardDay(uid, day).execute().getRes();
            } catch (IOException e) {
                Log.i("smok", "Error: " + e.getMessage());
                return null;
            }
        }

        @Override
        protected void onPostExecute(Boolean result) {
            onPostExecuteListener.onPostExecute(result);
        }
    }

    /**
     * Sends the claim for the given day. The flag returned is whatever the backend's getRes
     * reports.
     */
    public class ClaimReward extends AsyncTask<Void, Void, Boolean> {
        private OnPostExecuteBoolListener onPostExecuteListener;
        private int day;

        public ClaimReward(int day, OnPostExecuteBoolListener onPostExecuteListener) {
            this.onPostExecuteListener = onPostExecuteListener;
            this.day = day;
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            if (myApiService == null) {  // Only do this once
                myApiService = getApiServiceHandle(activity);
            }

            try {
                return myApiService.claimDailyReward(uid, day).execute().getRes();
            } catch (IOException e) {
                Log.i("smok", "Error: " + e.getMessage());
                return null;
            }
        }

        @Override
        protected void onPostExecute(Boolean result) {
            onPostExecuteListener.onPostExecute(result);
        }
    }

    /**
     * Builds a new client on every call, so callers keep the result in myApiService. No request
     * initializer is set. The root URL is the system property dogewars.myApi.rootUrl when set.
     */
    public static MyApi getApiServiceHandle(Activity context) {
        // Use a builder to help formulate the API request.
        MyApi.Builder myApiBuilder = new MyApi.Builder(AndroidHttp.newCompatibleTransport(),
                new AndroidJsonFactory(), null)
                .setRootUrl(System.getProperty("dogewars.myApi.rootUrl", "https://backend.example/_ah/api/"));

        return myApiBuilder.build();
    }

    /**
     * Receives the encoded reward day from getRewardDay, where the sign shows whether that day is
     * already used.
     */
    public interface OnPostExecuteListener {

        void onPostExecute(Integer result);

    }

    /**
     * Receives the results of checkRewardDay and claim; null means the request was skipped or
     * failed.
     */
    public interface OnPostExecuteBoolListener {

        void onPostExecute(Boolean result);

    }

}
