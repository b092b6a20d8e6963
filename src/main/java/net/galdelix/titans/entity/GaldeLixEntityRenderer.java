package net.galdelix.titans.entity;

import net.minecraft.class_1297;
import net.minecraft.class_2960;
import net.minecraft.class_5617;
import net.minecraft.class_7923;
import net.minecraft.class_897;

/** Draws an entity of the mod with the texture named after its type: galdelix:textures/entity/<path>.png. */
public class GaldeLixEntityRenderer<T extends class_1297> extends class_897<T> {
    public GaldeLixEntityRenderer(class_5617.class_5618 context) {
        super(context);
    }

    @Override
    public class_2960 method_3931(T entity) {
        return class_2960.method_60655("galdelix",
                "textures/entity/" + class_7923.field_41177.method_10221(entity.method_5864()).method_12832() + ".png");
    }
}
