// Stand-in for Minecraft's InputUtil (class_3675).
package net.minecraft;

public class class_3675 {
    public static enum class_307 { // Type
        field_1668 /* KEYSYM */;
    }
}
