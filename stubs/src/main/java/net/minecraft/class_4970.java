// Stand-in for Minecraft's AbstractBlock (class_4970).
package net.minecraft;

public abstract class class_4970 {
    protected final class_4970.class_2251 settings;

    protected class_4970(class_4970.class_2251 settings) {
        this.settings = settings;
    }

    public static class class_2251 { // Settings
        private class_3620 mapColor;

        class_2251(class_3620 mapColor) {
            this.mapColor = mapColor;
        }

        public static class_4970.class_2251 method_9630(class_4970 block) { // copy
            return new class_2251(block.settings.mapColor);
        }

        public class_4970.class_2251 method_31710(class_3620 mapColor) { // mapColor
            this.mapColor = mapColor;
            return this;
        }
    }
}
