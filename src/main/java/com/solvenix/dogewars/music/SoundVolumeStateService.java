/*
 * Stores the music and effects levels as whole percentages in the default shared preferences and
 * converts them to 0 to 1 floats for MediaPlayer. Both levels default to 100 when nothing has been
 * saved. Saving the music level also passes it straight to MainActivity, while the effects level
 * is only read the next time a sound plays.
 */
package com.solvenix.dogewars.music;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.solvenix.dogewars.app.MainActivity;

public class SoundVolumeStateService {
    private static final String SOUND_VOLUME = "sound_volume";
    private static final String EFFECTS_VOLUME = "effects_volume";
    private static final int DEFAULT_VOLUME = 100;

    public static void setSoundVolume(MainActivity mainActivity, int volumeInt) {
        Log.i("smok", "saving volume: " + volumeInt);
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mainActivity);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(SOUND_VOLUME, volumeInt);
        // apply writes to disk in the background, but the in-memory preferences change at once, so
        // a following read sees the new value.
        editor.apply();
        // A saved value of 40 reaches the activity as 0.4.
        mainActivity.setVolume(volumeInt/100.0f);
    }

    public static int getSoundVolume(Context context) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        int soundVolume = sharedPreferences.getInt(SOUND_VOLUME, DEFAULT_VOLUME);
        return soundVolume;
    }

    public static void setEffectsVolume(Context context, int volume) {
        Log.i("smok", "saving eff volume: " + volume);
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(EFFECTS_VOLUME, volume);
        editor.apply();
    }

    public static int getEffectsVolume(Context context) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPreferences.getInt(EFFECTS_VOLUME, DEFAULT_VOLUME);
    }

    public static float getSoundVolumeFloat(Context context) {
        // A stored 75 gives 0.75; the value is not clamped.
        return getSoundVolume(context) / 100.0f;
    }
    public static float getEffectsVolumeFloat(Context context) {
        return getEffectsVolume(context) / 100.0f;
    }
}
