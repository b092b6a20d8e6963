/*
 * Draws the Founding grab part purely through GaldeLixEntityRenderer, passing only the context.
 */
package net.galdelix.titans.entity;

import net.minecraft.class_5617;

public class FoundingTitanGrabRenderer extends GaldeLixEntityRenderer<FoundingTitanGrabEntity> {
    public FoundingTitanGrabRenderer(class_5617.class_5618 context) {
        super(context);
    }
}
