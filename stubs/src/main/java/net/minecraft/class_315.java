// Stand-in for Minecraft's GameOptions (class_315).
package net.minecraft;

import org.lwjgl.glfw.GLFW;

public class class_315 {
    /**
     * Each binding keeps the default key given here, as no options.txt is read, while Minecraft's
     * GameOptions loads rebound keys from that file.
     */
    public final class_304 field_1894 = key("key.forward", GLFW.GLFW_KEY_W, "key.categories.movement"); // forwardKey
    public final class_304 field_1913 = key("key.left", GLFW.GLFW_KEY_A, "key.categories.movement"); // leftKey
    public final class_304 field_1881 = key("key.back", GLFW.GLFW_KEY_S, "key.categories.movement"); // backKey
    public final class_304 field_1849 = key("key.right", GLFW.GLFW_KEY_D, "key.categories.movement"); // rightKey
    public final class_304 field_1903 = key("key.jump", GLFW.GLFW_KEY_SPACE, "key.categories.movement"); // jumpKey
    public final class_304 field_1832 = key("key.sneak", GLFW.GLFW_KEY_LEFT_SHIFT, "key.categories.movement"); // sneakKey
    public final class_304 inventoryKey = key("key.inventory", GLFW.GLFW_KEY_E, "key.categories.inventory");
    public boolean field_1842; // hudHidden
    public class_5498 perspective = class_5498.field_26664;

    public class_5498 method_31044() { // getPerspective
        return perspective;
    }

    private static class_304 key(String id, int code, String category) {
        return new class_304(id, class_3675.class_307.field_1668, code, category);
    }
}
