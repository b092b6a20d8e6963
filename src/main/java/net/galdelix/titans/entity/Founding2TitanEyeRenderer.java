/*
 * Draws the Founding 2 eye part purely through GaldeLixEntityRenderer, passing only the context.
 */
package net.galdelix.titans.entity;

import net.minecraft.class_5617;

public class Founding2TitanEyeRenderer extends GaldeLixEntityRenderer<Founding2TitanEyeEntity> {
    public Founding2TitanEyeRenderer(class_5617.class_5618 context) {
        super(context);
    }
}
