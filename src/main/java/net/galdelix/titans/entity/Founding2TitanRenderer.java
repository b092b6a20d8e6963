/*
 * Draws the Founding 2 titan purely through GaldeLixEntityRenderer, passing only the context.
 */
package net.galdelix.titans.entity;

import net.minecraft.class_5617;

public class Founding2TitanRenderer extends GaldeLixEntityRenderer<Founding2TitanEntity> {
    public Founding2TitanRenderer(class_5617.class_5618 context) {
        super(context);
    }
}
