package net.galdelix.titans.handler;

import daot.DannysAot;
import daot.WarhammerSpikeEntity;

import net.minecraft.class_1309;
import net.minecraft.class_243;
import net.minecraft.class_3222;

/**
 * Warhammer abilities lent to another titan. Piercing Thorns, Spike Field and Giant Spike raise a
 * hardened spike 6 blocks ahead of the carrying titan, as the War Hammer Titan raises it ahead of
 * itself. The spike belongs to the player, so it spares the titan the player rides.
 */
public final class CrossTitanWarhammerAbilityHandler {
    private CrossTitanWarhammerAbilityHandler() {
    }

    public static void use(class_3222 player, class_1309 titan, String abilityId) {
        WarhammerSpikeEntity spike = DannysAot.WARHAMMER_SPIKE.method_5883(titan.method_37908());
        if (spike == null) {
            return;
        }
        class_243 at = titan.method_19538().method_1019(titan.method_5720().method_1021(6.0));
        spike.method_5808(at.field_1352, at.field_1351, at.field_1350, titan.method_36454(), 0.0F);
        spike.setOwnerUUID(player.method_5667());
        titan.method_37908().method_8649(spike);
    }
}
