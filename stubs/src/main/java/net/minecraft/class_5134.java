// Stand-in for Minecraft's EntityAttributes (class_5134).
package net.minecraft;

public class class_5134 {
    public static final class_6880<?> field_23716 = attribute("generic.max_health"); // GENERIC_MAX_HEALTH
    public static final class_6880<?> field_23718 = attribute("generic.knockback_resistance"); // GENERIC_KNOCKBACK_RESISTANCE
    public static final class_6880<?> field_23719 = attribute("generic.movement_speed"); // GENERIC_MOVEMENT_SPEED

    private static class_6880<?> attribute(String path) {
        // This keeps no default or range, unlike Minecraft's clamped attributes.
        return new class_6880.class_6881<>(class_2960.method_60656(path));
    }
}
