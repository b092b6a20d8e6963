/*
 * Draws HalfColossalTitanEntity with the texture named after its registered entity type path.
 */
package net.galdelix.titans.entity;

import net.minecraft.class_5617;

public class HalfColossalTitanRenderer extends GaldeLixEntityRenderer<HalfColossalTitanEntity> {
    public HalfColossalTitanRenderer(class_5617.class_5618 context) {
        super(context);
    }
}
