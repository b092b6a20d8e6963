// Stand-in for Minecraft's Formatting (class_124).
package net.minecraft;

public enum class_124 {
    field_1061 /* RED */, field_1063 /* DARK_GRAY */, field_1065 /* GOLD */, field_1080 /* GRAY */;
}
