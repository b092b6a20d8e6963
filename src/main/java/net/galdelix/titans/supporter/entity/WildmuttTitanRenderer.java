/*
 * Keeps all of TestShifterTitanRenderer's model and animation handling and overrides only the
 * texture lookup, which returns one fixed galdelix texture.
 */
package net.galdelix.titans.supporter.entity;

import daot.TestShifterTitanEntity;
import daot.TestShifterTitanRenderer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;
import net.minecraft.class_5617;

/**
 * Danny's Jaw Titan renderer (its model and animations) with the Wildmutt texture.
 */
@Environment(EnvType.CLIENT)
public class WildmuttTitanRenderer extends TestShifterTitanRenderer {
    private static final class_2960 TEXTURE = class_2960.method_60655("galdelix", "textures/entity/wildmutt.png");

    public WildmuttTitanRenderer(class_5617.class_5618 context) {
        super(context);
    }

    /**
     * Overrides the parent's per-entity texture choice; the entity argument is ignored, so every
     * entity drawn by this renderer gets the same image.
     */
    @Override
    public class_2960 method_3931(TestShifterTitanEntity entity) {
        return TEXTURE;
    }
}
