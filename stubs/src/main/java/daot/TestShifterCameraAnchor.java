// Stand-in for daot.TestShifterCameraAnchor (host titan mod): the head of a titan in the world, for the shifter's camera, by entity id.
package daot;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_243;

public final class TestShifterCameraAnchor {
    private static final Map<Integer, class_243> ANCHORS = new HashMap<>();

    private TestShifterCameraAnchor() {
    }

    public static void set(int entityId, class_243 position) {
        ANCHORS.put(entityId, position);
    }

    public static void clear(int entityId) {
        ANCHORS.remove(entityId);
    }
}
