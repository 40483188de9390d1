package com.solvenix.dogewars.app;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import java.lang.ref.WeakReference;

/**
 * Behavior for a sheet at the top of a CoordinatorLayout that slides down into view (expanded)
 * and back up out of it (hidden). It starts hidden. State changes are animated; the callback hears
 * STATE_SETTLING when a slide starts and the new state when it ends.
 */
public class TopSheetBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {

    public static final int STATE_SETTLING = 2;
    public static final int STATE_EXPANDED = 3;
    public static final int STATE_HIDDEN = 5;

    private static final long SLIDE_DURATION = 300;

    private int state = STATE_HIDDEN;
    private WeakReference<V> viewRef;
    private TopSheetCallback callback;

    public TopSheetBehavior() {
    }

    public TopSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, V child, int layoutDirection) {
        parent.onLayoutChild(child, layoutDirection);
        if (viewRef == null || viewRef.get() != child) {
            viewRef = new WeakReference<>(child);
        }
        // A new layout (e.g. a longer text) keeps a resting sheet fully in or fully out of view.
        if (state != STATE_SETTLING) {
            child.setTranslationY(state == STATE_HIDDEN ? -child.getHeight() : 0);
            child.setVisibility(state == STATE_HIDDEN ? View.INVISIBLE : View.VISIBLE);
        }
        return true;
    }

    public int getState() {
        return state;
    }

    public void setState(final int newState) {
        if (newState != STATE_EXPANDED && newState != STATE_HIDDEN) {
            throw new IllegalArgumentException("Illegal state argument: " + newState);
        }
        if (newState == state) {
            return;
        }
        final V child = viewRef == null ? null : viewRef.get();
        if (child == null) {
            // Not laid out yet: the next layout places the sheet.
            state = newState;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (callback != null && state == newState) {
                    callback.onStateChanged(null, newState);
                }
            });
            return;
        }
        final boolean opening = newState == STATE_EXPANDED;
        setStateInternal(child, STATE_SETTLING);
        child.setVisibility(View.VISIBLE);
        child.animate().cancel();
        child.animate()
                .translationY(opening ? 0 : -child.getHeight())
                .setDuration(SLIDE_DURATION)
                .setUpdateListener(animation -> {
                    if (callback != null && child.getHeight() > 0) {
                        callback.onSlide(child, 1f + child.getTranslationY() / child.getHeight(), opening);
                    }
                })
                .withEndAction(() -> {
                    if (!opening) {
                        child.setVisibility(View.INVISIBLE);
                    }
                    setStateInternal(child, newState);
                })
                .start();
    }

    private void setStateInternal(View child, int newState) {
        state = newState;
        if (callback != null) {
            callback.onStateChanged(child, newState);
        }
    }

    /**
     * One callback at a time; null removes it.
     */
    public void setTopSheetCallback(TopSheetCallback callback) {
        this.callback = callback;
    }

    @SuppressWarnings("unchecked")
    public static <V extends View> TopSheetBehavior<V> from(V view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (!(params instanceof CoordinatorLayout.LayoutParams)) {
            throw new IllegalArgumentException("The view is not a child of CoordinatorLayout");
        }
        CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) params).getBehavior();
        if (!(behavior instanceof TopSheetBehavior)) {
            throw new IllegalArgumentException("The view is not associated with TopSheetBehavior");
        }
        return (TopSheetBehavior<V>) behavior;
    }

    public abstract static class TopSheetCallback {

        public abstract void onStateChanged(View topSheet, int newState);

        /**
         * slideOffset runs from 0 (hidden) to 1 (expanded).
         */
        public abstract void onSlide(View topSheet, float slideOffset, Boolean isOpening);
    }
}
