// Stand-in for Minecraft's Direction (class_2350); constant names are the generated ones (unmapped).
package net.minecraft;

public enum class_2350 {
    field_11036(0, 1, 0) /* UP: the launcher's "use" clicks a block's top */;

    final int offsetX, offsetY, offsetZ;

    class_2350(int offsetX, int offsetY, int offsetZ) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.offsetZ = offsetZ;
    }
}
