package net.galdelix.titans.mixin;

import net.minecraft.class_1297;
import net.galdelix.titans.handler.AIShifterHandler;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Lets a killed AI Shifter be discarded instead of going through the normal kill. */
@Mixin(class_1297.class)
public abstract class AIShifterEntityMixin {
    /**
     * Runs on every class_1297. When discardIfAIShifter returns true, the whole original
     * method_5768 body is skipped.
     */
    @Inject(method = "method_5768", at = @At("HEAD"), cancellable = true)
    private void galdelix$discardKilledAIShifter(CallbackInfo ci) {
        if (AIShifterHandler.discardIfAIShifter((class_1297) (Object) this)) {
            ci.cancel();
        }
    }
}
