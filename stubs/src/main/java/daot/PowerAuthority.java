// Stand-in for daot.PowerAuthority (host titan mod): whether a player may use a titan power (holds its tag).
package daot;

import net.minecraft.class_1657;

public final class PowerAuthority {
    private PowerAuthority() {
    }

    public static boolean hasShifter(class_1657 player, TitanPowerType power) {
        return player.method_5752().contains(power.getTagName());
    }
}
