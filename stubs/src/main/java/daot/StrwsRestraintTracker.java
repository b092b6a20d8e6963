// Stand-in for daot.StrwsRestraintTracker (host titan mod): restraint wires fixed to each titan.
package daot;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class StrwsRestraintTracker {
    private static final Map<UUID, Integer> WIRES = new HashMap<>();

    private StrwsRestraintTracker() {
    }

    public static int getWireCount(UUID titanId) {
        return WIRES.getOrDefault(titanId, 0);
    }
}
