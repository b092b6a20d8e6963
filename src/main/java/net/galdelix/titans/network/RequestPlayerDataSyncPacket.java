/*
 * Answers a client's request for its titan power. It reads the TitanPowerData saved for the
 * player's world and, power by power, compares the stored holder with player.method_5667(). It
 * replies with a SyncTitanPowerPacket naming the first match. The checks run in a fixed order
 * (ATTACK, COLOSSAL, ARMORED, BEAST, FEMALE, WARHAMMER), so a player listed for more than one
 * power is reported under the earliest. A player listed for none gets "NONE".
 */
package net.galdelix.titans.network;

import daot.TitanPowerData;
import daot.TitanPowerType;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/**
 * Packet to request player data synchronization.
 */
public record RequestPlayerDataSyncPacket() implements class_8710 {

    /**
     * Id for the galdelix:request_player_data_sync channel, returned by method_56479.
     */
    public static final class_8710.class_9154<RequestPlayerDataSyncPacket> TYPE =
        new class_8710.class_9154<>(class_2960.method_60655("galdelix", "request_player_data_sync"));

    /**
     * The record has no components, so the codec is built from one shared instance.
     */
    public static final class_9139<class_9129, RequestPlayerDataSyncPacket> CODEC =
        class_9139.method_56431(new RequestPlayerDataSyncPacket());

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }

    /**
     * Handle the request and send the player's titan power data.
     */
    public static void handle(RequestPlayerDataSyncPacket packet, ServerPlayNetworking.Context context) {
        class_3222 player = context.player();
        
        // Any exception thrown inside this block is caught and dropped, so a failed lookup ends
        // with no reply to the client.
        try {
            TitanPowerData powerData = TitanPowerData.get(player.method_51469());
            // The value sent when none of the six checks below matches.
            String powerType = "NONE";
            
            // Each holder is null-checked before equals is called on it, so a power with no holder
            // simply falls through. For example, a null ATTACK holder moves on to the COLOSSAL
            // test. getPlayerWithPower is called twice per power, once for each test.
            if (powerData.getPlayerWithPower(TitanPowerType.ATTACK) != null
                    && powerData.getPlayerWithPower(TitanPowerType.ATTACK).equals(player.method_5667())) {
                powerType = "ATTACK";
            } else if (powerData.getPlayerWithPower(TitanPowerType.COLOSSAL) != null
                    && powerData.getPlayerWithPower(TitanPowerType.COLOSSAL).equals(player.method_5667())) {
                powerType = "COLOSSAL";
            } else if (powerData.getPlayerWithPower(TitanPowerType.ARMORED) != null
                    && powerData.getPlayerWithPower(TitanPowerType.ARMORED).equals(player.method_5667())) {
                powerType = "ARMORED";
            } else if (powerData.getPlayerWithPower(TitanPowerType.BEAST) != null
                    && powerData.getPlayerWithPower(TitanPowerType.BEAST).equals(player.method_5667())) {
                powerType = "BEAST";
            } else if (powerData.getPlayerWithPower(TitanPowerType.FEMALE) != null
                    && powerData.getPlayerWithPower(TitanPowerType.FEMALE).equals(player.method_5667())) {
                powerType = "FEMALE";
            } else if (powerData.getPlayerWithPower(TitanPowerType.WARHAMMER) != null
                    && powerData.getPlayerWithPower(TitanPowerType.WARHAMMER).equals(player.method_5667())) {
                powerType = "WARHAMMER";
            }
            
            // The reply carries one of seven fixed strings rather than the enum value itself.
            ServerPlayNetworking.send(player, new SyncTitanPowerPacket(powerType));
        } catch (Exception e) {
            // Fail safe
        }
    }
}
