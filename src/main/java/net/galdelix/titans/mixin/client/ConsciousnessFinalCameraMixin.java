/*
 * Runs inside the game renderer's frame method, immediately after the camera's setup call returns,
 * and passes that camera and the frame's partial tick to ConsciousnessViewClient. Because the hook
 * sits after setup, whatever the client does to the camera is not overwritten by this frame's
 * regular placement.
 */
package net.galdelix.titans.mixin.client;

import net.minecraft.class_310;
import net.minecraft.class_4184;
import net.minecraft.class_757;
import net.minecraft.class_9779;
import net.galdelix.titans.client.consciousness.ConsciousnessViewClient;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Positions the consciousness-view camera after the regular camera update has
 * run for this frame.
 */
@Mixin(class_757.class)
public abstract class ConsciousnessFinalCameraMixin {
    @Inject(
            method = "method_3188",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/class_4184;method_19321(Lnet/minecraft/class_1922;Lnet/minecraft/class_1297;ZZF)V",
                    shift = At.Shift.AFTER
            )
    )
    private void galdelix$positionConsciousnessCamera(class_9779 deltaTracker, CallbackInfo ci) {
        class_310 minecraft = class_310.method_1551();
        // This is the same camera object whose setup call just finished.
        class_4184 camera = minecraft.field_1773.method_19418();
        // The partial tick is passed on so the consciousness camera is placed for the same moment
        // within the tick as the rest of the frame.
        float partialTick = deltaTracker.method_60637(false);
        ConsciousnessViewClient.positionConsciousnessCamera(camera, partialTick);
    }
}
