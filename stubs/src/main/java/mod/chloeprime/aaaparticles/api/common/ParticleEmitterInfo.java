// Stand-in for AAA Particles' ParticleEmitterInfo: which effect to emit, and where.
package mod.chloeprime.aaaparticles.api.common;

import net.minecraft.class_2960;

public class ParticleEmitterInfo {
    public final class_2960 effek;
    public double x;
    public double y;
    public double z;

    public ParticleEmitterInfo(class_2960 effek) {
        this.effek = effek;
    }

    @Override
    public ParticleEmitterInfo clone() {
        return new ParticleEmitterInfo(effek).position(x, y, z);
    }

    public ParticleEmitterInfo position(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
        return this;
    }
}
