// Stand-in for daot.ArmorPotionItem (host titan mod): who may use the hardening (armor) potion.
package daot;

import java.util.Set;

import net.minecraft.class_1657;

public final class ArmorPotionItem {
    private static final Set<String> HARDENING_TAGS = Set.of("armored", "attack", "female", "warhammer", "jaw");

    private ArmorPotionItem() {
    }

    public static boolean canUseHardening(class_1657 player) {
        return player.method_5752().stream().anyMatch(HARDENING_TAGS::contains);
    }

    public static boolean hasAnyShifterPower(class_1657 player) {
        return player.method_5752().stream().anyMatch(ModCommands.ALL_SHIFTER_TAGS::contains);
    }
}
