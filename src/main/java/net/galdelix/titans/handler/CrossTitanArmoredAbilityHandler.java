package net.galdelix.titans.handler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1309;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.galdelix.titans.network.SyncBorrowedConsciousnessTransferPacket;
import net.galdelix.titans.util.TitanUtil;

/**
 * Armored abilities lent to another titan. Breach charges as the Armored Titan does. Consciousness
 * Transfer is switched on and off by its key: while on, the titan takes no damage and its shifter
 * cannot shift out (see the mixins), and the shifter's client shows it. It ends by itself when the
 * shifter leaves the titan or the titan is gone.
 */
public final class CrossTitanArmoredAbilityHandler {
    /** Titans under Consciousness Transfer and the player who started it. */
    private static final Map<class_1309, class_3222> TRANSFERS = new HashMap<>();

    private CrossTitanArmoredAbilityHandler() {
    }

    public static void register() {
        ServerTickEvents.END_SERVER_TICK.register(server -> List.copyOf(TRANSFERS.entrySet()).forEach(entry -> {
            if (entry.getKey().method_31481() || entry.getValue().method_5854() != entry.getKey()) {
                setTransfer(entry.getValue(), entry.getKey(), false);
            }
        }));
        ServerLifecycleEvents.SERVER_STOPPED.register(server -> TRANSFERS.clear());
    }

    public static boolean isConsciousnessTransferActive(class_1309 titan) {
        return TRANSFERS.containsKey(titan);
    }

    public static void use(class_3222 player, class_1309 titan, String abilityId) {
        if ("breach".equals(abilityId)) {
            breach(titan);
        } else if ("consciousness_transfer".equals(abilityId)) {
            setTransfer(player, titan, !isConsciousnessTransferActive(titan));
        }
    }

    /** The Armored's breach: the titan charges ahead, and what stands within 4 blocks of a point 5 ahead is struck and flung on. */
    private static void breach(class_1309 titan) {
        class_243 ahead = class_243.method_1030(0.0F, titan.method_36454());
        class_243 front = titan.method_19538().method_1019(ahead.method_1021(5.0));
        titan.method_18799(ahead.method_1021(1.5));
        for (class_1309 entity : titan.method_37908().method_8390(class_1309.class, titan.method_5829().method_1014(9.0), e -> e != titan
                && e.method_5854() != titan && !TitanUtil.isPartOf(e, titan) && e.method_19538().method_1025(front) <= 16.0)) {
            entity.method_5643(titan.method_37908().method_48963().method_48812(titan), 20.0F);
            entity.method_18799(ahead.method_1021(2.0));
        }
    }

    private static void setTransfer(class_3222 player, class_1309 titan, boolean active) {
        if (active) {
            TRANSFERS.put(titan, player);
        } else {
            TRANSFERS.remove(titan);
        }
        // A player who has left the server gets nothing.
        if (player.method_5682().method_3760().method_14602(player.method_5667()) == player) {
            ServerPlayNetworking.send(player, new SyncBorrowedConsciousnessTransferPacket(active));
            player.method_7353(class_2561.method_43470(
                    active ? "Consciousness Transfer enabled." : "Consciousness Transfer disabled."), true);
        }
    }
}
