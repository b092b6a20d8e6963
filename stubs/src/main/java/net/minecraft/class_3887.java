// Stand-in for Minecraft's FeatureRenderer (class_3887).
package net.minecraft;

public abstract class class_3887<T extends class_1297, M> {
    private final class_3883<T, M> field_17155; // context

    public class_3887(class_3883<T, M> context) {
        this.field_17155 = context;
    }

    public M method_17165() { // getContextModel
        return field_17155.method_4038();
    }

    // Stand-in: nothing is drawn; the texture is recorded among the frame's feature textures (class_757).
    protected static <T extends class_1309> void method_23199(class_583<T> model, class_2960 texture, class_4587 matrices,
            class_4597 vertexConsumers, int light, T entity, int color) { // renderModel
        class_310.method_1551().field_1773.featureTextures.add(texture);
    }

    public abstract void method_4199(class_4587 matrices, class_4597 vertexConsumers, int light, T entity, float limbAngle,
            float limbDistance, float tickDelta, float animationProgress, float headYaw, float headPitch); // render
}
