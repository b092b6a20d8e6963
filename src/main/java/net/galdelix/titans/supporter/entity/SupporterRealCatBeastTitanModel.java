/*
 * Supplies fixed cat-beast geometry, texture and animation locations under the "galdelix"
 * namespace, identical for every instance.
 */
package net.galdelix.titans.supporter.entity;

import daot.TestShifterTitanEntity;
import daot.TestShifterTitanModel;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;

@Environment(EnvType.CLIENT)
public final class SupporterRealCatBeastTitanModel
        extends TestShifterTitanModel {

    private static final class_2960 MODEL =
            resource("geo/cat_beast.geo.json");

    private static final class_2960 TEXTURE =
            resource(
                    "textures/entity/cat_beast.png"
            );

    private static final class_2960 ANIMATION =
            resource(
                    "animations/cat_beast.animation.json"
            );

    /**
     * The namespace matches the one used by the supporter beast titan model.
     */
    private static class_2960 resource(
            String path
    ) {
        return class_2960.method_60655(
                "galdelix",
                path
        );
    }

    @Override
    public class_2960 getModelResource(
            TestShifterTitanEntity animatable
    ) {
        return MODEL;
    }

    @Override
    public class_2960 getTextureResource(
            TestShifterTitanEntity animatable
    ) {
        return TEXTURE;
    }

    @Override
    public class_2960 getAnimationResource(
            TestShifterTitanEntity animatable
    ) {
        return ANIMATION;
    }
}
