package net.galdelix.titans.handler;

import daot.ColossalTitanEntity;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1309;
import net.minecraft.class_3222;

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
                ColossalTitanEntity.releaseSteam(entry.getKey());
            }
            return left <= 0;
        }));
        ServerLifecycleEvents.SERVER_STOPPED.register(server -> STEAMING.clear());
    }

    public static void use(class_3222 player, class_1309 titan) {
        if (STEAMING.putIfAbsent(titan, STEAM_TICKS) == null) {
            ColossalTitanEntity.releaseSteam(titan);
        }
    }
}
