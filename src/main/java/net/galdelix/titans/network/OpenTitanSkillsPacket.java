/*
 * On request, sends the player the data for the titan skills screen from the server thread. The
 * loadout assignments go first through AssignTitanAbilityPacket.sync, then the owned titan list
 * together with the active titan.
 */
package net.galdelix.titans.network;

import java.util.List;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;
import net.galdelix.titans.handler.TitanSwapHandler;
import net.galdelix.titans.util.TitanUtil;

public record OpenTitanSkillsPacket() implements class_8710 {
    public static final class_8710.class_9154<OpenTitanSkillsPacket> TYPE =
            new class_8710.class_9154<>(class_2960.method_60655("galdelix", "open_titan_skills"));
    public static final class_9139<class_9129, OpenTitanSkillsPacket> CODEC = class_9139.method_56431(new OpenTitanSkillsPacket());

    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }

    public static void handle(OpenTitanSkillsPacket packet, ServerPlayNetworking.Context context) {
        context.server().execute(() -> {
            class_3222 player = context.player();
            List<String> ownedTitans = TitanSwapHandler.getAvailableTitans(player);
            // If no titan is active, the first owned titan is used, or an empty string when the
            // player owns none. For example, owned titans a and b with no active titan give a.
            String activeTitan = TitanUtil.getActiveTitan(player).orElse(ownedTitans.isEmpty() ? "" : ownedTitans.getFirst());
            AssignTitanAbilityPacket.sync(player);
            ServerPlayNetworking.send(player, new SyncTitanSkillsPacket(ownedTitans, activeTitan));
        });
    }
}
