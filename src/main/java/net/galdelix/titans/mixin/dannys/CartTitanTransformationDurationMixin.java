/*
 * Targets the shared attack titan class but changes the setTransformationTicks argument only for
 * Cart shifter instances. There, 80 becomes 100 when no countdown is running yet. Other attack
 * titan subclasses, and calls made while ticks are still above zero, pass through unchanged.
 */
package net.galdelix.titans.mixin.dannys;

import daot.AttackTitanEntity;
import daot.CartShifterTitanEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

/**
 * Extends only the initial Cart transformation beyond the shared
 * AttackTitanEntity value.
 */
@Mixin(AttackTitanEntity.class)
public abstract class CartTitanTransformationDurationMixin {
    @Shadow
    public abstract int getTransformationTicks();

    @ModifyVariable(method = "setTransformationTicks", at = @At("HEAD"), argsOnly = true)
    private int galdelix$extendInitialCartTransformation(int ticks) {
        // The instanceof check keeps the lengthening off every other attack titan subclass.
        if ((Object) this instanceof CartShifterTitanEntity
                && ticks == 80
                && getTransformationTicks() <= 0) {
            return 100;
        }
        return ticks;
    }
}
