/*
 * Fades every view in a shared set in and out together using one repeating 1000 ms animator. The
 * animator starts when the first view is added. It is cancelled once the last one is removed, and
 * each removal puts that view's alpha back to 1. stop cancels the animator and hides the views
 * still in the set. The update listener walks the set under the same lock that add and remove use.
 */
package com.solvenix.dogewars.dogewarsbattle;

import android.animation.ValueAnimator;
import android.view.View;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class BlinkingAnimatorManager {

    private ValueAnimator valueAnimator;
    private Set<View> views = new HashSet<>();

    private void startBlinking() {
        valueAnimator = ValueAnimator.ofFloat(0f, 1f);
        valueAnimator.setDuration(1000);
        valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        valueAnimator.setRepeatMode(ValueAnimator.REVERSE);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = animation.getAnimatedFraction();

                synchronized (views) {
                    for (Iterator<View> iterator = views.iterator(); iterator.hasNext(); ) {
                        View view = iterator.next();
                        // Alpha is 1 minus the animated fraction, so a fraction of 0.25 gives an
                        // alpha of 0.75.
                        view.setAlpha(1f - value);
                    }
                }
            }
        });
        valueAnimator.start();
    }

    public void addToBlink(View view) {
        // Read before adding, so a new animator starts only when the set goes from empty to
        // non-empty.
        boolean wasEmpty = views.isEmpty();

        synchronized (views) {
            views.add(view);
        }

        if (wasEmpty) {
            startBlinking();
        }
    }

    public void removeFromBlink(View view) {
        synchronized (views) {
            views.remove(view);
        }
        view.setAlpha(1f);

        if (views.isEmpty()) {
            if (valueAnimator != null) {
                valueAnimator.cancel();
            }
        }
    }

    public void stop() {
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
        synchronized (views) {
            for (View view : views) {
                view.setVisibility(View.INVISIBLE);
            }
        }
    }
}
