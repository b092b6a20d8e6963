/*
 * Carries one boolean from server to client telling whether the borrowed-consciousness transfer is
 * active.
 */
package net.galdelix.titans.network;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/**
 * Server -> client mirror of whether the borrowed-consciousness <b>transfer</b> is {@code active}.
 */
public record SyncBorrowedConsciousnessTransferPacket(boolean active) implements class_8710 {

    public static final class_8710.class_9154<SyncBorrowedConsciousnessTransferPacket> TYPE =
        new class_8710.class_9154<>(class_2960.method_60655("galdelix", "sync_borrowed_consciousness_transfer"));

    /**
     * A single-boolean codec, because active is the record's only component.
     */
    public static final class_9139<class_9129, SyncBorrowedConsciousnessTransferPacket> CODEC =
        class_9139.method_56434(class_9135.field_48547, SyncBorrowedConsciousnessTransferPacket::active,
            SyncBorrowedConsciousnessTransferPacket::new);

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
