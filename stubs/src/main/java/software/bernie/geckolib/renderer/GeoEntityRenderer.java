// Stand-in for GeckoLib's GeoEntityRenderer: per frame it bakes the model and runs the animations; no drawing.
package software.bernie.geckolib.renderer;

import java.util.List;

import net.minecraft.class_1297;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5617;
import net.minecraft.class_897;

import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

public class GeoEntityRenderer<T extends class_1297 & GeoAnimatable> extends class_897<T> {
    protected final GeoModel<T> model;

    public GeoEntityRenderer(class_5617.class_5618 context, GeoModel<T> model) {
        super(context);
        this.model = model;
    }

    public GeoModel<T> getGeoModel() {
        return model;
    }

    // No layers are added in the stand-in.
    public List<GeoRenderLayer<T>> getRenderLayers() {
        return List.of();
    }

    @Override
    public class_2960 method_3931(T entity) { // getTextureLocation
        return getGeoModel().getTextureResource(entity);
    }

    @Override
    public void method_3936(T entity, float entityYaw, float partialTick, class_4587 poseStack,
                            class_4597 bufferSource, int packedLight) { // render
        GeoModel<T> geoModel = getGeoModel();
        geoModel.getBakedModel(geoModel.getModelResource(entity));
        geoModel.handleAnimations(entity, entity.method_5628(), new AnimationState<>());
        super.method_3936(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
    }

    // Tilt of the death animation; the stand-in draws nothing, so it is not applied.
    protected float getDeathMaxRotation(T animatable) {
        return 90.0F;
    }
}
