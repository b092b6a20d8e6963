package net.galdelix.titans.client.beast;

import daot.BeastTitanEntity;

import net.minecraft.class_5617;
import net.galdelix.titans.entity.GaldeLixEntityRenderer;

/** Draws Danny's Beast Titan with this mod's own texture (galdelix:textures/entity/beast_titan.png). */
public class BeastTitanFormationRenderer extends GaldeLixEntityRenderer<BeastTitanEntity> {
    public BeastTitanFormationRenderer(class_5617.class_5618 context) {
        super(context);
    }
}
