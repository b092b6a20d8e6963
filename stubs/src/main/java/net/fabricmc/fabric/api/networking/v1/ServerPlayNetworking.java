// Stand-in for Fabric API's ServerPlayNetworking (over the launcher's single-player Connection).
package net.fabricmc.fabric.api.networking.v1;

import net.fabricmc.loader.impl.game.Connection;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.server.MinecraftServer;

public final class ServerPlayNetworking {
    private ServerPlayNetworking() {}

    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> type, PlayPayloadHandler<T> handler) {
        if (PayloadTypeRegistry.playC2S().get(type) == null) {
            throw new IllegalArgumentException("Cannot register handler as no payload type has been registered with name \"" + type + "\"");
        }
        return Connection.SERVER_RECEIVERS.putIfAbsent(type, handler) == null;
    }

    public static void send(class_3222 player, class_8710 payload) {
        Connection.toClient(player, payload);
    }

    @FunctionalInterface
    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    /**
     * Fabric API's Context is an interface that also gives responseSender(); this record has only
     * server and player.
     */
    public record Context(MinecraftServer server, class_3222 player) {}
}
