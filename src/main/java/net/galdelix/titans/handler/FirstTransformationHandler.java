package net.galdelix.titans.handler;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.gamerule.v1.GameRuleFactory;
import net.fabricmc.fabric.api.gamerule.v1.GameRuleRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.galdelix.titans.network.SyncUncontrolledTransformationPacket;
import net.galdelix.titans.util.TitanUtil;
import net.minecraft.class_1308;
import net.minecraft.class_1928;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

/**
 * A player's first shift, with the game rule on, is out of their control for a while: the titan acts as
 * an AI shifter (tagged at the head of its tick, untagged after AIShifterHandler has driven it), the
 * player sees the out-of-control HUD and ModNetworkingMixin refuses their manual shifting.
 */
public final class FirstTransformationHandler {
    public static final class_1928.class_4313<class_1928.class_4310> UNCONTROLLED_FIRST_TRANSFORMATION =
        GameRuleRegistry.register("uncontrolledFirstTransformation", class_1928.class_5198.field_24094,
            GameRuleFactory.createBooleanRule(false));
    private static final String FIRST_SHIFT_TAG = "galdelix_first_transformation_done";
    private static final int UNCONTROLLED_TICKS = 200;
    private static final Map<UUID, Integer> uncontrolled = new HashMap<>();

    private FirstTransformationHandler() {
    }

    public static void register() {
        ServerLifecycleEvents.SERVER_STARTED.register(server -> uncontrolled.clear());
        ServerTickEvents.END_SERVER_TICK.register(FirstTransformationHandler::tick);
    }

    public static boolean isUncontrolled(class_3222 player) {
        return uncontrolled.containsKey(player.method_5667());
    }

    /** A shifter titan ridden by a player who never shifted before marks that first shift. */
    public static void beforeMobTick(class_1308 mob) {
        if (!(mob.method_31483() instanceof class_3222 player) || !(mob.method_37908() instanceof class_3218 world)) {
            return;
        }
        if (!player.method_5752().contains(FIRST_SHIFT_TAG) && TitanUtil.getTitanPowerFromEntity(mob).isPresent()) {
            player.method_5780(FIRST_SHIFT_TAG);
            if (world.method_8450().method_8355(UNCONTROLLED_FIRST_TRANSFORMATION)) {
                uncontrolled.put(player.method_5667(), UNCONTROLLED_TICKS);
                ServerPlayNetworking.send(player, new SyncUncontrolledTransformationPacket(true));
            }
        }
        if (isUncontrolled(player)) {
            mob.method_5780(AIShifterHandler.AI_SHIFTER_TAG);
        }
    }

    /** A player's titan is an AI shifter only for the tick it runs out of control. */
    public static void afterMobTick(class_1308 mob) {
        if (mob.method_31483() instanceof class_3222) {
            mob.method_5738(AIShifterHandler.AI_SHIFTER_TAG);
        }
    }

    /** Control comes back when the time is up or the player is no longer in a titan. */
    private static void tick(MinecraftServer server) {
        for (Iterator<Map.Entry<UUID, Integer>> it = uncontrolled.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<UUID, Integer> entry = it.next();
            class_3222 player = server.method_3760().method_14602(entry.getKey());
            entry.setValue(entry.getValue() - 1);
            if (player == null || entry.getValue() <= 0 || player.method_5854() == null) {
                it.remove();
                if (player != null) {
                    ServerPlayNetworking.send(player, new SyncUncontrolledTransformationPacket(false));
                }
            }
        }
    }
}
