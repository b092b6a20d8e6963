/*
 * Draws the Founding 2 grab part purely through GaldeLixEntityRenderer, passing only the context.
 */
package net.galdelix.titans.entity;

import net.minecraft.class_5617;

public class Founding2TitanGrabRenderer extends GaldeLixEntityRenderer<Founding2TitanGrabEntity> {
    public Founding2TitanGrabRenderer(class_5617.class_5618 context) {
        super(context);
    }
}
