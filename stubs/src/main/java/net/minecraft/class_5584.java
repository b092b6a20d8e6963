// Stand-in for Minecraft's EntityTrackingStatus (class_5584).
package net.minecraft;

public enum class_5584 {
    HIDDEN
}
