package com.solvenix.dogewars.framework.utils;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

/**
 * Press feedback for buttons.
 */
public class ButtonHelper {

    private static final float PRESSED_SCALE = 0.93f;
    private static final long SCALE_DURATION = 80;

    /**
     * Shrinks the view a little while it is pressed. The touch is not consumed, so the click
     * listener set on the returned view still fires. Returns the same view for chaining.
     */
    @SuppressLint("ClickableViewAccessibility")
    public static <T extends View> T addScaleOnPress(T view) {
        view.setOnTouchListener((v, event) -> {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    v.animate().scaleX(PRESSED_SCALE).scaleY(PRESSED_SCALE).setDuration(SCALE_DURATION).start();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    v.animate().scaleX(1f).scaleY(1f).setDuration(SCALE_DURATION).start();
                    break;
                default:
                    break;
            }
            return false;
        });
        return view;
    }
}
