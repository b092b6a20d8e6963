/*
 * Renders Attack2TitanGrabEntity with GaldeLixEntityRenderer, only passing the context along.
 */
package net.galdelix.titans.entity;

import net.minecraft.class_5617;

public class Attack2TitanGrabRenderer extends GaldeLixEntityRenderer<Attack2TitanGrabEntity> {
    public Attack2TitanGrabRenderer(class_5617.class_5618 context) {
        super(context);
    }
}
