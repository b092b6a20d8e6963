package net.galdelix.titans.handler;

import net.minecraft.class_1309;
import net.minecraft.class_243;
import net.minecraft.class_3222;
import net.galdelix.titans.entity.Warhammer2TitanEntity;

/**
 * Warhammer abilities lent to another titan. Piercing Thorns, Spike Field and Giant Spike raise a
 * hardened spike 6 blocks ahead of the carrying titan, as the War Hammer Titan raises it ahead of
 * itself. The spike belongs to the player, so it spares the titan the player rides.
 */
public final class CrossTitanWarhammerAbilityHandler {
    private CrossTitanWarhammerAbilityHandler() {
    }

    public static void use(class_3222 player, class_1309 titan, String abilityId) {
        class_243 at = titan.method_19538().method_1019(titan.method_5720().method_1021(6.0));
        Warhammer2TitanEntity.spawnCrystalShell(titan, at.field_1352, at.field_1351, at.field_1350, player.method_5667());
    }
}
