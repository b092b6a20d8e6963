package net.galdelix.titans.entity;

import net.minecraft.class_5617;

public class FoundingTitanRenderer extends GaldeLixEntityRenderer<FoundingTitanEntity> {
    public FoundingTitanRenderer(class_5617.class_5618 context) {
        super(context);
    }
}
