/*
 * Carries a list of loadout assignments from server to client. Each assignment is an opaque
 * encoded string that this packet stores and transports without reading.
 */
package net.galdelix.titans.network;

import java.util.List;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/**
 * Carries the encoded titan loadout assignments as opaque strings.
 */
public record SyncTitanLoadoutsPacket(List<String> encodedAssignments) implements class_8710 {

    public static final class_9154<SyncTitanLoadoutsPacket> TYPE =
        new class_9154<>(class_2960.method_60655("galdelix", "sync_titan_loadouts"));

    /**
     * The list is the only component. Decoding goes through the compact constructor, so received
     * lists are copied as well.
     */
    public static final class_9139<class_9129, SyncTitanLoadoutsPacket> CODEC = class_9139.method_56434(
        class_9135.field_48554.method_56433(class_9135.method_56363()), SyncTitanLoadoutsPacket::encodedAssignments,
        SyncTitanLoadoutsPacket::new);

    public SyncTitanLoadoutsPacket {
        // Replaces the given list with an unmodifiable copy. A null list or null element throws
        // NullPointerException.
        encodedAssignments = List.copyOf(encodedAssignments);
    }

    @Override
    public class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
