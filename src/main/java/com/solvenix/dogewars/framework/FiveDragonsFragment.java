/*
 * Abstract base for the game's screens. onCreateView stores the host activity and inflater and
 * asks the subclass for its root view through createMainView, then onViewCreated calls
 * initFragment only on a fresh start. Subclasses share two lifecycle-bound resources kept here: a
 * sound helper created on demand and released on pause and stop, and one registered dialog that is
 * cancelled on stop. initOnGlobalLayout reads mainView, so it works only after onCreateView has
 * run.
 */
package com.solvenix.dogewars.framework;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.GridView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.solvenix.dogewars.framework.utils.ActivityUtils;
import com.solvenix.dogewars.music.SoundEffectsHelper;

public abstract class FiveDragonsFragment extends Fragment {

    private static final String TAG = "MainTestFragment";
    /**
     * Root view returned by createMainView; onDetach unbinds its drawables and initOnGlobalLayout
     * attaches to its tree observer.
     */
    protected ViewGroup mainView;
    public FragmentActivity activity;
    /**
     * Starts true, becomes false in onResume and true again in onPause.
     */
    private boolean paused = true;
    protected LayoutInflater inflater;
    /**
     * The one dialog tracked for this screen; registering another replaces it.
     */
    private AlertDialog dialog;
    /**
     * Created on the first playQuickSound, then released and set to null in onPause and onStop, so
     * the first sound after resuming builds a new one.
     */
    private SoundEffectsHelper soundEffectsHelper;

    protected FiveDragonsFragment() {

    }

    public abstract ViewGroup createMainView(LayoutInflater inflater, ViewGroup container);

    protected abstract void initFragment();

    @Override
    public void onAttach(Context context) {
        Log.i(TAG, "OnAttach");
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.i(TAG, "onCreateView, savedInstanceState=" + (savedInstanceState == null ? "null" : "not null"));
        activity = getActivity();
        this.inflater = inflater;
        mainView = createMainView(inflater, container);
        return mainView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Log.i(TAG, "onViewCreated, savedInstanceState=" + (savedInstanceState == null ? "null" : "not null"));
        super.onViewCreated(view, savedInstanceState);
        activity = getActivity();
        // A null bundle means a fresh creation rather than a restore, so initFragment runs once
        // per new instance and is skipped when the view is recreated from saved state.
        boolean start = savedInstanceState == null;
        if (start) {
            initFragment();
        }
    }

    @Override
    public void onDestroy() {
        Log.i(TAG, "onDestroy");
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.i(TAG, "OnCreate");
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle state) {
        Log.i(TAG, "onSaveInstanceState");
        super.onSaveInstanceState(state);
    }

    @Override
    public void onPause() {
        paused = true;
        // Releasing here and again in onStop does no double release, because the field is nulled
        // after each release and the second check finds nothing.
        if (soundEffectsHelper != null) {
            soundEffectsHelper.release();
            soundEffectsHelper = null;
        }
        Log.i(TAG, "OnPause");
        super.onPause();
    }

    @Override
    public void onDetach() {
        Log.i(TAG, "OnDetach");
        ActivityUtils.unbindDrawables(mainView);
        super.onDetach();
    }

    @Override
    public void onStart() {
        Log.i(TAG, "OnStart");
        super.onStart();
    }

    @Override
    public void onResume() {
        paused = false;
        Log.i(TAG, "OnResume");
        super.onResume();
    }

    @Override
    public void onStop() {
        if (soundEffectsHelper != null) {
            soundEffectsHelper.release();
            soundEffectsHelper = null;
        }
        Log.i(TAG, "OnStop");
        // cancel does not clear the field, so isDialogActive stays true until unRegisterDialog is
        // called.
        if (dialog != null) {
            dialog.cancel();
        }
        super.onStop();
    }

    protected void registerDialog(AlertDialog dialog) {
        this.dialog = dialog;
    }

    protected void unRegisterDialog() {
        this.dialog = null;
    }

    /**
     * Reports whether a dialog is registered, not whether it is on screen.
     */
    public boolean isDialogActive() {
        return dialog != null;
    }

    /**
     * A null parcelable, as on a first visit, leaves the grid at its default scroll position.
     */
    protected void restoreState(final GridView gridView, final Parcelable parcelable) {
        Log.i("smok", "restore start");
        if (parcelable != null) {
            Log.i("smok", "restore");
            gridView.onRestoreInstanceState(parcelable);
        }
    }

    /**
     * Runs the callback once, after the next layout pass of mainView when view sizes are known;
     * the listener removes itself before calling back, so later layouts do not repeat it.
     */
    public void initOnGlobalLayout(final OnGlobalLayoutCallback onGlobalLayoutCallback) {
        mainView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ActivityUtils.removeGlobalLayoutListener(mainView, this);
                onGlobalLayoutCallback.onGlobalLayout();
            }
        });
    }

    public interface OnGlobalLayoutCallback {
        void onGlobalLayout();
    }

    /**
     * True while the fragment is attached to its activity and not being removed.
     */
    public boolean isInActiveState() {
        return isAdded() && !isRemoving();
    }

    /**
     * The helper is built from getContext on demand, and soundId is passed to playSound with true
     * as the second argument.
     */
    public void playQuickSound(int soundId) {
        if (soundEffectsHelper == null) {
            soundEffectsHelper = new SoundEffectsHelper(getContext());
        }
        soundEffectsHelper.playSound(soundId, true);
    }
}
