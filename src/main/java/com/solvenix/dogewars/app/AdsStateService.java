/*
 * Keeps two ad settings in the default shared preferences: a banner-direction flag and a seed in
 * 0–99. Both are drawn from the activity's shared random generator the first time they are needed
 * and reused after that. Call initDirectionUp before getAdsDirectionUp, because the getter falls
 * back to false when nothing is stored. setAdsDirectionUp can overwrite the stored direction at
 * any time.
 */
package com.solvenix.dogewars.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

public class AdsStateService {
    private static final boolean DEFAULT_DIRECTION = false;
    private static final String DIRECTION_PREF = "direction";
    private static final String SEED_PREF = "seed_ad";

    public static void initDirectionUp(MainActivity mainActivity) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(mainActivity);
        // The draw happens only when no value exists, so a first-run choice or a value from
        // setAdsDirectionUp is never replaced here.
        if(!preferences.contains(DIRECTION_PREF)) {
            // nextInt(100) yields 0..99, and 0..49 count as up, so up and down each have 50 of the
            // 100 outcomes.
            setAdsDirectionUp(mainActivity, mainActivity.rand.nextInt(100) < 50);
        }
    }

    public static void setAdsDirectionUp(Context context, boolean isUp) {
        Log.i("smok", "saving direction: " + isUp);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(DIRECTION_PREF, isUp);
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so an immediate read already sees the new value.
        editor.apply();
    }

    public static boolean getAdsDirectionUp(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        boolean ret = preferences.getBoolean(DIRECTION_PREF, DEFAULT_DIRECTION);

        return ret;
    }

    public static int getAdsSeed(MainActivity main) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(main);
        if(!preferences.contains(SEED_PREF)) {
            SharedPreferences.Editor editor = preferences.edit();

            // The first call stores the drawn seed and returns it directly, so the first and later
            // calls return the same number.
            int seed = main.rand.nextInt(100);
            editor.putInt(SEED_PREF, seed);
            editor.apply();
            return seed;

        }
        return preferences.getInt(SEED_PREF, 0);
    }
}
