/*
 * Carries an operator's requested settings from client to server and applies them there. The codec
 * writes two length-capped JSON strings and then the flags and integers in a fixed order, and the
 * decoder reads them back in that same order, so the two lambdas must always change together. On
 * the server, handle rejects non-operators, parses and applies both JSON configs, writes the
 * remaining fields into game rules and the downed-player service, saves, reloads services and
 * re-syncs every online player. On every path the sender ends up with a status message and a fresh
 * settings snapshot.
 */
package net.galdelix.titans.network;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1928;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;
import net.galdelix.api.service.DownedRulesService;
import net.galdelix.api.service.FamilyBonusService;
import net.galdelix.api.service.ProgressionService;
import net.galdelix.api.service.SpringDaoServices;
import net.galdelix.titans.GaldeLixConfig;
import net.galdelix.titans.SpringDaoTitansMod;
import net.galdelix.titans.handler.AIShifterHandler;
import net.galdelix.titans.handler.FirstTransformationHandler;
import net.galdelix.titans.handler.LowHealthBleedingHandler;
import net.galdelix.titans.handler.TitanKillHandler;

/**
 * Sent to the server to replace the GaldeLix settings; the two JSON strings go to the config
 * parser and the rest become game rules and downed-player rules.
 */
public record UpdateSettingsPacket(
        String serverConfigJson,
        String familyConfigJson,
        boolean uncontrolledFirstTransformation,
        boolean allowAbsorptionTitan,
        boolean allowAIShifters,
        boolean shifterBleeding,
        int instantShiftHealthPercentage,
        boolean instantShiftingLowLife,
        boolean playerRevive,
        int playerBleedOutSeconds,
        int playerReviveSeconds
) implements class_8710 {
    /**
     * Cap of 1,048,576 characters per JSON string, shared by the writer and the reader, so an
     * oversized config fails in the buffer instead of being sent or read whole.
     */
    private static final int MAX_JSON_LENGTH = 1_048_576;
    /**
     * Channel id galdelix:update_settings; the payload is matched to this codec by this id on both
     * sides.
     */
    public static final class_8710.class_9154<UpdateSettingsPacket> TYPE = new class_8710.class_9154<>(class_2960.method_60655("galdelix", "update_settings"));
    /**
     * Writes the fields in record order, with the three integers as variable-length ints; the
     * reader lambda below must consume exactly the same sequence, or every later field is misread.
     */
    public static final class_9139<class_9129, UpdateSettingsPacket> CODEC = class_9139.method_56437((buffer, packet) -> {
        buffer.method_10788(packet.serverConfigJson(), MAX_JSON_LENGTH);
        buffer.method_10788(packet.familyConfigJson(), MAX_JSON_LENGTH);
        buffer.method_52964(packet.uncontrolledFirstTransformation());
        buffer.method_52964(packet.allowAbsorptionTitan());
        buffer.method_52964(packet.allowAIShifters());
        buffer.method_52964(packet.shifterBleeding());
        buffer.method_10804(packet.instantShiftHealthPercentage());
        buffer.method_52964(packet.instantShiftingLowLife());
        buffer.method_52964(packet.playerRevive());
        buffer.method_10804(packet.playerBleedOutSeconds());
        buffer.method_10804(packet.playerReviveSeconds());
    }, buffer -> new UpdateSettingsPacket(
            buffer.method_10800(MAX_JSON_LENGTH),
            buffer.method_10800(MAX_JSON_LENGTH),
            buffer.readBoolean(),
            buffer.readBoolean(),
            buffer.readBoolean(),
            buffer.readBoolean(),
            buffer.method_10816(),
            buffer.readBoolean(),
            buffer.readBoolean(),
            buffer.method_10816(),
            buffer.method_10816()
    ));
    /**
     * Returns the shared TYPE so the networking layer can route this payload to its codec and
     * handler.
     */
    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }

    /**
     * Entry point for a received packet; everything is deferred to the server thread because it
     * changes config, game rules and per-player state.
     */
    public static void handle(UpdateSettingsPacket packet, ServerPlayNetworking.Context context) {
        context.server().execute(() -> {
            class_3222 sender = context.player();
            // Requires permission level 2; a refused sender still gets a snapshot so a client
            // screen showing the edited values falls back to the server's real ones.
            if (!sender.method_5687(2)) {
                sender.method_7353(class_2561.method_43470("Only operators can change server settings."), true);
                SettingsSnapshotPacket.sendToPlayer(sender);
                return;
            }
            // Both strings are parsed before anything is applied, so a malformed value in either
            // one means applyServerSettings is never reached.
            try {
                var config = GaldeLixConfig.parseServerConfig(packet.serverConfigJson());
                var family = GaldeLixConfig.parseFamilyAttributes(packet.familyConfigJson());
                GaldeLixConfig.applyServerSettings(config, family);
                updateGameRules(sender.method_51469().method_8450(), sender, packet);
                // Saving happens after the game rules are written, so a throw inside
                // updateGameRules skips the save.
                GaldeLixConfig.saveServerSettings();
                // Services may be absent; find only reloads those that are present, and the loop
                // below falls back to the NONE defaults.
                SpringDaoServices.find(FamilyBonusService.class).ifPresent(FamilyBonusService::reloadSettings);
                SpringDaoServices.find(ProgressionService.class).ifPresent(ProgressionService::reloadSettings);
                // Each online player, including the sender, gets the new config plus re-applied
                // family attributes and progression sync.
                for (class_3222 player : context.server().method_3760().method_14571()) {
                    SyncServerConfigPacket.sendToPlayer(player);
                    SpringDaoServices.getOrDefault(FamilyBonusService.class, FamilyBonusService.NONE)
                            .applyAttributes(player);
                    SpringDaoServices.getOrDefault(ProgressionService.class, ProgressionService.NONE)
                            .sync(player);
                }
                sender.method_7353(class_2561.method_43470("GaldeLix settings saved."), true);
                SettingsSnapshotPacket.sendToPlayer(sender);
            } catch (RuntimeException exception) {
                SpringDaoTitansMod.LOGGER.warn(
                        "Rejected invalid settings update from {}",
                        sender.method_7334().getName(),
                        exception
                );
                sender.method_7353(class_2561.method_43470("Some settings were invalid and were not saved."), true);
                SettingsSnapshotPacket.sendToPlayer(sender);
            }
        });
    }

    /**
     * Copies the packet's flags into their game rules, passing the server so the change is
     * propagated, then hands the three downed-player values to DownedRulesService without range
     * checks.
     */
    private static void updateGameRules(class_1928 rules, class_3222 sender, UpdateSettingsPacket packet) {
        rules.method_20746(FirstTransformationHandler.UNCONTROLLED_FIRST_TRANSFORMATION)
                .method_20758(packet.uncontrolledFirstTransformation(), sender.method_5682());
        rules.method_20746(TitanKillHandler.ALLOW_ABSORPTION_TITAN)
                .method_20758(packet.allowAbsorptionTitan(), sender.method_5682());
        rules.method_20746(AIShifterHandler.ALLOW_AI_SHIFTERS)
                .method_20758(packet.allowAIShifters(), sender.method_5682());
        rules.method_20746(LowHealthBleedingHandler.SHIFTER_BLEEDING)
                .method_20758(packet.shifterBleeding(), sender.method_5682());
        rules.method_20746(LowHealthBleedingHandler.INSTANT_SHIFT_HEALTH_PERCENTAGE)
                .method_35236(Math.clamp(packet.instantShiftHealthPercentage(), 0, 100), sender.method_5682());
        rules.method_20746(LowHealthBleedingHandler.INSTANT_SHIFTING_LOW_LIFE)
                .method_20758(packet.instantShiftingLowLife(), sender.method_5682());
        // When no DownedRulesService is registered, the NONE default receives these values
        // instead.
        SpringDaoServices.getOrDefault(DownedRulesService.class, DownedRulesService.NONE).apply(
                sender,
                packet.playerRevive(),
                packet.playerBleedOutSeconds(),
                packet.playerReviveSeconds()
        );
    }
}
