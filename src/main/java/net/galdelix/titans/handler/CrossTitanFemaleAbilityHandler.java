package net.galdelix.titans.handler;

import daot.FemaleTitanEntity;

import java.util.HashSet;
import java.util.Set;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1309;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

/**
 * Female abilities lent to another titan. Summoning Roar calls the pure titans around to the
 * carrying titan. Crystal Cocoon encases it: it takes no damage and stands still until the ability
 * is used again or it is gone.
 */
public final class CrossTitanFemaleAbilityHandler {
    private static final Set<class_1309> ENCASED = new HashSet<>();

    private CrossTitanFemaleAbilityHandler() {
    }

    public static void register() {
        ServerLivingEntityEvents.ALLOW_DAMAGE.register((entity, source, amount) -> !ENCASED.contains(entity));
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            ENCASED.removeIf(class_1309::method_31481);
            ENCASED.forEach(titan -> titan.method_18799(class_243.field_1353));
        });
        ServerLifecycleEvents.SERVER_STOPPED.register(server -> ENCASED.clear());
    }

    public static void use(class_3222 player, class_1309 titan, String abilityId) {
        if ("female_summoning_roar".equals(abilityId)) {
            int summoned = FemaleTitanEntity.summoningRoar(titan);
            player.method_7353(class_2561.method_43470("Summoning Roar: " + summoned + " titans answer."), true);
        } else if ("crystal_cocoon".equals(abilityId)) {
            // Encases a free titan, frees an encased one.
            boolean encased = !ENCASED.remove(titan) && ENCASED.add(titan);
            player.method_7353(class_2561.method_43470(encased ? "Crystal Cocoon formed." : "Crystal Cocoon broken."), true);
        }
    }
}
