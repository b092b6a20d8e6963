/*
 * Completes the server half of a two-step transformation. A client sends this field-less payload
 * after its bite has played, and handle runs daot's ModNetworking.handleTitanShift on the server
 * thread with a thread-local flag raised. Any code reached from inside that call can read
 * isCompletingTwoStepTransformation to tell this completion apart from an ordinary shift request.
 * The flag is set just before the single call and cleared right after it, so it is true only while
 * that call runs.
 */
package net.galdelix.titans.network;

import daot.network.ModNetworking;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/**
 * Client asks the server to complete a two-step transformation: the bite was already shown, so
 * Danny's shift handler runs with the bite phase skipped (ModNetworkingMixin reads
 * {@link #isCompletingTwoStepTransformation()}).
 */
public record TitanTransformPacket() implements class_8710 {

    /**
     * The id galdelix:titan_transform names the payload on the wire; the codec holds one shared
     * instance because the record has no fields to write.
     */
    public static final class_9154<TitanTransformPacket> TYPE =
        new class_9154<>(class_2960.method_60655("galdelix", "titan_transform"));

    public static final class_9139<class_9129, TitanTransformPacket> CODEC =
        class_9139.method_56431(new TitanTransformPacket());

    /**
     * A ThreadLocal, so only the thread running handle sees true; the initial value of false
     * covers every other thread and any call made outside handle.
     */
    private static final ThreadLocal<Boolean> COMPLETING = ThreadLocal.withInitial(() -> false);

    @Override
    public class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }

    public static boolean isCompletingTwoStepTransformation() {
        return COMPLETING.get();
    }

    public static void handle(TitanTransformPacket packet, ServerPlayNetworking.Context context) {
        // The work is posted to the server so that both the shift and the flag live on the server
        // thread, not on the thread that received the packet.
        context.server().execute(() -> {
            class_3222 player = context.player();
            COMPLETING.set(true);
            try {
                ModNetworking.handleTitanShift(player, player.method_51469());
            } finally {
                // Cleared in finally, so an exception thrown by the shift cannot leave the flag
                // true for the next task that runs on the same thread.
                COMPLETING.remove();
            }
        });
    }
}
