package net.galdelix.titans.data;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The client's copy of the titan power each player holds, as SyncTitanPowerPacket last said.
 * A player the server has not named yet holds "NONE".
 */
public final class TitanPowerClientData {
    private static final Map<UUID, String> POWERS = new HashMap<>();

    private TitanPowerClientData() {
    }

    public static void set(UUID playerId, String titanPowerType) {
        POWERS.put(playerId, titanPowerType);
    }

    public static String get(UUID playerId) {
        return POWERS.getOrDefault(playerId, "NONE");
    }
}
