package net.galdelix.titans.handler;

import daot.SyringeItem;

import java.util.Locale;
import java.util.Optional;

import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1269;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_9280;
import net.minecraft.class_9334;
import net.galdelix.api.registry.TitanVariantRegistry;
import net.galdelix.titans.data.TitanAbilityLoadoutData;
import net.galdelix.titans.data.TitanStorageData;
import net.galdelix.titans.network.AssignTitanAbilityPacket;
import net.galdelix.titans.network.SyncTitanPowerPacket;
import net.galdelix.titans.util.DannyShifterCommandBridge;
import net.galdelix.titans.util.TitanUtil;

/**
 * Syringes that carry a titan power: the syringe's texture (custom model data) is the syringe
 * texture id of a registered titan variant. A shift-right-click with one makes the player inherit
 * that power, or stores it on the wheel when they already hold a power.
 */
public final class PowerSyringeHandler {
    private PowerSyringeHandler() {
    }

    public static void register() {
        // Registered before Danny's injection handler, so a shift-right-click with a power syringe never reaches it.
        UseEntityCallback.EVENT.register((player, world, hand, entity, hit) -> {
            class_1799 stack = player.method_5998(hand);
            Optional<String> power = getPower(stack);
            if (power.isEmpty() || !player.method_5715()) return class_1269.field_5811;
            if (player instanceof class_3222 serverPlayer && !world.method_8608() && inheritOrStore(serverPlayer, power.get())) {
                stack.method_7934(1);
            }
            return class_1269.field_5812;
        });
    }

    public static Optional<String> getPower(class_1799 stack) {
        if (stack == null || !(stack.method_7909() instanceof SyringeItem)) return Optional.empty();
        class_9280 texture = stack.method_57824(class_9334.field_49637);
        if (texture == null) return Optional.empty();
        return TitanVariantRegistry.entries().stream()
                .map(entry -> entry.getValue())
                .filter(descriptor -> descriptor.syringeTextureId() == texture.comp_2382())
                .map(TitanVariantRegistry.Descriptor::commandName)
                .findFirst();
    }

    /** False when the player already holds the power, active or stored (the syringe is kept). */
    private static boolean inheritOrStore(class_3222 player, String power) {
        String type = TitanUtil.normalizeTitanType(power);
        class_2561 name = class_2561.method_43471(TitanUtil.getTranslationKey(type));
        if (TitanUtil.hasActiveTitan(player, type) || TitanStorageData.hasStoredTitan(player, type)) {
            player.method_7353(class_2561.method_43469("message.galdelix.syringe.already_held", name), true);
            return false;
        }
        // As a devoured shifter's power passes on: the first power becomes active, later ones are stored.
        if (!TitanUtil.hasTitanPower(player) && DannyShifterCommandBridge.activateNativePower(player, type)) {
            for (String existing : TitanUtil.titanPowerTypes()) player.method_5738(existing);
            player.method_5780(type);
            TitanAbilityLoadoutData.initializeDefaultLoadout(player, type);
            ServerPlayNetworking.send(player, new SyncTitanPowerPacket(type.toUpperCase(Locale.ROOT)));
            player.method_43496(class_2561.method_43469("message.galdelix.syringe.inherited", name));
        } else {
            TitanStorageData.addStoredTitan(player, type);
            player.method_43496(class_2561.method_43469("message.galdelix.syringe.stored", name));
        }
        AssignTitanAbilityPacket.sync(player);
        return true;
    }
}
