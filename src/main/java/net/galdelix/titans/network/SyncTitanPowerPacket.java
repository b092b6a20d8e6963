/*
 * Carries one string, the titan power name, from server to client.
 */
package net.galdelix.titans.network;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/**
 * Packet to sync titan power state to client.
 */
public record SyncTitanPowerPacket(String titanPowerType) implements class_8710 {
    public static final class_9154<SyncTitanPowerPacket> TYPE = 
            new class_9154<>(class_2960.method_60655("galdelix", "sync_titan_power"));
    
    /**
     * A single-string codec, because titanPowerType is the record's only component.
     */
    public static final class_9139<class_9129, SyncTitanPowerPacket> CODEC = class_9139.method_56434(
            class_9135.field_48554, SyncTitanPowerPacket::titanPowerType,
            SyncTitanPowerPacket::new
    );
    
    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
