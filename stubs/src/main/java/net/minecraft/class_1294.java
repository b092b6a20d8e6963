// Stand-in for Minecraft's StatusEffects (class_1294).
package net.minecraft;

public class class_1294 {
    public static final class_6880<?> field_5905 = effect("invisibility"); // INVISIBILITY
    public static final class_6880<?> field_5906 = effect("slow_falling"); // SLOW_FALLING
    public static final class_6880<?> field_5919 = effect("blindness"); // BLINDNESS

    /**
     * Entries hold an id, not an effect.
     */
    private static class_6880<?> effect(String path) {
        return new class_6880.class_6881<>(class_2960.method_60656(path));
    }
}
