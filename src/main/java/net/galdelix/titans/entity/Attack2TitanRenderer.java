/*
 * Renders Attack2TitanEntity with GaldeLixEntityRenderer, only passing the context along.
 */
package net.galdelix.titans.entity;

import net.minecraft.class_5617;

public class Attack2TitanRenderer extends GaldeLixEntityRenderer<Attack2TitanEntity> {
    public Attack2TitanRenderer(class_5617.class_5618 context) {
        super(context);
    }
}
