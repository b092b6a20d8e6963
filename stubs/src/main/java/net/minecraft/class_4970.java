// Stand-in for Minecraft's AbstractBlock (class_4970).
package net.minecraft;

public abstract class class_4970 {
    protected class_4970(class_4970.class_2251 settings) {
    }

    public static class class_2251 { // Settings
        class_2251() {
        }

        public static class_4970.class_2251 method_9630(class_4970 block) { // copy
            // This copies nothing from the block, unlike Minecraft's copy.
            return new class_2251();
        }

        public class_4970.class_2251 method_31710(class_3620 mapColor) { // mapColor
            return this;
        }
    }
}
