/*
 * Renders the supporter beast titan through the shared shifter renderer but swaps in its own model
 * and drops every render layer, so only the base model is drawn.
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

@Environment(EnvType.CLIENT)
public final class SupporterBeastTitanRenderer
        extends TestShifterTitanRenderer {

    private final SupporterBeastTitanModel
            supporterModel;

    public SupporterBeastTitanRenderer(
            class_5617.class_5618 context
    ) {
        super(context);

        this.supporterModel =
                new SupporterBeastTitanModel();

        // This overrides whatever shadow radius the parent constructor set.
        this.field_4673 = 1.5F;
    }

    @Override
    public GeoModel<TestShifterTitanEntity>
    getGeoModel() {
        // This override is what swaps the model, because the parent constructor does not receive
        // this model.
        return supporterModel;
    }

    @Override
    public List<
            GeoRenderLayer<TestShifterTitanEntity>
            > getRenderLayers() {
        // An empty immutable list means no extra layers are drawn.
        return List.of();
    }
}
