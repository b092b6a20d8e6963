/*
 * Draws the Founding 2 nape part purely through GaldeLixEntityRenderer, passing only the context.
 */
package net.galdelix.titans.entity;

import net.minecraft.class_5617;

public class Founding2TitanNapeRenderer extends GaldeLixEntityRenderer<Founding2TitanNapeEntity> {
    public Founding2TitanNapeRenderer(class_5617.class_5618 context) {
        super(context);
    }
}
