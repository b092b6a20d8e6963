/*
 * Renders Attack4TitanEntity with GaldeLixEntityRenderer, only passing the context along.
 */
package net.galdelix.titans.entity;

import net.minecraft.class_5617;

public class Attack4TitanRenderer extends GaldeLixEntityRenderer<Attack4TitanEntity> {
    public Attack4TitanRenderer(class_5617.class_5618 context) {
        super(context);
    }
}
