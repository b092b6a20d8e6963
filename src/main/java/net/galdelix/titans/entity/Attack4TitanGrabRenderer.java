/*
 * Renders Attack4TitanGrabEntity with GaldeLixEntityRenderer, only passing the context along.
 */
package net.galdelix.titans.entity;

import net.minecraft.class_5617;

public class Attack4TitanGrabRenderer extends GaldeLixEntityRenderer<Attack4TitanGrabEntity> {
    public Attack4TitanGrabRenderer(class_5617.class_5618 context) {
        super(context);
    }
}
