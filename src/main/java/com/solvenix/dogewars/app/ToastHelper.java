/*
 * Uses a BottomSheetBehavior as a toast: the shorter showToast overloads forward to the
 * six-argument one, which sets the text, waits 500 ms and then expands the sheet through
 * showToastInner. With autoHide the sheet is hidden again after duration milliseconds; an optional
 * runnable runs once the sheet reports the hidden state, through a callback that removes itself.
 */
package com.solvenix.dogewars.app;

import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class ToastHelper {

    public static void showToast(final BottomSheetBehavior toastBottomSheetBehavior, final int duration) {
        showToast(toastBottomSheetBehavior, null, null, duration, true, null);
    }

    public static void showToast(final BottomSheetBehavior toastBottomSheetBehavior, final int duration, final Runnable onCloseRunnable) {
        showToast(toastBottomSheetBehavior, null, null, duration, true, onCloseRunnable);
    }

    public static void showToast(final BottomSheetBehavior toastBottomSheetBehavior, final boolean autoHide, final Runnable onCloseRunnable) {
        // With autoHide true the sheet stays for 2000 ms, as the activity's own timed sheets do.
        showToast(toastBottomSheetBehavior, null, null, 2000, autoHide, onCloseRunnable);
    }

    public static void showToast(BottomSheetBehavior toastBottomSheetBehavior, String toastText, TextView textField, int duration) {
        showToast(toastBottomSheetBehavior, toastText, textField, duration, true, null);
    }

    public static void showToast(final BottomSheetBehavior toastBottomSheetBehavior, String toastText, TextView textField, final int duration,
                                 final boolean autoHide, final Runnable onCloseRunnable) {
        // A sheet that is not hidden is taken to be showing already, so the call is dropped rather
        // than queued, along with its text and runnable.
        if (toastBottomSheetBehavior.getState() != BottomSheetBehavior.STATE_HIDDEN) {
            return;
        }

        toastBottomSheetBehavior.setDraggable(false);

        if (textField != null && toastText != null) {
            textField.setText(toastText);
        }

        // new Handler() binds to the calling thread's Looper, so these methods must be called on a
        // thread that has one, normally the main thread.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showToastInner(toastBottomSheetBehavior, duration, autoHide, onCloseRunnable);
            }
        }, 500);
    }

    public static void showToastInner(final BottomSheetBehavior toastBottomSheetBehavior, final int duration, final boolean autoHide, final Runnable onCloseRunnable) {
        // Example: showToast(sheet, 3000) expands the sheet 500 ms after the call and hides it
        // 3000 ms later, 3500 ms after the call.
        toastBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);

        if (autoHide) {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    toastBottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                    if (onCloseRunnable != null) {
                        addOnCloseCallback(toastBottomSheetBehavior, onCloseRunnable);
                    }
                }
            }, duration);
        } else if (onCloseRunnable != null) {
            addOnCloseCallback(toastBottomSheetBehavior, onCloseRunnable);
        }
    }

    public static void addOnCloseCallback(final BottomSheetBehavior toastBottomSheetBehavior, final Runnable onCloseRunnable) {
        toastBottomSheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                // The state is read from the behavior rather than newState, and the callback
                // removes itself before running the runnable, so it fires once even though states
                // such as settling also pass through here.
                if (toastBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_HIDDEN) {
                    toastBottomSheetBehavior.removeBottomSheetCallback(this);
                    onCloseRunnable.run();
                }
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
            }
        });
    }
}
