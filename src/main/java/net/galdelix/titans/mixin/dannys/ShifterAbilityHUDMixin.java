/*
 * Skips the original ability bar drawing whenever the loadout HUD renderer reports that it
 * replaces that bar.
 */
package net.galdelix.titans.mixin.dannys;

import daot.ShifterAbilityHUD;

import net.galdelix.titans.gui.TitanLoadoutHudRenderer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = ShifterAbilityHUD.class, remap = false)
public abstract class ShifterAbilityHUDMixin {
    /**
     * The full descriptor pins the exact overload; cancelling at HEAD skips the whole original
     * draw, and otherwise the original runs unchanged.
     */
    @Inject(method = "renderAbilityBar(Lnet/minecraft/class_332;ILdaot/ShifterAbilityHUD$TitanType;[I[I[I)V", at = @At("HEAD"), cancellable = true)
    private static void galdelix$useConfiguredAbilityBar(CallbackInfo ci) {
        if (TitanLoadoutHudRenderer.shouldReplaceDannyBar()) {
            ci.cancel();
        }
    }

}
