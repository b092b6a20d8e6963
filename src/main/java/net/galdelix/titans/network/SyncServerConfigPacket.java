/*
 * Carries two server config values to a client: the family-height switch and the healing cooldown
 * in seconds. sendToPlayer reads them on the server from GaldeLixConfig.server. handleClient, run
 * through the client's executor, writes them into GaldeLixConfig.syncedServer through update.
 */
package net.galdelix.titans.network;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;
import net.galdelix.titans.GaldeLixConfig;

/**
 * The cooldown is a double in seconds and keeps that precision on the wire.
 */
public record SyncServerConfigPacket(
    boolean familyHeightEnabled,
    double healingCooldownSeconds
) implements class_8710 {

    public static final class_9154<SyncServerConfigPacket> TYPE =
        new class_9154<>(class_2960.method_60655("galdelix", "sync_server_config"));

    /**
     * The encoder writes the boolean and then the double. The decoder calls readBoolean and then
     * readDouble, in the same order.
     */
    public static final class_9139<class_9129, SyncServerConfigPacket> CODEC = class_9139.method_56437(
        (buf, packet) -> {
            buf.method_52964(packet.familyHeightEnabled());
            buf.method_52940(packet.healingCooldownSeconds());
        },
        buf -> new SyncServerConfigPacket(buf.readBoolean(), buf.readDouble())
    );

    @Override
    public class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }

    public static void handleClient(SyncServerConfigPacket packet, ClientPlayNetworking.Context context) {
        // update runs inside a task on the client's executor, not directly in the handler.
        context.client().execute(() -> {
            GaldeLixConfig.syncedServer.update(packet.familyHeightEnabled(), packet.healingCooldownSeconds());
        });
    }

    /**
     * Sends whatever GaldeLixConfig.server holds at the moment of the call.
     */
    public static void sendToPlayer(class_3222 player) {
        ServerPlayNetworking.send(player, new SyncServerConfigPacket(
            GaldeLixConfig.server.familyHeightEnabled,
            GaldeLixConfig.server.healingCooldownSeconds
        ));
    }
}
