// Stand-in for daot.TestShifterCameraAnchor (host titan mod): the head of a titan in the world, for the shifter's camera, by entity id.
// No camera here reads it, so nothing is kept.
package daot;

import net.minecraft.class_243;

public final class TestShifterCameraAnchor {
    private TestShifterCameraAnchor() {
    }

    public static void set(int entityId, class_243 position) {
    }

    public static void clear(int entityId) {
    }
}
