/*
 * Reuses daot's TestShifterTitanRenderer for drawing, but swaps in its own cat model and removes
 * every render layer the parent would add.
 */
package net.galdelix.titans.supporter.entity;

import daot.TestShifterTitanEntity;
import daot.TestShifterTitanRenderer;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_5617;

import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

/**
 * As SupporterBeastTitanRenderer, drawing the real-cat model (cat_beast resources).
 */
@Environment(EnvType.CLIENT)
public final class SupporterRealCatBeastTitanRenderer extends TestShifterTitanRenderer {
    /**
     * One model per renderer; getGeoModel returns it in place of the model the parent would
     * supply.
     */
    private final SupporterRealCatBeastTitanModel catModel = new SupporterRealCatBeastTitanModel();

    public SupporterRealCatBeastTitanRenderer(class_5617.class_5618 context) {
        super(context);
        // Set after super returns, so it replaces whatever value the parent constructor assigned.
        this.field_4673 = 1.5F;
    }

    @Override
    public GeoModel<TestShifterTitanEntity> getGeoModel() {
        return catModel;
    }

    @Override
    public List<GeoRenderLayer<TestShifterTitanEntity>> getRenderLayers() {
        // Returns an empty immutable list, so no parent layer is drawn over the cat model.
        return List.of();
    }
}
