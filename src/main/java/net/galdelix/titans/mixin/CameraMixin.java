/*
 * Adjusts the client camera after its setup method (method_19321) has run. When the player is in
 * first person on a FalcoJawPassengerSeatEntity that has a falco, the camera is moved to the
 * player's eye position at partialTick. When the local player's consciousness view is active and
 * the player rides a living entity, ConsciousnessViewClient positions the camera. Both hooks run
 * at TAIL, so they override whatever position the setup chose.
 */
package net.galdelix.titans.mixin;

import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1922;
import net.minecraft.class_243;
import net.minecraft.class_4184;
import net.minecraft.class_746;
import net.galdelix.titans.client.consciousness.ConsciousnessViewClient;
import net.galdelix.titans.entity.FalcoJawPassengerSeatEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Priority 900 is below the Mixin default of 1000.
 */
@Mixin(value = class_4184.class, priority = 900)
public abstract class CameraMixin {
    /**
     * Shadow of the camera's own position setter, so the position is changed through its normal
     * method.
     */
    @Shadow
    protected abstract void method_19327(double x, double y, double z);

    @Inject(method = "method_19321", at = @At("TAIL"))
    private void restoreFalcoGuestCamera(
            class_1922 level,
            class_1297 entity,
            boolean detached,
            boolean thirdPersonReverse,
            float partialTick,
            CallbackInfo ci) {
        // Only the non-detached (first-person) case is handled. A seat without a falco is left to
        // the normal camera placement.
        if (!detached
                && entity instanceof class_1657 player
                && player.method_5854() instanceof FalcoJawPassengerSeatEntity seat
                && seat.getFalco() != null) {
            // Uses the eye position interpolated with partialTick, so the camera moves smoothly
            // between ticks.
            class_243 eyePosition = player.method_5836(partialTick);
            method_19327(eyePosition.field_1352, eyePosition.field_1351, eyePosition.field_1350);
        }
    }

    @Inject(method = "method_19321", at = @At("TAIL"))
    private void applyTitanConsciousnessFirstPersonCamera(
            class_1922 level,
            class_1297 entity,
            boolean detached,
            boolean thirdPersonReverse,
            float partialTick,
            CallbackInfo ci) {
        // Unlike the falco hook, this does not check detached. It applies in any camera mode while
        // the consciousness view is active.
        if (entity instanceof class_746 player
                && ConsciousnessViewClient.isActiveFor(player)
                && player.method_5854() instanceof class_1309 titan) {
            ConsciousnessViewClient.positionConsciousnessCamera((class_4184) (Object) this, partialTick);
        }
    }
}
