// Stand-in for daot.StrwsRestraintTracker (host titan mod): restraint wires fixed to each titan. Nothing here
// fixes wires, so every titan has none.
package daot;

import java.util.UUID;

public final class StrwsRestraintTracker {
    private StrwsRestraintTracker() {
    }

    public static int getWireCount(UUID titanId) {
        return 0;
    }
}
