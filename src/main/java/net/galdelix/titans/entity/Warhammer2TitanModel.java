/*
 * Gives GeckoLib the geometry, texture and animation identifiers for Warhammer2TitanEntity. Each
 * getter ignores its animatable argument and returns a static constant, so all titans share one
 * set.
 */
package net.galdelix.titans.entity;

import net.minecraft.class_2960;

import software.bernie.geckolib.model.GeoModel;

public class Warhammer2TitanModel extends GeoModel<Warhammer2TitanEntity> {

    /**
     * All three resources live under the galdelix namespace at fixed paths.
     */
    private static final class_2960 MODEL =
            class_2960.method_60655("galdelix", "geo/warhammer2titan.geo.json");
    /**
     * method_60655 takes the namespace first and then the path. The eye and nape renderers use the
     * one-argument method_60656 instead.
     */
    private static final class_2960 TEXTURE =
            class_2960.method_60655("galdelix", "textures/entity/warhammer2titan.png");
    private static final class_2960 ANIMATION =
            class_2960.method_60655("galdelix", "animations/warhammer2titan.animation.json");

    @Override
    public class_2960 getModelResource(Warhammer2TitanEntity animatable) {
        return MODEL;
    }

    @Override
    public class_2960 getTextureResource(Warhammer2TitanEntity animatable) {
        return TEXTURE;
    }

    @Override
    public class_2960 getAnimationResource(Warhammer2TitanEntity animatable) {
        return ANIMATION;
    }
}
