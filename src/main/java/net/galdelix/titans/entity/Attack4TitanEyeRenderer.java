/*
 * Renders Attack4TitanEyeEntity with GaldeLixEntityRenderer, only passing the context along.
 */
package net.galdelix.titans.entity;

import net.minecraft.class_5617;

public class Attack4TitanEyeRenderer extends GaldeLixEntityRenderer<Attack4TitanEyeEntity> {
    public Attack4TitanEyeRenderer(class_5617.class_5618 context) {
        super(context);
    }
}
