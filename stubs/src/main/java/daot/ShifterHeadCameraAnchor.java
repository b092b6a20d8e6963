// Stand-in for daot.ShifterHeadCameraAnchor (host titan mod): a shifter's camera anchor, an offset from the titan, by entity id.
package daot;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_243;

public final class ShifterHeadCameraAnchor {
    private static final Map<Integer, class_243> ANCHORS = new HashMap<>();

    private ShifterHeadCameraAnchor() {
    }

    public static void set(int entityId, class_243 position) {
        ANCHORS.put(entityId, position);
    }

    public static void clear(int entityId) {
        ANCHORS.remove(entityId);
    }

    public static class_243 get(int entityId) {
        return ANCHORS.get(entityId);
    }
}
