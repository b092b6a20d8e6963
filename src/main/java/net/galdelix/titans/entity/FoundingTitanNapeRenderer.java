/*
 * Draws the Founding nape part purely through GaldeLixEntityRenderer, passing only the context.
 */
package net.galdelix.titans.entity;

import net.minecraft.class_5617;

public class FoundingTitanNapeRenderer extends GaldeLixEntityRenderer<FoundingTitanNapeEntity> {
    public FoundingTitanNapeRenderer(class_5617.class_5618 context) {
        super(context);
    }
}
