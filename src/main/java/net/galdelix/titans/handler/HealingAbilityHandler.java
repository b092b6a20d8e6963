/*
 * Answers the healing packet on the server thread. A living shifter who is off cooldown is set to
 * full health, along with the titan they ride, and gets a sound, particles and a message.
 * Cooldowns are stored per UUID as wall-clock milliseconds and cleared when the server stops.
 */
package net.galdelix.titans.handler;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1309;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_3419;
import net.galdelix.titans.GaldeLixConfig;
import net.galdelix.titans.integration.AAAParticlesIntegration;
import net.galdelix.titans.network.HealingAbilityPacket;
import net.galdelix.titans.sound.GaldeLixSounds;
import net.galdelix.titans.util.TitanUtil;

/**
 * The server side of the healing key (H): a shifter heals in full, with the titan they ride, at
 * most once per the server's cooldown. The client keeps its own cooldown from the synced value.
 */
public final class HealingAbilityHandler {
    /**
     * Time in milliseconds of each player's last accepted heal. Refused attempts do not change it.
     */
    private static final Map<UUID, Long> LAST_HEAL = new HashMap<>();

    private HealingAbilityHandler() {
    }

    public static void register() {
        AAAParticlesIntegration.initialize();
        ServerPlayNetworking.registerGlobalReceiver(HealingAbilityPacket.TYPE,
                (packet, context) -> context.server().execute(() -> heal(context.player())));
        ServerLifecycleEvents.SERVER_STOPPED.register(server -> LAST_HEAL.clear());
    }

    private static void heal(class_3222 player) {
        if (!player.method_5805()) return;
        if (!TitanUtil.hasTitanPower(player)) {
            player.method_7353(class_2561.method_43471("message.galdelix.healing.not_shifter"), true);
            return;
        }
        long now = System.currentTimeMillis();
        // Converts the configured seconds to milliseconds, e.g. 30.5 becomes 30500.
        long cooldownMs = (long) (GaldeLixConfig.server.healingCooldownSeconds * 1000.0);
        Long last = LAST_HEAL.get(player.method_5667());
        if (last != null && now - last < cooldownMs) {
            // Rounded up, so the message never says 0 while the heal is still refused.
            long remainingSeconds = (cooldownMs - (now - last) + 999) / 1000;
            player.method_7353(class_2561.method_43469("message.galdelix.healing.cooldown", remainingSeconds), true);
            return;
        }
        // Recorded before healing, so the cooldown starts even when the player was already at full
        // health.
        LAST_HEAL.put(player.method_5667(), now);
        player.method_6033(player.method_6063());
        // The titan is healed only when the player rides a living entity that TitanUtil counts as
        // a titan.
        if (player.method_5854() instanceof class_1309 titan && TitanUtil.isTitan(titan)) titan.method_6033(titan.method_6063());
        player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                GaldeLixSounds.ZAP_HEAL, class_3419.field_15248, 1.0F, 1.0F);
        AAAParticlesIntegration.spawnHealingEffect(player);
        player.method_7353(class_2561.method_43471("message.galdelix.healing.healed"), true);
    }
}
