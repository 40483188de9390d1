/*
 * Quintic ease-out curve c*((t/d-1)^5+1)+b: at t=0 it gives b, at t=d it gives b+c, moving fast
 * early and slowing sharply near the end.
 */
package com.solvenix.dogewars.animation;

public class QuintEaseOut extends BaseEasingMethod {

    public QuintEaseOut(float duration) {
        super(duration);
    }

    @Override
    public Float calculate(float t, float b, float c, float d) {
        return c * (((t = t / d - 1) * t * t * t * t) + 1) + b;
    }

}
