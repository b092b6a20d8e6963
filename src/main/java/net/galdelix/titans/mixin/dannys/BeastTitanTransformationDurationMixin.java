/*
 * Rewrites the argument of setTransformationTicks before the method body uses it. A request for
 * exactly 80 ticks, made while the current count is zero or below, becomes 100, so only a
 * transformation starting from rest is lengthened.
 */
package net.galdelix.titans.mixin.dannys;

import daot.BeastTitanEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

/**
 * Lengthens the Beast Titan's initial transformation from 80 to 100 ticks.
 */
@Mixin(BeastTitanEntity.class)
public abstract class BeastTitanTransformationDurationMixin {
    private static final int DANNY_TRANSFORMATION_TICKS = 80;
    private static final int EXTENDED_TRANSFORMATION_TICKS = 100;

    @Shadow
    public abstract int getTransformationTicks();

    @ModifyVariable(method = "setTransformationTicks", at = @At("HEAD"), argsOnly = true)
    private int galdelix$extendInitialTransformation(int ticks) {
        // A countdown already running, for example at 40, keeps any value passed to it, including
        // 80.
        return ticks == DANNY_TRANSFORMATION_TICKS && getTransformationTicks() <= 0
                ? EXTENDED_TRANSFORMATION_TICKS
                : ticks;
    }
}
