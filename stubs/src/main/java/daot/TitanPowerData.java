// Stand-in for daot.TitanPowerData (host titan mod): which entity (player or villager) holds which power, per world.
package daot;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_3218;

public class TitanPowerData {
    private static final Map<class_3218, TitanPowerData> BY_WORLD = new HashMap<>();
    private final Map<UUID, TitanPowerType> powers = new LinkedHashMap<>();

    public static TitanPowerData get(class_3218 world) {
        return BY_WORLD.computeIfAbsent(world, w -> new TitanPowerData());
    }

    public TitanPowerType getPower(UUID holder) {
        return powers.get(holder);
    }

    public void setPower(UUID holder, TitanPowerType power) {
        powers.put(holder, power);
    }

    public void removePower(UUID holder) {
        powers.remove(holder);
    }

    public boolean playerHoldsPower(UUID holder, TitanPowerType power) {
        return powers.get(holder) == power;
    }

    /** The first holder of the power, or null. */
    public UUID getPlayerWithPower(TitanPowerType power) {
        for (Map.Entry<UUID, TitanPowerType> entry : powers.entrySet()) if (entry.getValue() == power) return entry.getKey();
        return null;
    }
}
