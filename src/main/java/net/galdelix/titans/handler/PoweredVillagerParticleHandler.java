/*
 * Every INTERVAL_TICKS of each world's time, gathers the living villagers with a titan power
 * within RANGE blocks of any player in that world. It then spawns flash particles at each one's
 * mid-height.
 */
package net.galdelix.titans.handler;

import java.util.LinkedHashSet;
import java.util.Set;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1646;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.galdelix.titans.particle.GaldeLixParticles;
import net.galdelix.titans.util.TitanUtil;

/** Villagers that hold a titan power (Danny's power data or the cart tag) give off flashes near players. */
public final class PoweredVillagerParticleHandler {
    private static final int INTERVAL_TICKS = 10;
    private static final double RANGE = 32.0;

    private PoweredVillagerParticleHandler() {
    }

    public static void register() {
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            for (class_3218 world : server.method_3738()) {
                // Uses each world's own time, so a world is only checked on ticks where its time
                // is a multiple of 10.
                if (world.method_8510() % INTERVAL_TICKS != 0) continue;
                // A set, so a villager near several players flashes once per pass. The linked
                // order keeps villagers in the order they were found.
                Set<class_1646> villagers = new LinkedHashSet<>();
                for (class_3222 player : world.method_18456()) {
                    villagers.addAll(world.method_8390(class_1646.class, player.method_5829().method_1014(RANGE),
                            villager -> villager.method_5805() && TitanUtil.getTitanPowerFromEntity(villager).isPresent()));
                }
                for (class_1646 villager : villagers) {
                    // Spawns 2 particles spread 0.3, 0.5 and 0.3 on x, y and z, with speed 0,
                    // centred at half the villager's height.
                    world.method_14199(GaldeLixParticles.FLASH, villager.method_23317(),
                            villager.method_23318() + villager.method_17682() * 0.5, villager.method_23321(), 2, 0.3, 0.5, 0.3, 0.0);
                }
            }
        });
    }
}
