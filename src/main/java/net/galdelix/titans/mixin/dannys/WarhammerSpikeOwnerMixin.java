/*
 * Runs after isOwnerOrOwnedWarhammer and can only turn a false result into true. It finds the
 * spike owner among the server's players by ownerUUID, then compares the target with the owner's
 * method_5854 result.
 */
package net.galdelix.titans.mixin.dannys;

import daot.WarhammerSpikeEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Also treats the entity the spike's owner is riding as the owner.
 */
@Mixin(value = WarhammerSpikeEntity.class, remap = false)
public abstract class WarhammerSpikeOwnerMixin {

    @Shadow
    private java.util.UUID ownerUUID;

    @Inject(
            method = "isOwnerOrOwnedWarhammer",
            at = @At("RETURN"),
            cancellable = true
    )
    private void galdelix$protectTransferredPowerCaster(net.minecraft.class_1297 target, CallbackInfoReturnable<Boolean> cir) {
        // A true result from the original is kept unchanged.
        if (Boolean.TRUE.equals(cir.getReturnValue())) return;
        if (this.ownerUUID == null) return;
        // The player lookup needs a class_3218 level; any other level leaves the result false.
        if (!(target.method_37908() instanceof net.minecraft.class_3218 level)) return;

        net.minecraft.class_3222 owner = level.method_8503().method_3760().method_14602(this.ownerUUID);
        // If method_14602 finds no player for the UUID, the false result stands.
        if (owner == null) return;

        if (target == owner.method_5854()) {
            cir.setReturnValue(true);
        }
    }
}
