/*
 * Draws the Beast 2 grab part purely through GaldeLixEntityRenderer, passing only the context.
 */
package net.galdelix.titans.entity;

import net.minecraft.class_5617;

public class Beast2TitanGrabRenderer extends GaldeLixEntityRenderer<Beast2TitanGrabEntity> {
    public Beast2TitanGrabRenderer(class_5617.class_5618 context) {
        super(context);
    }
}
