/*
 * A server-to-client packet for the titan wheel, holding a list of titan names and the active
 * titan's name. It is encoded as a string list followed by one string.
 */
package net.galdelix.titans.network;

import java.util.List;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/**
 * Server-side packet to sync available titans to client for wheel display.
 */
public record SyncAvailableTitansPacket(List<String> availableTitans, String activeTitan) implements class_8710 {
    
    public static final class_8710.class_9154<SyncAvailableTitansPacket> TYPE = 
            new class_8710.class_9154<>(class_2960.method_60655("galdelix", "sync_available_titans"));
    
    /**
     * The list is encoded first, then the active titan. Decoding builds the record through the
     * compact constructor, so decoded lists are copied too.
     */
    public static final class_9139<class_9129, SyncAvailableTitansPacket> CODEC = class_9139.method_56435(
            class_9135.field_48554.method_56433(class_9135.method_56363()), SyncAvailableTitansPacket::availableTitans,
            class_9135.field_48554, SyncAvailableTitansPacket::activeTitan,
            SyncAvailableTitansPacket::new
    );
    
    public SyncAvailableTitansPacket {
        // List.copyOf stores an unmodifiable copy, so later changes to the caller's list never
        // reach the packet. It throws NullPointerException for a null list or a null element.
        availableTitans = List.copyOf(availableTitans);
    }
    
    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
