/*
 * Renders Attack3TitanEyeEntity with GaldeLixEntityRenderer, only passing the context along.
 */
package net.galdelix.titans.entity;

import net.minecraft.class_5617;

public class Attack3TitanEyeRenderer extends GaldeLixEntityRenderer<Attack3TitanEyeEntity> {
    public Attack3TitanEyeRenderer(class_5617.class_5618 context) {
        super(context);
    }
}
