// Stand-in for Minecraft's Particle (class_703): where a particle is (no motion, no rendering).
package net.minecraft;

public class class_703 {
    protected double field_3874, field_3854, field_3871; // x, y, z

    protected class_703(class_638 world, double x, double y, double z) {
        this.field_3874 = x;
        this.field_3854 = y;
        this.field_3871 = z;
    }
}
