/*
 * Plays a shuffled playlist of raw audio resources as background music from an Android service
 * that can be both started and bound, moving on to the next track when one finishes. The track
 * order, the current index and the saved playback position are static, so they carry over when the
 * service is destroyed and created again. onCreate builds the player for the current track, and
 * onStartCommand attaches the completion handler and starts playback. Bound clients reach the
 * instance through LocalBinder to fade, pause, resume or change the volume, and each of those
 * calls does nothing while the player is null.
 */
package com.solvenix.dogewars.music;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import com.solvenix.dogewars.R;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class BackgroundSoundService extends Service {
    /**
     * Milliseconds into the current track, saved on fade out and on destroy; startMediaPlayer
     * seeks to it once and then resets it, so 0 means start from the beginning.
     */
    private static int position;
    /**
     * Index into tracks of the track now playing; because it is static, a recreated service
     * resumes the same track.
     */
    private static int currentTrackIdx;
    public final static int FADE_OUT_DURATION = 1000;
    private static Random random = new Random();
    private MediaPlayer mediaPlayer;
    private static Integer[] tracks = {R.raw.t1,R.raw.t2,R.raw.t3,R.raw.t4,R.raw.t5};
    private boolean wasReleased = false;
    /**
     * Set by a fade out and cleared by a fade in; while it is set, resume does nothing and the
     * next track is prepared but not started.
     */
    private boolean wasStopped = false;

    private final IBinder binder = new LocalBinder();

    static {
        // The reshuffle loop needs at least two tracks besides the last two of a round to fill the
        // first two slots, so with fewer than four tracks it could never finish.
        if (tracks.length < 4) {
            throw new RuntimeException("Musi byc trakow wiecej niz 3");
        }
        // Arrays.asList writes through to the array, so the shuffle reorders tracks itself, and
        // toArray copies the same order back.
        List<Integer> list = Arrays.asList(tracks);
        Collections.shuffle(list);
        list.toArray(tracks);
    }


    public class LocalBinder extends Binder {
        public BackgroundSoundService getServiceInstance() {
            return BackgroundSoundService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onStart(Intent intent, int startId) {
        // Does nothing; playback is started in onStartCommand.
        return;
    }

    public void fadeOutMainSound() {
        if (!wasReleased && mediaPlayer != null) {
            // The position is saved before the fade so that a later start of the service can seek
            // back to it; the fade pauses the player once it ends.
            position = mediaPlayer.getCurrentPosition();
            SoundEffectsHelper.fadeOutAndPauseMusic(this, mediaPlayer, FADE_OUT_DURATION);
            wasStopped = true;
        }
    }

    public void fadeInMainSound() {
        if (!wasReleased && mediaPlayer != null) {
            // Playback restarts at the volume the fade out left, which is zero, and the fade then
            // raises it in steps.
            mediaPlayer.start();
            SoundEffectsHelper.fadeInMusic(this, mediaPlayer, FADE_OUT_DURATION);
            wasStopped = false;
        }
    }

    public void pause() {
        if (!wasReleased && mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    public void resume() {
        // Skipped after a fade out so that a pause and resume pair does not bring back music that
        // was faded out.
        if (!wasReleased && mediaPlayer != null && !wasStopped) {
            mediaPlayer.start();
        }
    }
    public void setVolume(float volume) {
        if (!wasReleased && mediaPlayer != null) {
            setVolumeForBackgroundMusic(mediaPlayer, volume);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mediaPlayer = createMediaPlayer();
    }

    private MediaPlayer createMediaPlayer() {
        // MediaPlayer.create prepares the player before returning; the volume comes from the
        // stored music level and is halved.
        MediaPlayer mediaPlayer = MediaPlayer.create(this, tracks[currentTrackIdx]);
        mediaPlayer.setLooping(false);
        setVolumeForBackgroundMusic(mediaPlayer, SoundVolumeStateService.getSoundVolumeFloat(this));
        return mediaPlayer;
    }

    // Background music plays at half of the chosen volume.
    private void setVolumeForBackgroundMusic(MediaPlayer mediaPlayer, float volume) {
        float percent = 0.5f;
        mediaPlayer.setVolume(volume * percent,volume * percent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startMediaPlayer();
        // START_STICKY asks the system to recreate the service after killing it, and onCreate then
        // reloads the track at currentTrackIdx.
        return START_STICKY;
    }

    private void startMediaPlayer() {
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // The finished player is released before a player for the next track is created.
                mediaPlayer.release();
                Log.i("smok", "completed " + currentTrackIdx + " " + tracks[currentTrackIdx]);
                // With five tracks, finishing index 4 wraps to 0, which starts a new shuffled
                // round.
                currentTrackIdx = (currentTrackIdx + 1)%tracks.length;
                if (currentTrackIdx == 0) {
                    Log.i("smok", "shufflig");
                    List<Integer> list = Arrays.asList(tracks);
                    // Before the shuffle, the last two slots hold the two tracks that were played
                    // most recently.
                    int lastTrack = tracks[tracks.length-1];
                    int secondToLastTrack = tracks[tracks.length-2];
                    // Reshuffle until neither of the two tracks just played opens the new round.
                    do {
                        Collections.shuffle(list, random);
                    } while (list.get(0) == lastTrack || list.get(0) == secondToLastTrack ||list.get(1) == lastTrack||list.get(1) == secondToLastTrack);

                    list.toArray(tracks);
                    Log.i("smok", list.toString());
                }
                Log.i("smok", "start " + currentTrackIdx + " " + tracks[currentTrackIdx]);
                // This replaces the service's field, so the control methods act on the new player;
                // the listener is registered again below because a new player has none.
                mediaPlayer = createMediaPlayer();
                if (!wasStopped) {
                    mediaPlayer.start();
                }
                mediaPlayer.setOnCompletionListener(this);
            }
        });
        // Seeks only once, so later tracks start from the beginning.
        if (position != 0) {
            mediaPlayer.seekTo(position);
            position = 0;
        }
        mediaPlayer.start();
    }

    @Override
    public void onDestroy() {
        try {
            // getCurrentPosition can throw on a player in an invalid state; the exception is
            // ignored so that release still runs.
            position = mediaPlayer.getCurrentPosition();
        } catch (Exception ignore) {}
        mediaPlayer.release();
    }

    @Override
    public void onLowMemory() {
    }
}
