package net.galdelix.titans.handler;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1309;
import net.minecraft.class_243;
import net.minecraft.class_3222;
import net.galdelix.titans.util.TitanUtil;

/**
 * Colossal Steam lent to another titan: for 5 seconds the carrying titan lets off the Colossal's
 * steam, one burst a second. Using it again while it steams does nothing.
 */
public final class CrossTitanColossalSteamHandler {
    private static final int STEAM_TICKS = 100;
    private static final int BURST_INTERVAL = 20;
    /** Steaming titans and the ticks of steam left. */
    private static final Map<class_1309, Integer> STEAMING = new HashMap<>();

    private CrossTitanColossalSteamHandler() {
    }

    public static void register() {
        ServerTickEvents.END_SERVER_TICK.register(server -> STEAMING.entrySet().removeIf(entry -> {
            int left = entry.getValue() - 1;
            entry.setValue(left);
            if (!entry.getKey().method_5805()) {
                return true;
            }
            if (left % BURST_INTERVAL == 0) {
                releaseSteam(entry.getKey());
            }
            return left <= 0;
        }));
        ServerLifecycleEvents.SERVER_STOPPED.register(server -> STEAMING.clear());
    }

    public static void use(class_3222 player, class_1309 titan) {
        if (STEAMING.putIfAbsent(titan, STEAM_TICKS) == null) {
            releaseSteam(titan);
        }
    }

    /** The Colossal's steam: living beings within 12 blocks, but for the titan, its riders and parts, are scalded and blown away. */
    private static void releaseSteam(class_1309 titan) {
        class_243 center = titan.method_19538();
        for (class_1309 entity : titan.method_37908().method_8390(class_1309.class, titan.method_5829().method_1014(12.0),
                e -> e != titan && e.method_5854() != titan && !TitanUtil.isPartOf(e, titan))) {
            entity.method_5643(titan.method_37908().method_48963().method_48812(titan), 4.0F);
            class_243 away = entity.method_19538().method_1020(center);
            entity.method_18799(away.method_1021(1.5 / Math.max(1.0, Math.sqrt(away.method_1025(class_243.field_1353)))));
        }
    }
}
