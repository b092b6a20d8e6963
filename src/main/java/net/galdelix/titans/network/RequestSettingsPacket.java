/*
 * An empty client request that makes the server send the sender a fresh SettingsSnapshotPacket.
 * Its handler only schedules SettingsSnapshotPacket.sendToPlayer for that player on the server's
 * executor.
 */
package net.galdelix.titans.network;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/**
 * Client asks for a fresh {@link SettingsSnapshotPacket}.
 */
public record RequestSettingsPacket() implements class_8710 {

    /**
     * Id for the galdelix:request_settings channel, returned by method_56479.
     */
    public static final class_9154<RequestSettingsPacket> TYPE =
        new class_9154<>(class_2960.method_60655("galdelix", "request_settings"));

    public static final class_9139<class_9129, RequestSettingsPacket> CODEC =
        class_9139.method_56431(new RequestSettingsPacket());

    @Override
    public class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }

    public static void handle(RequestSettingsPacket packet, ServerPlayNetworking.Context context) {
        // The whole snapshot is built and sent inside the queued task, not inline in the handler.
        context.server().execute(() -> SettingsSnapshotPacket.sendToPlayer(context.player()));
    }
}
