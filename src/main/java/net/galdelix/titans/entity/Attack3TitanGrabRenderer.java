/*
 * Renders Attack3TitanGrabEntity with GaldeLixEntityRenderer, only passing the context along.
 */
package net.galdelix.titans.entity;

import net.minecraft.class_5617;

public class Attack3TitanGrabRenderer extends GaldeLixEntityRenderer<Attack3TitanGrabEntity> {
    public Attack3TitanGrabRenderer(class_5617.class_5618 context) {
        super(context);
    }
}
