package com.solvenix.dogewars.animation;

import android.animation.TypeEvaluator;

/**
 * An easing curve used as an animator's evaluator. Subclasses give the curve in the classic
 * (t, b, c, d) form: time, begin value, change, duration.
 */
public abstract class BaseEasingMethod implements TypeEvaluator<Number> {

    protected float mDuration;

    public BaseEasingMethod(float duration) {
        mDuration = duration;
    }

    public abstract Float calculate(float t, float b, float c, float d);

    @Override
    public final Float evaluate(float fraction, Number startValue, Number endValue) {
        float t = mDuration * fraction;
        float b = startValue.floatValue();
        float c = endValue.floatValue() - startValue.floatValue();
        return calculate(t, b, c, mDuration);
    }
}
