/*
 * Cancels stomp effects at their start only when the attack titan is a Falco jaw titan that
 * reports it is flying; every other titan, and a Falco on the ground, runs them unchanged.
 */
package net.galdelix.titans.mixin.dannys;

import daot.AttackTitanEntity;

import net.galdelix.titans.entity.FalcoJawTitanEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Cancels stomp effects while the Falco jaw titan is flying.
 */
@Mixin(value = AttackTitanEntity.class, remap = false)
public abstract class AttackTitanFlightMixin {
    @Inject(method = "triggerStompEffects", at = @At("HEAD"), cancellable = true)
    private void galdelix$cancelFalcoFlightStomps(CallbackInfo ci) {
        // The cast through Object is required because the mixin class has no compile-time relation
        // to FalcoJawTitanEntity.
        if ((Object) this instanceof FalcoJawTitanEntity falco && falco.isFlying()) {
            ci.cancel();
        }
    }
}
