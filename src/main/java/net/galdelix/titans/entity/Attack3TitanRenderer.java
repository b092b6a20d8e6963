/*
 * Renders Attack3TitanEntity with GaldeLixEntityRenderer, only passing the context along.
 */
package net.galdelix.titans.entity;

import net.minecraft.class_5617;

public class Attack3TitanRenderer extends GaldeLixEntityRenderer<Attack3TitanEntity> {
    public Attack3TitanRenderer(class_5617.class_5618 context) {
        super(context);
    }
}
