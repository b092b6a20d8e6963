// Stand-in for Minecraft's Random (class_5819): a seeded java.util.Random.
package net.minecraft;

/**
 * Only nextInt and nextDouble, unlike Minecraft's Random, which declares more.
 */
public interface class_5819 {
    int method_43048(int bound); // nextInt

    double method_43058(); // nextDouble

    static class_5819 create(long seed) {
        java.util.Random random = new java.util.Random(seed);
        return new class_5819() {
            @Override
            public int method_43048(int bound) {
                return random.nextInt(bound);
            }

            @Override
            public double method_43058() {
                return random.nextDouble();
            }
        };
    }
}
