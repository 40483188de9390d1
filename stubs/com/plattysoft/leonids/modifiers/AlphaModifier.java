// Stands in for the Leonids particle library (com.plattysoft.leonids), which Maven Central does not serve.
package com.plattysoft.leonids.modifiers;

import com.plattysoft.leonids.Particle;

/**
 * Moves a particle's alpha (0 to 255) from initialValue to finalValue between startMillis and
 * endMillis of its life. Before the start the initial value holds, after the end the final one.
 */
public class AlphaModifier implements ParticleModifier {

    private final int initialValue;
    private final int finalValue;
    private final long startMillis;
    private final long endMillis;

    public AlphaModifier(int initialValue, int finalValue, long startMillis, long endMillis) {
        this.initialValue = initialValue;
        this.finalValue = finalValue;
        this.startMillis = startMillis;
        this.endMillis = endMillis;
    }

    @Override
    public void apply(Particle particle, long milliseconds) {
        if (milliseconds < startMillis) {
            particle.alpha = initialValue;
        } else if (milliseconds >= endMillis) {
            particle.alpha = finalValue;
        } else {
            float fraction = (float) (milliseconds - startMillis) / (endMillis - startMillis);
            particle.alpha = Math.round(initialValue + (finalValue - initialValue) * fraction);
        }
    }
}
