package net.galdelix.titans.handler;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_304;
import net.minecraft.class_315;
import net.galdelix.titans.network.GrabEscapeChallengePacket;
import net.galdelix.titans.network.GrabEscapeInputPacket;

/** While a grab escape challenge is on, every W/A/S/D press goes to the server. */
public final class GrabEscapeChallengeClientHandler {
    private static boolean active;

    private GrabEscapeChallengeClientHandler() {
    }

    public static void register() {
        ClientPlayConnectionEvents.JOIN.register((handler, sender, client) -> active = false);
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            class_315 options = client.field_1690;
            class_304[] keys = {options.field_1894, options.field_1913, options.field_1881, options.field_1849};
            for (int key = 0; key < keys.length; key++) {
                // Presses are always drained, so walking before the challenge does not count as input.
                while (keys[key].method_1436()) {
                    if (active && client.field_1724 != null) ClientPlayNetworking.send(new GrabEscapeInputPacket(key));
                }
            }
        });
    }

    public static void handleChallengePacket(GrabEscapeChallengePacket packet) {
        active = packet.active();
    }
}
