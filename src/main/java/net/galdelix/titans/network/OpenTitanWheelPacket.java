/*
 * Handles the client's request to open the titan wheel. The packet carries no data, so all the
 * work happens on receipt. On the server thread it first checks the player's stored titans. With
 * none stored, the player gets a translated notice and nothing else. Otherwise the names from
 * TitanSwapHandler.getAvailableTitans and the active titan go back in one
 * SyncAvailableTitansPacket.
 */
package net.galdelix.titans.network;

import java.util.List;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;
import net.galdelix.titans.data.TitanStorageData;
import net.galdelix.titans.handler.TitanSwapHandler;
import net.galdelix.titans.util.TitanUtil;

/**
 * Client requests the titan wheel. The server resolves the player's store, active titan and
 * available transformations, then pushes a single {@link SyncAvailableTitansPacket}.
 */
public record OpenTitanWheelPacket() implements class_8710 {
    /**
     * method_56479 returns this id, which ties every instance of the packet to the
     * galdelix:open_titan_wheel channel.
     */
    public static final class_8710.class_9154<OpenTitanWheelPacket> TYPE =
        new class_8710.class_9154<>(class_2960.method_60655("galdelix", "open_titan_wheel"));
    /**
     * The record has no components, so the codec is built from one shared instance rather than
     * from field readers and writers.
     */
    public static final class_9139<class_9129, OpenTitanWheelPacket> CODEC = class_9139.method_56431(new OpenTitanWheelPacket());

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }

    public static void handle(OpenTitanWheelPacket packet, ServerPlayNetworking.Context context) {
        // All lookups and the reply run inside a task handed to the server's executor.
        context.server().execute(() -> {
            var player = context.player();
            // An empty store ends the request here, and the client never gets wheel data.
            if (TitanStorageData.getStoredTitans(player).isEmpty()) {
                player.method_7353(class_2561.method_43471("message.galdelix.titan_storage.none"), true);
                return;
            }

            List<String> available = TitanSwapHandler.getAvailableTitans(player);
            // With no active titan, an empty string fills the field so the reply always has a
            // string to encode.
            String activeTitan = TitanUtil.getActiveTitan(player).orElse("");
            ServerPlayNetworking.send(player, new SyncAvailableTitansPacket(available, activeTitan));
        });
    }
}
