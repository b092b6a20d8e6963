/*
 * Draws the Founding eye part purely through GaldeLixEntityRenderer, passing only the context.
 */
package net.galdelix.titans.entity;

import net.minecraft.class_5617;

public class FoundingTitanEyeRenderer extends GaldeLixEntityRenderer<FoundingTitanEyeEntity> {
    public FoundingTitanEyeRenderer(class_5617.class_5618 context) {
        super(context);
    }
}
