/*
 * Draws the Beast 2 titan purely through GaldeLixEntityRenderer, passing only the context.
 */
package net.galdelix.titans.entity;

import net.minecraft.class_5617;

public class Beast2TitanRenderer extends GaldeLixEntityRenderer<Beast2TitanEntity> {
    public Beast2TitanRenderer(class_5617.class_5618 context) {
        super(context);
    }
}
