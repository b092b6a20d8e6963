// Stand-in for Minecraft's Direction (class_2350); constant names are the generated ones (unmapped).
package net.minecraft;

public enum class_2350 {
    field_11033(0, -1, 0) /* DOWN */, field_11036(0, 1, 0) /* UP */, field_11043(0, 0, -1) /* NORTH */,
    field_11035(0, 0, 1) /* SOUTH */, field_11039(-1, 0, 0) /* WEST */, field_11034(1, 0, 0) /* EAST */;

    final int offsetX, offsetY, offsetZ;

    class_2350(int offsetX, int offsetY, int offsetZ) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.offsetZ = offsetZ;
    }
}
