/*
 * Supplies GeckoLib with three constant resource ids under the galdelix namespace, built once when
 * the class loads; each getter ignores its argument, so nothing varies per entity.
 */
package net.galdelix.titans.entity;

import net.minecraft.class_2960;

import software.bernie.geckolib.model.GeoModel;

/** The Founding Titan's GeckoLib model: one geo, texture and animation file for every titan. */
public class FoundingTitanModel extends GeoModel<FoundingTitanEntity> {
    /**
     * Paths are relative to that namespace's assets folder, for example
     * assets/galdelix/geo/founding_titan.geo.json.
     */
    private static final class_2960 MODEL =
            class_2960.method_60655("galdelix", "geo/founding_titan.geo.json");
    private static final class_2960 TEXTURE =
            class_2960.method_60655("galdelix", "textures/entity/founding_titan.png");
    private static final class_2960 ANIMATION =
            class_2960.method_60655("galdelix", "animations/founding_titan.animation.json");

    @Override
    public class_2960 getModelResource(FoundingTitanEntity animatable) {
        return MODEL;
    }

    @Override
    public class_2960 getTextureResource(FoundingTitanEntity animatable) {
        return TEXTURE;
    }

    @Override
    public class_2960 getAnimationResource(FoundingTitanEntity animatable) {
        return ANIMATION;
    }
}
