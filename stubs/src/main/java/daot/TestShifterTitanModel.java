// Stand-in for daot.TestShifterTitanModel (host titan mod): the Jaw Titan's GeckoLib resources.
package daot;

import net.minecraft.class_2960;

import software.bernie.geckolib.model.GeoModel;

public class TestShifterTitanModel extends GeoModel<TestShifterTitanEntity> {
    @Override
    public class_2960 getModelResource(TestShifterTitanEntity animatable) {
        return class_2960.method_60655("dannys-aot", "geo/test_shifter_titan.geo.json");
    }

    @Override
    public class_2960 getTextureResource(TestShifterTitanEntity animatable) {
        return class_2960.method_60655("dannys-aot", "textures/entity/test_shifter_titan.png");
    }

    @Override
    public class_2960 getAnimationResource(TestShifterTitanEntity animatable) {
        return class_2960.method_60655("dannys-aot", "animations/test_shifter_titan.animation.json");
    }
}
