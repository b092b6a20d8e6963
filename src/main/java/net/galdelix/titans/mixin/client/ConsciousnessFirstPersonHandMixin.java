/*
 * Skips the game renderer's hand-drawing step for a frame whenever ConsciousnessViewClient reports
 * consciousness view active for the local player, so no first-person hands are drawn then.
 */
package net.galdelix.titans.mixin.client;

import net.minecraft.class_310;
import net.minecraft.class_4184;
import net.minecraft.class_757;
import net.galdelix.titans.client.consciousness.ConsciousnessViewClient;

import org.joml.Matrix4f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_757.class)
public abstract class ConsciousnessFirstPersonHandMixin {
    @Inject(
            method = "method_3172",
            at = @At("HEAD"),
            cancellable = true
    )
    private void galdelix$hideFirstPersonHands(
            class_4184 camera,
            float partialTick,
            Matrix4f projectionMatrix,
            CallbackInfo ci
    ) {
        class_310 minecraft = class_310.method_1551();
        // The local player is null before a world is joined; in that case, or when the view is
        // inactive, the method runs normally.
        if (minecraft.field_1724 != null && ConsciousnessViewClient.isActiveFor(minecraft.field_1724)) {
            // Cancelling at HEAD means none of the original method body runs for this frame.
            ci.cancel();
        }
    }
}
