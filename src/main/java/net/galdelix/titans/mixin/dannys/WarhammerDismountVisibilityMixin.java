/*
 * Delays a call to method_5648(false) on a player who starts dismounting this warhammer titan.
 * startDismounting stores the rider with a three-tick delay, and only when the level's method_8608
 * check is false. Each method_5773 tick counts down; at zero it makes the call if the titan is
 * still dismounting and the player still passes method_5805 and still has the titan as its
 * method_5854. cancelDismounting drops the pending rider, so no call happens.
 */
package net.galdelix.titans.mixin.dannys;

import daot.WarhammerTitanEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = WarhammerTitanEntity.class, remap = false)
public abstract class WarhammerDismountVisibilityMixin {

    @Unique
    private net.minecraft.class_1657 galdelix$pendingVisibleRider;

    @Unique
    private int galdelix$visibilityDelay;

    @Inject(method = "startDismounting", at = @At("TAIL"))
    private void galdelix$showRiderDuringDismount(net.minecraft.class_1657 player, CallbackInfo ci) {
        WarhammerTitanEntity titan = (WarhammerTitanEntity) (Object) this;
        // Skipped when method_8608 holds, when isDismounting is false after the original ran, or
        // when the player's method_5854 is not this titan.
        if (titan.method_37908().method_8608() || !titan.isDismounting() || player.method_5854() != titan) return;
        this.galdelix$pendingVisibleRider = player;
        this.galdelix$visibilityDelay = 3;
    }

    @Inject(method = "cancelDismounting", at = @At("HEAD"))
    private void galdelix$cancelPendingVisibility(net.minecraft.class_1657 player, CallbackInfo ci) {
        this.galdelix$pendingVisibleRider = null;
        this.galdelix$visibilityDelay = 0;
    }

    @Inject(method = "method_5773", at = @At("TAIL"), remap = true)
    private void galdelix$tickDismountVisibility(CallbackInfo ci) {
        // Pre-decrement: with delay 3, the first two ticks leave 2 and 1 and return; the third
        // reaches 0 and goes on.
        if (this.galdelix$pendingVisibleRider == null || --this.galdelix$visibilityDelay > 0) return;
        net.minecraft.class_1657 player = this.galdelix$pendingVisibleRider;
        // Cleared before the checks, so each dismount start makes at most one attempt.
        this.galdelix$pendingVisibleRider = null;
        this.galdelix$visibilityDelay = 0;

        WarhammerTitanEntity titan = (WarhammerTitanEntity) (Object) this;
        if (!titan.method_37908().method_8608() && titan.isDismounting()
                && player.method_5805() && player.method_5854() == titan) {
            player.method_5648(false);
        }
    }

}
