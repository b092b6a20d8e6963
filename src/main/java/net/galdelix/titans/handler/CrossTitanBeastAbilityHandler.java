package net.galdelix.titans.handler;

import daot.network.ModNetworking;

import net.minecraft.class_1309;
import net.minecraft.class_3222;
import net.galdelix.titans.data.TitanAbilityCatalog;
import net.galdelix.titans.mixin.dannys.ModNetworkingAccessor;

/**
 * Beast orders lent to another titan. Awaken is the Beast's roar; stop, continue, regroup and
 * target go to the awakened titans as the Beast's own slots do. Both are the player's, so they
 * work the same from any titan.
 */
public final class CrossTitanBeastAbilityHandler {
    private CrossTitanBeastAbilityHandler() {
    }

    public static void use(class_3222 player, class_1309 titan, String abilityId) {
        if ("awaken".equals(abilityId)) {
            ModNetworking.handleTitanRoar(player, player.method_51469());
            return;
        }
        TitanAbilityCatalog.find("beast", abilityId).ifPresent(order ->
                ModNetworkingAccessor.galdelix$dispatchBeastRoyalAbility(player, order.originalSlot()));
    }
}
