// Stand-in for Minecraft's EntityDimensions (class_4048).
package net.minecraft;

// Fixed or changing is not modelled: entities here do not change size.
public record class_4048(float width, float height) {
    public static class_4048 method_18384(float width, float height) { // changing
        return new class_4048(width, height);
    }

    public static class_4048 method_18385(float width, float height) { // fixed
        return new class_4048(width, height);
    }
}
