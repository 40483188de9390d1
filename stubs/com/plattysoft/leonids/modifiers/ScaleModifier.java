// Stands in for the Leonids particle library (com.plattysoft.leonids), which Maven Central does not serve.
package com.plattysoft.leonids.modifiers;

import com.plattysoft.leonids.Particle;

/**
 * Moves a particle's scale from initialValue to finalValue between startMillis and endMillis of
 * its life. Before the start the initial value holds, after the end the final one.
 */
public class ScaleModifier implements ParticleModifier {

    private final float initialValue;
    private final float finalValue;
    private final long startMillis;
    private final long endMillis;

    public ScaleModifier(float initialValue, float finalValue, long startMillis, long endMillis) {
        this.initialValue = initialValue;
        this.finalValue = finalValue;
        this.startMillis = startMillis;
        this.endMillis = endMillis;
    }

    @Override
    public void apply(Particle particle, long milliseconds) {
        if (milliseconds < startMillis) {
            particle.scale = initialValue;
        } else if (milliseconds >= endMillis) {
            particle.scale = finalValue;
        } else {
            float fraction = (float) (milliseconds - startMillis) / (endMillis - startMillis);
            particle.scale = initialValue + (finalValue - initialValue) * fraction;
        }
    }
}
