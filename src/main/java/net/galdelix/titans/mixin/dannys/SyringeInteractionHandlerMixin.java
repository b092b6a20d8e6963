/*
 * Calls PowerSyringeHandler.register at the start of SyringeInteractionHandler.register, so every
 * run of that method does the power syringe setup before its own body; with remap off, the name
 * "register" must match exactly.
 */
package net.galdelix.titans.mixin.dannys;

import daot.SyringeInteractionHandler;

import net.galdelix.titans.handler.PowerSyringeHandler;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = SyringeInteractionHandler.class, remap = false)
public abstract class SyringeInteractionHandlerMixin {

    @Inject(method = "register", at = @At("HEAD"))
    private static void galdelix$registerPowerSyringes(CallbackInfo ci) {
        PowerSyringeHandler.register();
    }
}
