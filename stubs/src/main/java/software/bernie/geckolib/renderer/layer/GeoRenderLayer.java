// Stand-in for GeckoLib's GeoRenderLayer (an extra render pass of a GeoEntityRenderer; nothing is drawn here).
package software.bernie.geckolib.renderer.layer;

import software.bernie.geckolib.animatable.GeoAnimatable;

public abstract class GeoRenderLayer<T extends GeoAnimatable> {
}
