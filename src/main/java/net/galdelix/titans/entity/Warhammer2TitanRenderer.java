/*
 * Renders Warhammer Titan 2 through GeckoLib with Warhammer2TitanModel. After each frame it reads
 * the animated world positions of the model's Eye and Nape bones and hands them to the client-side
 * eye and nape part entities, which are found by the titan's entity id.
 */
package net.galdelix.titans.entity;

import daot.TitanBoneCache;

import net.minecraft.class_243;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5617;

import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

/** GeckoLib renderer of Warhammer Titan 2; each frame it hands the client eye and nape their places on the model. */
public class Warhammer2TitanRenderer extends GeoEntityRenderer<Warhammer2TitanEntity> {
    public Warhammer2TitanRenderer(class_5617.class_5618 context) {
        super(context, new Warhammer2TitanModel());
    }

    @Override
    public void method_3936(Warhammer2TitanEntity entity, float entityYaw, float partialTick, class_4587 poseStack,
                            class_4597 bufferSource, int packedLight) {
        // The bones are read after the model has been rendered, so their positions belong to this
        // frame's pose.
        super.method_3936(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
        Warhammer2TitanEyeEntity eye = Warhammer2TitanEyeEntity.getClientInstance(entity.method_5628());
        class_243 at = bonePosition(entity, "Eye", partialTick);
        // If the part entity or the bone is missing, that part's renderer position is left as it
        // was.
        if (eye != null && at != null) eye.setRendererPosition(at.field_1352, at.field_1351, at.field_1350);
        Warhammer2TitanNapeEntity nape = Warhammer2TitanNapeEntity.getClientInstance(entity.method_5628());
        at = bonePosition(entity, "Nape", partialTick);
        if (nape != null && at != null) nape.setRendererPosition(at.field_1352, at.field_1351, at.field_1350);
    }

    private class_243 bonePosition(Warhammer2TitanEntity entity, String name, float partialTick) {
        GeoBone bone = getGeoModel().getAnimationProcessor().getBone(name);
        // Uses the position interpolated by partialTick and the body yaw interpolated between last
        // tick's value and this tick's value, so the result matches where the model was drawn.
        return bone == null ? null : TitanBoneCache.getAnimatedBoneWorldPos(bone, entity.method_30950(partialTick),
                class_3532.method_17821(partialTick, entity.field_6220, entity.field_6283));
    }
}
