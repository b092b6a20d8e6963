// Stand-in for Minecraft's FireworksSparkParticle (class_677): its flash factory, a sprite-based factory that
// makes a plain particle where asked (the sprites are not drawn here).
package net.minecraft;

public class class_677 {
    public static class class_3997 implements class_707<class_2400> { // FlashFactory
        public class_3997(class_4002 spriteProvider) {
        }

        @Override
        public class_703 method_3090(class_2400 type, class_638 world, double x, double y, double z, double velocityX, double velocityY, double velocityZ) {
            return new class_703(world, x, y, z);
        }
    }
}
