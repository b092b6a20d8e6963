/*
 * Carries two flags from server to client, bleeding and instantShifting, encoded as two booleans
 * in that order.
 */
package net.galdelix.titans.network;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/**
 * Server -> client mirror of the player's bleeding and instant-shifting states.
 */
public record SyncBleedingStatePacket(boolean bleeding, boolean instantShifting) implements class_8710 {

    public static final class_8710.class_9154<SyncBleedingStatePacket> TYPE =
        new class_8710.class_9154<>(class_2960.method_60655("galdelix", "sync_bleeding_state"));

    /**
     * The order of the pairs here sets the wire order, and the decoder fills the constructor's
     * parameters in the same order.
     */
    public static final class_9139<class_9129, SyncBleedingStatePacket> CODEC = class_9139.method_56435(
        class_9135.field_48547, SyncBleedingStatePacket::bleeding,
        class_9135.field_48547, SyncBleedingStatePacket::instantShifting,
        SyncBleedingStatePacket::new
    );

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
