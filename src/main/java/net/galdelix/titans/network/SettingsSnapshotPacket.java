/*
 * Packs into one record for a single player: the mod's server and family config as JSON text, six
 * game rules and the downed-rule snapshot. sendToPlayer gathers every value when it is called.
 * CODEC writes the twelve components in declaration order, and the decoder reads them back in that
 * same order. Adding or moving a component therefore needs matching changes in the record header,
 * both codec lambdas and the constructor call in sendToPlayer.
 */
package net.galdelix.titans.network;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1928;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;
import net.galdelix.api.service.DownedRulesService;
import net.galdelix.api.service.SpringDaoServices;
import net.galdelix.titans.GaldeLixConfig;
import net.galdelix.titans.handler.AIShifterHandler;
import net.galdelix.titans.handler.FirstTransformationHandler;
import net.galdelix.titans.handler.LowHealthBleedingHandler;
import net.galdelix.titans.handler.TitanKillHandler;

/**
 * Full snapshot of the server configuration and the game rules surfaced in the Settings panel.
 * Sent on demand ({@link RequestSettingsPacket}).
 *
 * <p>{@code operator} carries the receiving player's operator status (permission level 2).
 */
public record SettingsSnapshotPacket(
    boolean operator,
    String serverConfigJson,
    String familyConfigJson,
    // Titan
    boolean uncontrolledFirstTransformation,
    boolean allowAbsorptionTitan,
    // Shifters
    boolean allowAIShifters,
    boolean shifterBleeding,
    int instantShiftHealthPercentage,
    boolean instantShiftingLowLife,
    // Consciousness — downed / bleed-out rules
    boolean playerRevive,
    int playerBleedOutSeconds,
    int playerReviveSeconds
) implements class_8710 {

    /**
     * The length cap for each of the two JSON strings: 1024 * 1024 = 1,048,576. The same constant
     * is passed on write and on read.
     */
    private static final int MAX_JSON_LENGTH = 1024 * 1024;

    public static final class_9154<SettingsSnapshotPacket> TYPE =
        new class_9154<>(class_2960.method_60655("galdelix", "settings_snapshot"));

    /**
     * A hand-written encoder and decoder pair, where each write below has a read at the same
     * position in the decoder lambda.
     */
    public static final class_9139<class_9129, SettingsSnapshotPacket> CODEC = class_9139.method_56437(
        (buf, packet) -> {
            buf.method_52964(packet.operator());
            // Both JSON strings follow the operator flag, and the decoder reads them second and
            // third with the same cap.
            buf.method_10788(packet.serverConfigJson(), MAX_JSON_LENGTH);
            buf.method_10788(packet.familyConfigJson(), MAX_JSON_LENGTH);
            buf.method_52964(packet.uncontrolledFirstTransformation());
            buf.method_52964(packet.allowAbsorptionTitan());
            buf.method_52964(packet.allowAIShifters());
            buf.method_52964(packet.shifterBleeding());
            // The first of the three integers. The decoder reads each integer back with
            // method_10816, at positions 8, 11 and 12.
            buf.method_10804(packet.instantShiftHealthPercentage());
            buf.method_52964(packet.instantShiftingLowLife());
            buf.method_52964(packet.playerRevive());
            buf.method_10804(packet.playerBleedOutSeconds());
            buf.method_10804(packet.playerReviveSeconds());
        },
        buf -> new SettingsSnapshotPacket(
            buf.readBoolean(), buf.method_10800(MAX_JSON_LENGTH), buf.method_10800(MAX_JSON_LENGTH),
            buf.readBoolean(), buf.readBoolean(),
            buf.readBoolean(), buf.readBoolean(), buf.method_10816(), buf.readBoolean(),
            buf.readBoolean(), buf.method_10816(), buf.method_10816()
        )
    );

    @Override
    public class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }

    /** Builds and sends a snapshot of the current server state to {@code player}. */
    public static void sendToPlayer(class_3222 player) {
        // Game rules come from the player's own world, so each player sees the rules of the world
        // they are in.
        class_1928 rules = player.method_51469().method_8450();
        // DownedRulesService.NONE is passed as the fallback to getOrDefault, so the last three
        // components always get values from some snapshot.
        DownedRulesService.Snapshot downed = SpringDaoServices
            .getOrDefault(DownedRulesService.class, DownedRulesService.NONE)
            .snapshot(player);
        // The arguments follow the record's component order. Swapping two booleans here would
        // still compile but would put each value under the other's name on the client.
        ServerPlayNetworking.send(player, new SettingsSnapshotPacket(
            player.method_5687(2),
            GaldeLixConfig.serverJson(),
            GaldeLixConfig.familyAttributesJson(),
            rules.method_8355(FirstTransformationHandler.UNCONTROLLED_FIRST_TRANSFORMATION),
            rules.method_8355(TitanKillHandler.ALLOW_ABSORPTION_TITAN),
            rules.method_8355(AIShifterHandler.ALLOW_AI_SHIFTERS),
            rules.method_8355(LowHealthBleedingHandler.SHIFTER_BLEEDING),
            rules.method_8356(LowHealthBleedingHandler.INSTANT_SHIFT_HEALTH_PERCENTAGE),
            rules.method_8355(LowHealthBleedingHandler.INSTANT_SHIFTING_LOW_LIFE),
            downed.enabled(), downed.bleedOutSeconds(), downed.reviveSeconds()
        ));
    }
}
