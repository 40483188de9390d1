// Stands in for the Leonids particle library (com.plattysoft.leonids), which Maven Central does not serve.
package com.plattysoft.leonids.modifiers;

import com.plattysoft.leonids.Particle;

/**
 * Changes one property of a particle as it ages. The particle system calls apply on every
 * animation frame with the time the particle has lived.
 */
public interface ParticleModifier {

    void apply(Particle particle, long milliseconds);
}
