/*
 * Renderer for Warhammer2TitanEyeEntity built on class_897. The override that takes the pose
 * stack, buffer and light only forwards to super, and the texture hook returns one fixed
 * identifier.
 */
package net.galdelix.titans.entity;

import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5617;
import net.minecraft.class_897;

public class Warhammer2TitanEyeRenderer extends class_897<Warhammer2TitanEyeEntity> {

    public Warhammer2TitanEyeRenderer(class_5617.class_5618 context) {
        super(context);
    }

    @Override
    public void method_3936(Warhammer2TitanEyeEntity entity, float entityYaw, float partialTicks,
                       class_4587 poseStack, class_4597 buffer, int packedLight) {
        // Every argument, partialTicks included, reaches super unchanged, so this override adds no
        // drawing of its own.
        super.method_3936(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
    }

    @Override
    public class_2960 method_3931(Warhammer2TitanEyeEntity entity) {
        // Every eye gets the same texture. This path carries no galdelix namespace, unlike the
        // model's resources.
        return class_2960.method_60656("textures/misc/white.png");
    }
}
