package com.solvenix.dogewars.framework.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Ready-made property animators. A fade-in makes an INVISIBLE view visible when it starts, but
 * leaves a GONE view gone (callers hide a button for good that way); a fade-out runs from whatever
 * alpha the view has then.
 */
public class AnimationHelper {

    private static final long ROTATE_DURATION = 1000;
    private static final float PULSE_SCALE = 1.1f;

    public static Animator getFadeInAnimator(final View view, long duration) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f);
        animator.setDuration(duration);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (view.getVisibility() == View.INVISIBLE) {
                    view.setAlpha(0f);
                    view.setVisibility(View.VISIBLE);
                }
            }
        });
        return animator;
    }

    public static Animator getFadeOutAnimator(View view, long duration) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.ALPHA, 0f);
        animator.setDuration(duration);
        return animator;
    }

    /**
     * Endless clockwise turn, e.g. for a loading indicator; cancel it to stop.
     */
    public static Animator getRotateAnimator(View view) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.ROTATION, 0f, 360f);
        animator.setDuration(ROTATE_DURATION);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        return animator;
    }

    /**
     * One grow step to 110% scale; the caller sets repeats to make it pulse.
     */
    public static ObjectAnimator getPulseAnimator(View view, long duration) {
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, PULSE_SCALE),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, PULSE_SCALE));
        animator.setDuration(duration);
        return animator;
    }
}
