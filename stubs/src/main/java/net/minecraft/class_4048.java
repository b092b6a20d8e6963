// Stand-in for Minecraft's EntityDimensions (class_4048).
package net.minecraft;

public record class_4048(float width, float height, boolean fixed) {
    public static class_4048 method_18384(float width, float height) { // changing
        return new class_4048(width, height, false);
    }

    public static class_4048 method_18385(float width, float height) { // fixed
        return new class_4048(width, height, true);
    }
}
