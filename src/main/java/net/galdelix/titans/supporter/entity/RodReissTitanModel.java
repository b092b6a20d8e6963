/*
 * A GeckoLib model that gives every RodReissTitanEntity the same three galdelix resources:
 * geometry, texture and animation. All three getters ignore the entity they are passed.
 */
package net.galdelix.titans.supporter.entity;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;

import software.bernie.geckolib.model.GeoModel;

/**
 * The Rod Reiss resources; the geometry holds the bones Head and CameraAnchor that
 * RodReissTitanRenderer reads.
 */
@Environment(EnvType.CLIENT)
public class RodReissTitanModel extends GeoModel<RodReissTitanEntity> {
    /**
     * Each path is relative to the galdelix namespace. Because these are shared constants, every
     * instance of this titan looks and animates alike, and renaming an asset file means changing
     * its path here.
     */
    private static final class_2960 MODEL = class_2960.method_60655("galdelix", "geo/rodreiss.geo.json");
    private static final class_2960 TEXTURE = class_2960.method_60655("galdelix", "textures/entity/rodreiss.png");
    private static final class_2960 ANIMATION = class_2960.method_60655("galdelix", "animations/rodreiss.animation.json");

    @Override
    public class_2960 getModelResource(RodReissTitanEntity animatable) {
        return MODEL;
    }

    @Override
    public class_2960 getTextureResource(RodReissTitanEntity animatable) {
        return TEXTURE;
    }

    @Override
    public class_2960 getAnimationResource(RodReissTitanEntity animatable) {
        return ANIMATION;
    }
}
