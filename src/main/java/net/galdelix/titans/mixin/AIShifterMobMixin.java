/*
 * Wraps every mob tick. Before the tick, FirstTransformationHandler.beforeMobTick runs. After the
 * tick, AIShifterHandler.tickAIShifter runs first and then
 * FirstTransformationHandler.afterMobTick, so the handlers see the mob before and after its own
 * tick logic.
 */
package net.galdelix.titans.mixin;

import net.minecraft.class_1308;
import net.galdelix.titans.handler.AIShifterHandler;
import net.galdelix.titans.handler.FirstTransformationHandler;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Hooks mob ticks for AI Shifters and first transformations. */
@Mixin(class_1308.class)
public abstract class AIShifterMobMixin {
    @Inject(method = "method_5773", at = @At("HEAD"))
    private void galdelix$prepareFirstTransformationFrenzy(CallbackInfo ci) {
        FirstTransformationHandler.beforeMobTick((class_1308) (Object) this);
    }

    @Inject(method = "method_5773", at = @At("TAIL"))
    private void galdelix$tickAIShifter(CallbackInfo ci) {
        class_1308 mob = (class_1308) (Object) this;
        // This runs before afterMobTick, so the first-transformation handler sees the result of
        // this AI Shifter tick.
        AIShifterHandler.tickAIShifter(mob);
        FirstTransformationHandler.afterMobTick(mob);
    }
}
