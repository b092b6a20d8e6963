/*
 * Mixin generates the bodies of these static interface methods when the mixin is applied, so
 * callers use ModNetworkingAccessor directly without an instance.
 */
package net.galdelix.titans.mixin.dannys;

import daot.network.ModNetworking;

import java.util.Map;
import java.util.UUID;

import net.minecraft.class_3218;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;
import org.spongepowered.asm.mixin.gen.Invoker;

// Exposes ModNetworking's stamina maps and two of its server-side helpers.
@Mixin(value = ModNetworking.class, remap = false)
public interface ModNetworkingAccessor {
    @Accessor("playerStamina")
    static Map<UUID, Float> galdelix$getPlayerStamina() {
        // This is reached only if the accessor was not applied; the getter returns the field's own
        // map object, so writes through it change ModNetworking's stamina state.
        throw new AssertionError();
    }

    @Accessor("playerMaxStamina")
    static Map<UUID, Float> galdelix$getPlayerMaxStamina() {
        throw new AssertionError();
    }

    /**
     * Calls the private method with the same arguments.
     */
    @Invoker("dispatchBeastRoyalAbility")
    static void galdelix$dispatchBeastRoyalAbility(class_3222 player, int abilityNumber) {
        throw new AssertionError();
    }

    @Invoker("triggerTransformationExplosion")
    static void galdelix$triggerTransformationExplosion(
        class_3218 level,
        double x,
        double y,
        double z,
        class_3222 shifter,
        double radius,
        float damage,
        double knockbackStrength
    ) {
        throw new AssertionError();
    }

}
