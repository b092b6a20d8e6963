/*
 * A client-only renderer for FriedaTitanEntity that adds nothing of its own, so
 * GaldeLixEntityRenderer draws this titan entirely.
 */
package net.galdelix.titans.supporter.entity;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.galdelix.titans.entity.GaldeLixEntityRenderer;
import net.minecraft.class_5617;

@Environment(EnvType.CLIENT)
public class FriedaTitanRenderer extends GaldeLixEntityRenderer<FriedaTitanEntity> {
    public FriedaTitanRenderer(class_5617.class_5618 context) {
        super(context);
    }
}
