/*
 * A client request to switch to the titan named by titanType. The server passes the sender and
 * that name to TitanSwapHandler.swapTitan inside a task on its executor.
 */
package net.galdelix.titans.network;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;
import net.galdelix.titans.handler.TitanSwapHandler;

/**
 * Packet to request a titan swap from the server.
 */
public record SwapTitanPacket(String titanType) implements class_8710 {
    
    public static final class_8710.class_9154<SwapTitanPacket> TYPE = 
            new class_8710.class_9154<>(class_2960.method_60655("galdelix", "swap_titan"));
    
    /**
     * The titan name travels as the record's only component, a single string.
     */
    public static final class_9139<class_9129, SwapTitanPacket> CODEC = class_9139.method_56434(
            class_9135.field_48554, SwapTitanPacket::titanType,
            SwapTitanPacket::new
    );
    
    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
    
    public static void handle(SwapTitanPacket packet, ServerPlayNetworking.Context context) {
        // The client-supplied name is passed on unchanged, and this handler does no checking of
        // its own.
        context.server().execute(() -> 
                TitanSwapHandler.swapTitan(context.player(), packet.titanType())
        );
    }
}
