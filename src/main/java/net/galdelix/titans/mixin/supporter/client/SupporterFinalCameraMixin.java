/*
 * Repositions the camera for a player riding a Rod Reiss titan. It runs inside the world-render
 * method right after the camera's own setup call, so it replaces the position that setup computed.
 * It interpolates the titan's position and picks a focus point, either from the head anchor or
 * from a fixed height. It then pulls the camera back along the current look direction and writes
 * the result through the position invoker.
 */
package net.galdelix.titans.mixin.supporter.client;

import daot.ShifterHeadCameraAnchor;

import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_4184;
import net.minecraft.class_5498;
import net.minecraft.class_746;
import net.minecraft.class_757;
import net.minecraft.class_9779;
import net.galdelix.titans.supporter.entity.RodReissTitanEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_757.class)
public abstract class SupporterFinalCameraMixin {
    @Inject(method = "method_3188", at = @At(
            value = "INVOKE",
            target = "Lnet/minecraft/class_4184;method_19321(Lnet/minecraft/class_1922;Lnet/minecraft/class_1297;ZZF)V",
            shift = At.Shift.AFTER
    ))
    private void galdelix_titans$positionRodReissCamera(class_9779 deltaTracker, CallbackInfo ci) {
        class_310 minecraft = class_310.method_1551();
        class_746 player = minecraft.field_1724;
        // First-person view is skipped, so only third-person perspectives get the pulled-back
        // camera. A missing player or any other vehicle also leaves the camera untouched.
        if (player == null
                || minecraft.field_1690.method_31044() == class_5498.field_26664
                || !(player.method_5854() instanceof RodReissTitanEntity titan)) {
            return;
        }

        // This is the fraction of the way from the previous tick to the current one, used to
        // interpolate the titan so the camera moves smoothly between ticks.
        float partialTick = deltaTracker.method_60637(false);
        class_4184 camera = minecraft.field_1773.method_19418();
        // Each axis blends the previous-tick position with the current one. For example,
        // partialTick 0.25 with previous X 100 and current X 104 gives 101.
        double titanX = class_3532.method_16436(partialTick, titan.field_6014, titan.method_23317());
        double titanY = class_3532.method_16436(partialTick, titan.field_6036, titan.method_23318());
        double titanZ = class_3532.method_16436(partialTick, titan.field_5969, titan.method_23321());

        // When the anchor returns an offset for this titan's entity id, the focus is the titan's
        // position plus that offset. Otherwise the focus is 4 blocks above the titan's position.
        class_243 overviewOffset = ShifterHeadCameraAnchor.get(titan.method_5628());
        class_243 focus = overviewOffset == null
                ? new class_243(titanX, titanY + 4.0, titanZ)
                : new class_243(titanX, titanY, titanZ).method_1019(overviewOffset);
        // The look vector built from the camera's pitch and yaw is scaled by 120 and subtracted
        // from the focus. This places the camera 120 blocks behind the focus, opposite its view
        // direction. With pitch 0 the camera stays at the focus height.
        class_243 cameraPosition = focus.method_1020(class_243.method_1030(camera.method_19329(), camera.method_19330())
                .method_1021(120.0));
        ((SupporterCameraPositionInvoker) camera).galdelix_titans$setPosition(
                cameraPosition.field_1352, cameraPosition.field_1351, cameraPosition.field_1350);
    }
}
