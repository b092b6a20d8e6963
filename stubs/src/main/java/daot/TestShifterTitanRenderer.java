// Stand-in for daot.TestShifterTitanRenderer (host titan mod): the Jaw Titan's GeckoLib renderer.
package daot;

import net.minecraft.class_5617;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class TestShifterTitanRenderer extends GeoEntityRenderer<TestShifterTitanEntity> {
    public TestShifterTitanRenderer(class_5617.class_5618 context) {
        super(context, new TestShifterTitanModel());
    }
}
