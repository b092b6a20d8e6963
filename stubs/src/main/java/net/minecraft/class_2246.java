// Stand-in for Minecraft's Blocks (class_2246).
package net.minecraft;

public class class_2246 {
    public static final class_2248 field_10340 = class_2378.method_10230(class_7923.field_41175, // STONE
            class_2960.method_60656("stone"), new class_2248(new class_4970.class_2251()));
}
