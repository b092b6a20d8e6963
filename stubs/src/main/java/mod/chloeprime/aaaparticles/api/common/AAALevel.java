// Stand-in for AAA Particles' AAALevel: an emitted effect goes into the world's particle record ("id x y z").
package mod.chloeprime.aaaparticles.api.common;

import net.minecraft.class_1937;

public final class AAALevel {
    private AAALevel() {
    }

    public static void addParticle(class_1937 world, ParticleEmitterInfo emitter) {
        class_1937.record(world.particles, emitter.effek, emitter.x, emitter.y, emitter.z);
    }
}
