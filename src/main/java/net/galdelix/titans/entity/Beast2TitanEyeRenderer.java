/*
 * Renders Beast2TitanEyeEntity with GaldeLixEntityRenderer, only passing the context along.
 */
package net.galdelix.titans.entity;

import net.minecraft.class_5617;

public class Beast2TitanEyeRenderer extends GaldeLixEntityRenderer<Beast2TitanEyeEntity> {
    public Beast2TitanEyeRenderer(class_5617.class_5618 context) {
        super(context);
    }
}
