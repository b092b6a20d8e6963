// Stand-in for Minecraft's LivingEntityRenderer (class_922): renders its feature layers.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_922<T extends class_1309, M> extends class_897<T> implements class_3883<T, M> {
    protected final List<class_3887<T, M>> field_4738 = new ArrayList<>(); // features
    protected M field_4737; // model

    protected class_922(class_5617.class_5618 context, M model, float shadowRadius) {
        super(context);
        this.field_4737 = model;
        this.field_4673 = shadowRadius;
    }

    @Override
    public M method_4038() { // getModel
        return field_4737;
    }

    public final boolean method_4046(class_3887<T, M> feature) { // addFeature
        return field_4738.add(feature);
    }

    @Override
    public void method_3936(T entity, float yaw, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light) { // render
        for (class_3887<T, M> feature : field_4738) {
            // Limb swing, limb distance and head yaw are passed as zero; Minecraft's
            // LivingEntityRenderer computes them and skips features for spectators.
            feature.method_4199(matrices, vertexConsumers, light, entity, 0.0F, 0.0F, tickDelta, entity.field_6012 + tickDelta, 0.0F, entity.method_36455());
        }
        super.method_3936(entity, yaw, tickDelta, matrices, vertexConsumers, light);
    }
}
