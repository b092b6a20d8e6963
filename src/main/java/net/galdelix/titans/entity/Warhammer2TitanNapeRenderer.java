/*
 * Renderer for Warhammer2TitanNapeEntity built on class_897. It forwards the pose-stack call
 * unchanged to super and returns one fixed texture identifier for every nape.
 */
package net.galdelix.titans.entity;

import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5617;
import net.minecraft.class_897;

public class Warhammer2TitanNapeRenderer extends class_897<Warhammer2TitanNapeEntity> {

    public Warhammer2TitanNapeRenderer(class_5617.class_5618 context) {
        super(context);
    }

    @Override
    public void method_3936(Warhammer2TitanNapeEntity entity, float entityYaw, float partialTicks,
                       class_4587 poseStack, class_4597 buffer, int packedLight) {
        // All arguments pass to super as received; nothing nape-specific is drawn here.
        super.method_3936(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
    }

    @Override
    public class_2960 method_3931(Warhammer2TitanNapeEntity entity) {
        // Every nape gets the same texture. This path carries no galdelix namespace.
        return class_2960.method_60656("textures/misc/white.png");
    }
}
