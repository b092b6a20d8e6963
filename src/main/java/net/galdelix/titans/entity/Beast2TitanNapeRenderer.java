/*
 * Draws the Beast 2 nape part purely through GaldeLixEntityRenderer, passing only the context.
 */
package net.galdelix.titans.entity;

import net.minecraft.class_5617;

public class Beast2TitanNapeRenderer extends GaldeLixEntityRenderer<Beast2TitanNapeEntity> {
    public Beast2TitanNapeRenderer(class_5617.class_5618 context) {
        super(context);
    }
}
