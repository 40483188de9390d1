// Stands in for the Leonids particle library (com.plattysoft.leonids), which Maven Central does not serve.
package com.plattysoft.leonids;

import android.widget.ImageView;

/**
 * One emitted particle: its view and the motion it was given at birth. Positions are in pixels
 * relative to the parent view, speeds in pixels per millisecond, accelerations in pixels per
 * millisecond squared and rotation speed in degrees per second. Modifiers write alpha (0 to 255)
 * and scale, which the particle system then applies to the view.
 */
public class Particle {

    final ImageView view;
    final float startX;
    final float startY;
    final float speedX;
    final float speedY;
    final float accelerationX;
    final float accelerationY;
    final float initialRotation;
    final float rotationSpeed;
    final float initialScale;

    public int alpha = 255;
    public float scale = 1f;

    Particle(ImageView view, float startX, float startY, float speedX, float speedY,
             float accelerationX, float accelerationY, float initialRotation, float rotationSpeed,
             float initialScale) {
        this.view = view;
        this.startX = startX;
        this.startY = startY;
        this.speedX = speedX;
        this.speedY = speedY;
        this.accelerationX = accelerationX;
        this.accelerationY = accelerationY;
        this.initialRotation = initialRotation;
        this.rotationSpeed = rotationSpeed;
        this.initialScale = initialScale;
    }

    /**
     * Puts the view where the particle is after the given milliseconds of life. Alpha and scale
     * start from full opacity and the initial scale; the modifiers then change them.
     */
    void moveTo(long milliseconds) {
        float x = startX + speedX * milliseconds + accelerationX * milliseconds * milliseconds / 2f;
        float y = startY + speedY * milliseconds + accelerationY * milliseconds * milliseconds / 2f;
        view.setTranslationX(x);
        view.setTranslationY(y);
        view.setRotation(initialRotation + rotationSpeed * milliseconds / 1000f);
        alpha = 255;
        scale = initialScale;
    }

    /**
     * Writes alpha and scale, as left by the modifiers, times the fade factor, to the view.
     */
    void show(float fadeFactor) {
        view.setScaleX(scale);
        view.setScaleY(scale);
        view.setAlpha(Math.max(0f, Math.min(1f, alpha / 255f * fadeFactor)));
    }
}
