/*
 * Draws the titan at six times its model size and, after each frame, records where its "Head" and
 * "CameraAnchor" bones sit so that camera code can follow them. The "Head" point goes to
 * TestShifterCameraAnchor as an absolute world position. The "CameraAnchor" point goes to
 * ShifterHeadCameraAnchor as an offset from the entity. Both entries are keyed by entity id, and
 * each is cleared whenever its bone is missing, so no stale value is left behind.
 */
package net.galdelix.titans.supporter.entity;

import daot.ShifterHeadCameraAnchor;
import daot.TestShifterCameraAnchor;
import daot.TitanBoneCache;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_243;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5617;

import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

@Environment(EnvType.CLIENT)
public final class RodReissTitanRenderer
        extends GeoEntityRenderer<RodReissTitanEntity> {

    public RodReissTitanRenderer(class_5617.class_5618 context) {
        super(
                context,
                new RodReissTitanModel()
        );

        // The shadow radius is set separately from the 6x scale applied in the render method, so
        // the two must be changed together if the titan's size changes.
        this.field_4673 = 12.5F;
    }

    @Override
    public void method_3936(
            RodReissTitanEntity entity,
            float entityYaw,
            float partialTick,
            class_4587 poseStack,
            class_4597 bufferSource,
            int packedLight
    ) {
        // The push here and the pop below confine the 6x scale to this entity's draw call, so it
        // cannot leak into later entities that use the same pose stack.
        poseStack.method_22903();
        poseStack.method_22905(
                6.0F,
                6.0F,
                6.0F
        );

        super.method_3936(
                entity,
                entityYaw,
                partialTick,
                poseStack,
                bufferSource,
                packedLight
        );

        poseStack.method_22909();

        // This runs after the base render, so the bones read below hold the pose that was just
        // animated for this frame.
        captureCameraAnchors(
                entity,
                partialTick
        );
    }

    private void captureCameraAnchors(
            RodReissTitanEntity entity,
            float partialTick
    ) {
        GeoBone headBone = getGeoModel()
                .getAnimationProcessor()
                .getBone("Head");

        GeoBone overviewBone = getGeoModel()
                .getAnimationProcessor()
                .getBone("CameraAnchor");

        // When neither bone exists, both anchors are cleared and the position work is skipped.
        if (
                headBone == null
                        && overviewBone == null
        ) {
            TestShifterCameraAnchor.clear(entity.method_5628());
            ShifterHeadCameraAnchor.clear(entity.method_5628());
            return;
        }

        class_243 entityPos =
                entity.method_30950(partialTick);

        // The body yaw is interpolated linearly between the last tick and this one; for example,
        // partialTick 0.5 with a previous yaw of 10 and a current yaw of 20 gives 15.
        float bodyYaw = class_3532.method_17821(
                partialTick,
                entity.field_6220,
                entity.field_6283
        );

        if (headBone != null) {
            class_243 headPosition =
                    scaledBonePosition(
                            headBone,
                            entityPos,
                            bodyYaw
                    );

            TestShifterCameraAnchor.set(
                    entity.method_5628(),
                    headPosition
            );
        } else {
            TestShifterCameraAnchor.clear(entity.method_5628());
        }

        if (overviewBone != null) {
            class_243 overviewPosition =
                    scaledBonePosition(
                            overviewBone,
                            entityPos,
                            bodyYaw
                    );

            // Unlike the head anchor, this one stores the scaled bone point minus the entity
            // position, which is a relative offset.
            ShifterHeadCameraAnchor.set(
                    entity.method_5628(),
                    overviewPosition.method_1020(entityPos)
            );
        } else {
            ShifterHeadCameraAnchor.clear(entity.method_5628());
        }
    }

    // Bone positions are computed at model scale, so the offset from the entity is scaled to match the render scale.
    private class_243 scaledBonePosition(
            GeoBone bone,
            class_243 entityPos,
            float bodyYaw
    ) {
        // Example: with the entity at (0,0,0) and the cache returning (0,2,1), the offset (0,2,1)
        // is multiplied by 6, and the anchor becomes (0,12,6).
        class_243 bonePosition =
                TitanBoneCache.getAnimatedBoneWorldPos(
                        bone,
                        entityPos,
                        bodyYaw
                );

        return entityPos.method_1019(
                bonePosition.method_1020(entityPos)
                        .method_1021(6.0D)
        );
    }

    @Override
    protected float getDeathMaxRotation(
            RodReissTitanEntity animatable
    ) {
        // A zero maximum rotation keeps the titan upright while its death animation plays.
        return 0.0F;
    }
}
