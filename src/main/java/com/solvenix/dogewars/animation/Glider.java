/*
 * Attaches a quintic ease-out evaluator, built from the given duration, to the animator and
 * returns that same animator so calls can be chained.
 */
package com.solvenix.dogewars.animation;

import android.animation.ValueAnimator;

public class Glider {

    public static ValueAnimator glide(float duration, ValueAnimator animation) {

        BaseEasingMethod easingMethod =  new QuintEaseOut(duration);
        animation.setEvaluator(easingMethod);

        return animation;
    }

}
