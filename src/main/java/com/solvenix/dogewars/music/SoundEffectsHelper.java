/*
 * Plays short sound resources, each on its own MediaPlayer, and offers static timed volume ramps
 * for the background music. An instance keeps every player it starts in a list, guarded by
 * synchronized blocks, so release, pause and resume can act on all the sounds that are still
 * playing; a completion listener releases each finished player and removes it from the list.
 * Volumes are scaled by the levels stored in SoundVolumeStateService, with effects and music kept
 * separate. The fade methods change the volume every 100 ms through a Handler bound to the calling
 * thread's Looper.
 */
package com.solvenix.dogewars.music;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

public class SoundEffectsHelper {
    private Context context;
    private List<MediaPlayer> mediaPlayers = new ArrayList<>();

    public SoundEffectsHelper(Context context) {
        this.context = context;
    }

    public static void playQuickSound(Context context, int id) {
        // The helper is discarded after the call, so the sound plays once as an effect and cannot
        // be paused through a list.
        new SoundEffectsHelper(context).playSound(id, true);
    }

    /**
     * volume is a multiplier on the stored level, for example volume 1 with effects stored at 80
     * gives 0.8.
     */
    public void playSound(final int soundResId, boolean loop, float volume, boolean forEffects) {
        MediaPlayer mediaPlayer = MediaPlayer.create(context, soundResId);
        mediaPlayer.setLooping(loop);
        float effectsVolumeFloat;
        if (forEffects) {
            effectsVolumeFloat = SoundVolumeStateService.getEffectsVolumeFloat(context);
        } else {
            effectsVolumeFloat = SoundVolumeStateService.getSoundVolumeFloat(context);
        }
        float startVolume = volume * effectsVolumeFloat;
        mediaPlayer.setVolume(startVolume,startVolume);
        mediaPlayer.start();

        synchronized (this) {
            mediaPlayers.add(mediaPlayer);
        }

        // A looping player never completes, so it stays in the list until release is called.
        mediaPlayer.setOnCompletionListener(
                new MediaPlayer.OnCompletionListener() {

                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        synchronized (this) {
                            mediaPlayer.release();
                            mediaPlayers.remove(mediaPlayer);
                        }
                    }
                }
        );
    }

    public void playSound(final int soundResId, boolean forEffects) {
        playSound(soundResId, false, 1, forEffects);
    }

    /**
     * The third argument is ignored; the only difference from the two-argument form is that the
     * sound loops.
     */
    public void playSound(final int soundResId, boolean forEffects, boolean ignore) {
        playSound(soundResId, true, 1, forEffects);
    }

    public static void fadeOutAndPauseMusic(Context context, final MediaPlayer mediaPlayer, final int duration) {
        // Background music plays at half of the stored music level (BackgroundSoundService).
        final float deviceVolume = SoundVolumeStateService.getSoundVolumeFloat(context) * 0.5f;
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {

            private float time = duration;
            private float volume = 0.0f;

            @Override
            public void run() {
                time -= 100;
                // With duration 1000 this steps every 100 ms through 0.9, 0.8 … 0.0 of the
                // background level, then pauses.
                volume = deviceVolume * time / duration;
                try {
                    mediaPlayer.setVolume(volume, volume);
                    if (time > 0) {
                        handler.postDelayed(this, 100);
                    } else {
                        // The player is paused only once time reaches 0, and any exception, for
                        // example from a released player, ends the ramp without a message.
                        mediaPlayer.pause();
                    }
                } catch (Exception ignore) {
                }
            }
        }, 100);
    }

    public static void fadeInMusic(Context context, final MediaPlayer mediaPlayer, final int duration) {
        final float deviceVolume = SoundVolumeStateService.getSoundVolumeFloat(context) * 0.5f;
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {

            private float time = 0.0f;
            private float volume = 0.0f;

            @Override
            public void run() {
                time += 100;
                // Rises in 100 ms steps, e.g. 0.1 … 1.0 of the background level for duration
                // 1000, and stops once time reaches duration.
                volume = deviceVolume * time / duration;

                try{
                    mediaPlayer.setVolume(volume, volume);
                    // The last step sets exactly the background level when duration is a multiple
                    // of 100.
                    if (time < duration) {
                        handler.postDelayed(this,100);
                    }
                }catch(Exception ignore){}
            }
        }, 100);
    }

    /**
     * The list is empty afterwards, and the helper can still start new sounds.
     */
    public void release() {
        synchronized (this) {
            for (MediaPlayer mediaPlayer:mediaPlayers){
                mediaPlayer.release();
            }
            mediaPlayers.clear();
        }
    }

    public void pause() {
        synchronized (this) {
            for (MediaPlayer mediaPlayer: mediaPlayers) {
                try {
                    mediaPlayer.pause();
                } catch (Exception ignore) {
                }
            }
        }
    }

    public void resume() {
        synchronized (this) {
            for (MediaPlayer mediaPlayer: mediaPlayers) {
                try {
                    mediaPlayer.start();
                } catch (Exception ignore) {
                }
            }
        }
    }

}
