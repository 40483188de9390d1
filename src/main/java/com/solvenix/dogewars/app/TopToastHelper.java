/*
 * Shows a top sheet as a timed toast. Every overload passes through the seven-argument showToast,
 * which fills in the optional text and image. It then waits 500 ms and calls showToastInner.
 * showToastInner sets the sheet to state 3, waits timeToShow milliseconds and sets it back to
 * state 5. If a close runnable was given, it installs a callback that runs that runnable once the
 * sheet reports state 5 again.
 */
package com.solvenix.dogewars.app;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class TopToastHelper {
    public static void showToast(final TopSheetBehavior  behavior, int  timeToShow) {
        // Passing -1 as drawableId and null for the views means only the show/hide timing runs.
        showToast(behavior, null,  null ,  null,  -1 , timeToShow , null);
    }
    public static void showToast(final TopSheetBehavior  behavior, int  timeToShow, Runnable onCloseRunnable) {
        showToast(behavior, null,  null ,  null,  -1 , timeToShow , onCloseRunnable);
    }

    public static void showToast(final TopSheetBehavior  behavior, String text, TextView textView,
                                 ImageView imageView, int drawableId, int timeToShow) {
        showToast(behavior, text, textView, imageView,  drawableId, timeToShow , null);
    }

    public static void showToast(final TopSheetBehavior  behavior, String text, TextView textView,
                                 ImageView imageView, int drawableId, int timeToShow, Runnable onCloseRunnable) {
        // The call is ignored unless the sheet is in state 5, the state showToastInner restores on
        // close. A request made while the toast is displayed (state 3) therefore does nothing.
        // During the 500 ms delay the state is still 5, so a second call in that window schedules
        // a second display.
        if(behavior.getState()!=5) { //jesli bylo odpalone
            return;
        }
        if(textView!=null && text != null) {
            textView.setText(text);
        }
        // -1 is the "no image" value the shorter overloads pass, so the image view keeps whatever
        // it showed before.
        if(imageView!=null && drawableId != -1) {
            imageView.setImageResource(drawableId);
        }

        // A Handler built without a Looper binds to the calling thread's Looper, so this must be
        // called from a thread that has one, such as the UI thread.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showToastInner(behavior, timeToShow, onCloseRunnable);
            }

        }, 500);
    }

    /**
     * Public and callable directly, which skips the state-5 guard, the text and image setup, and
     * the 500 ms delay.
     */
    public static void showToastInner(final TopSheetBehavior behavior, int timeToShow, Runnable onCloseRunnable) {
        behavior.setState(3);
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                behavior.setState(5);
                if(onCloseRunnable !=null) {
                    // setTopSheetCallback replaces any callback already on the behavior rather
                    // than adding one. The callback removes itself before running onCloseRunnable,
                    // so the runnable fires at most once for each toast.
                    behavior.setTopSheetCallback(new TopSheetBehavior.TopSheetCallback() {
                        @Override
                        public void onStateChanged(View bottomSheet, int newState) {
                            // This reads the behavior's current state instead of newState. Other
                            // state changes reported while closing are ignored until the sheet is
                            // actually at 5.
                            if(behavior.getState()==5) {
                                behavior.setTopSheetCallback(null);
                                onCloseRunnable.run();
                            }
                        }

                        @Override
                        public void onSlide(View bottomSheet, float slideOffset, Boolean isInvisible) {

                        }

                    });
                }
            }

        }, timeToShow);
    }
}
