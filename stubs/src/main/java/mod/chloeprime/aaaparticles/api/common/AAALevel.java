// Stand-in for AAA Particles' AAALevel: an emitted effect is not shown (no rendering here).
package mod.chloeprime.aaaparticles.api.common;

import net.minecraft.class_1937;

public final class AAALevel {
    private AAALevel() {
    }

    public static void addParticle(class_1937 world, ParticleEmitterInfo emitter) {
    }
}
