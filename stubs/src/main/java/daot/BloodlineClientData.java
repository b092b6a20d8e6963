// Stand-in for daot.BloodlineClientData (host titan mod): the bloodline the client knows of a player.
package daot;

import java.util.UUID;

import net.minecraft.class_310;
import net.minecraft.class_746;

public final class BloodlineClientData {
    private BloodlineClientData() {
    }

    /** Read from the local player's synced "bloodline_<name>" tag; null when it has none (or for another player). */
    public static BloodlineType get(UUID playerId) {
        class_746 player = class_310.method_1551().field_1724;
        if (player == null || !player.method_5667().equals(playerId)) return null;
        for (BloodlineType type : BloodlineType.values()) {
            if (player.method_5752().contains("bloodline_" + type.name().toLowerCase())) return type;
        }
        return null;
    }
}
