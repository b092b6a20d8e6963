/*
 * Renders Attack2TitanEyeEntity with GaldeLixEntityRenderer, only passing the context along.
 */
package net.galdelix.titans.entity;

import net.minecraft.class_5617;

public class Attack2TitanEyeRenderer extends GaldeLixEntityRenderer<Attack2TitanEyeEntity> {
    public Attack2TitanEyeRenderer(class_5617.class_5618 context) {
        super(context);
    }
}
