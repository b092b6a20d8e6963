package net.galdelix.titans.handler;

import daot.TitanPowerHelper;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1309;
import net.minecraft.class_1588;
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
            int summoned = summoningRoar(titan);
            player.method_7353(class_2561.method_43470("Summoning Roar: " + summoned + " titans answer."), true);
        } else if ("crystal_cocoon".equals(abilityId)) {
            // Encases a free titan, frees an encased one.
            boolean encased = !ENCASED.remove(titan) && ENCASED.add(titan);
            player.method_7353(class_2561.method_43470(encased ? "Crystal Cocoon formed." : "Crystal Cocoon broken."), true);
        }
    }

    /** The Female's summoning roar: the pure titans within 64 blocks come to the roaring titan (placed 4 blocks from it); returns how many came. */
    private static int summoningRoar(class_1309 titan) {
        List<class_1588> titans = titan.method_37908().method_8390(class_1588.class, titan.method_5829().method_1014(64.0),
                t -> t != titan && t.method_5805() && TitanPowerHelper.isPureTitan(t));
        for (class_1588 pure : titans) {
            class_243 back = pure.method_19538().method_1020(titan.method_19538());
            class_243 at = titan.method_19538().method_1019(back.method_1021(4.0 / Math.max(4.0, Math.sqrt(back.method_1025(class_243.field_1353)))));
            pure.method_5808(at.field_1352, at.field_1351, at.field_1350, pure.method_36454(), 0.0F);
        }
        return titans.size();
    }
}
