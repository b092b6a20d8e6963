/*
 * After the camera finishes its normal setup each frame, this moves a first-person camera back to
 * the player's interpolated eye position when the player sits in a supporter beast passenger seat
 * linked to a titan. The mixin hooks the end of the camera setup method and reaches the camera's
 * protected position setter through a shadow declaration.
 */
package net.galdelix.titans.mixin.supporter.client;

import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1922;
import net.minecraft.class_243;
import net.minecraft.class_4184;
import net.galdelix.titans.supporter.entity.SupporterBeastPassengerSeatEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = class_4184.class, priority = 900)
public abstract class SupporterCameraMixin {
    @Shadow
    protected abstract void method_19327(double x, double y, double z);

    @Inject(method = "method_19321", at = @At("TAIL"))
    private void galdelix_titans$restoreGuestCamera(class_1922 level, class_1297 entity, boolean detached,
                                                               boolean thirdPersonReverse, float partialTick,
                                                               CallbackInfo ci) {
        // Third-person views and camera entities that are not players keep whatever position the
        // setup produced.
        if (detached || !(entity instanceof class_1657 player)) {
            return;
        }

        // A seat whose getTitan() returns null is left alone. The eye position uses partialTick,
        // so the camera tracks the player smoothly between ticks instead of snapping.
        if (player.method_5854() instanceof SupporterBeastPassengerSeatEntity seat && seat.getTitan() != null) {
            class_243 eyePosition = player.method_5836(partialTick);
            method_19327(eyePosition.field_1352, eyePosition.field_1351, eyePosition.field_1350);
        }
    }
}
