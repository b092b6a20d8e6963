/*
 * Adds the same guard to six shifter titan classes, at the start of both the general hurt method
 * and the nape-damage method. Each guard asks CrossTitanArmoredAbilityHandler whether a
 * consciousness transfer is active on this entity and, if so, cancels the call. The hurt method
 * then returns false, reporting that no damage was taken, while the void nape method simply
 * returns without running its body.
 */
package net.galdelix.titans.mixin.dannys;

import daot.ArmoredTitanEntity;
import daot.AttackTitanEntity;
import daot.BeastTitanEntity;
import daot.ColossalTitanEntity;
import daot.FemaleTitanEntity;
import daot.WarhammerTitanEntity;

import net.minecraft.class_1282;
import net.minecraft.class_1309;
import net.galdelix.titans.handler.CrossTitanArmoredAbilityHandler;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Blocks body and nape damage to shifter titans while a consciousness transfer
 * is active on them.
 */
@Mixin(value = {
        AttackTitanEntity.class,
        ArmoredTitanEntity.class,
        BeastTitanEntity.class,
        ColossalTitanEntity.class,
        FemaleTitanEntity.class,
        WarhammerTitanEntity.class
}, remap = false)
public abstract class BorrowedConsciousnessTransferMixin {
    // remap = true overrides the class-level false because method_5643 is a game method subject to
    // mapping, whereas hurtFromNape belongs to the titan mod and is left unmapped.
    @Inject(method = "method_5643", at = @At("HEAD"), cancellable = true, remap = true)
    private void galdelix$blockBodyDamage(class_1282 source, float amount, CallbackInfoReturnable<Boolean> cir) {
        class_1309 titan = (class_1309) (Object) this;
        if (CrossTitanArmoredAbilityHandler.isConsciousnessTransferActive(titan)) {
            // Setting the return value also cancels the call, so the original hurt logic never
            // runs while the transfer lasts.
            cir.setReturnValue(false);
        }
    }

    @Inject(method = "hurtFromNape", at = @At("HEAD"), cancellable = true, remap = false)
    private void galdelix$blockNapeDamage(class_1282 source, float amount, CallbackInfo ci) {
        class_1309 titan = (class_1309) (Object) this;
        if (CrossTitanArmoredAbilityHandler.isConsciousnessTransferActive(titan)) {
            ci.cancel();
        }
    }
}
