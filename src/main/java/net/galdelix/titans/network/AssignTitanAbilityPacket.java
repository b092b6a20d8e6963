/*
 * Carries a client request to place an ability in a numbered slot of one owned titan's loadout, or
 * to clear that slot, and applies it on the server thread after validation. Titan names are
 * normalized before the ownership checks. Clearing, assigning and the incompatible refusal each
 * end by sending the player's encoded loadouts back through sync. OpenTitanSkillsPacket calls sync
 * as well.
 */
package net.galdelix.titans.network;

import java.util.List;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;
import net.galdelix.titans.data.TitanAbilityCatalog;
import net.galdelix.titans.data.TitanAbilityLoadoutData;
import net.galdelix.titans.handler.TitanSwapHandler;
import net.galdelix.titans.util.TitanUtil;

public record AssignTitanAbilityPacket(String targetTitan, int slot, String sourceTitan, String abilityId) implements class_8710 {
    public static final class_8710.class_9154<AssignTitanAbilityPacket> TYPE = new class_8710.class_9154<>(class_2960.method_60655("galdelix", "assign_titan_ability"));
    /**
     * Fields are written and read in record order: target name, slot as a variable-length int,
     * source name, then ability id.
     */
    public static final class_9139<class_9129, AssignTitanAbilityPacket> CODEC = class_9139.method_56905(
            class_9135.field_48554, AssignTitanAbilityPacket::targetTitan,
            class_9135.field_49675, AssignTitanAbilityPacket::slot,
            class_9135.field_48554, AssignTitanAbilityPacket::sourceTitan,
            class_9135.field_48554, AssignTitanAbilityPacket::abilityId,
            AssignTitanAbilityPacket::new
    );

    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }

    public static void handle(AssignTitanAbilityPacket packet, ServerPlayNetworking.Context context) {
        context.server().execute(() -> {
            class_3222 player = context.player();
            String targetTitan = TitanUtil.normalizeTitanType(packet.targetTitan());
            String sourceTitan = TitanUtil.normalizeTitanType(packet.sourceTitan());
            List<String> ownedTitans = TitanSwapHandler.getAvailableTitans(player);
            // Only slots 1 through 9 are accepted. A slot of 0 or 10 is refused, as is any target
            // titan the player does not own.
            if (!ownedTitans.contains(targetTitan) || packet.slot() < 1 || packet.slot() > 9) {
                reject(player, "message.galdelix.titan_skills.invalid_assignment");
                return;
            }

            // The request is treated as a clear only when both the ability id and the source are
            // blank. This test uses the raw packet fields, not the normalized source name.
            if (packet.abilityId().isBlank() && packet.sourceTitan().isBlank()) {
                TitanAbilityLoadoutData.clear(player, targetTitan, packet.slot());
                sync(player);
                return;
            }

            // The source titan must also be owned, and the catalog must list the ability under it.
            if (!ownedTitans.contains(sourceTitan) || TitanAbilityCatalog.find(sourceTitan, packet.abilityId()).isEmpty()) {
                reject(player, "message.galdelix.titan_skills.invalid_assignment");
                return;
            }

            // An incompatible assignment still triggers a sync, so the client receives the
            // unchanged loadouts along with the message.
            if (!TitanAbilityCatalog.canAssign(sourceTitan, packet.abilityId(), targetTitan)) {
                reject(player, "message.galdelix.titan_skills.incompatible");
                sync(player);
                return;
            }

            TitanAbilityLoadoutData.assign(player, targetTitan, packet.slot(), sourceTitan, packet.abilityId());
            sync(player);
        });
    }

    /**
     * Sends all of the player's encoded assignments, not only the slot that changed.
     */
    public static void sync(class_3222 player) {
        ServerPlayNetworking.send(player, new SyncTitanLoadoutsPacket(TitanAbilityLoadoutData.encodeAssignments(player)));
    }

    /**
     * The true flag shows the translated message as an overlay rather than as a chat line.
     */
    private static void reject(class_3222 player, String translationKey) {
        player.method_7353(class_2561.method_43471(translationKey), true);
    }
}
