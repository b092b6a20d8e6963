/*
 * Renders Attack4TitanNapeEntity with GaldeLixEntityRenderer, only passing the context along.
 */
package net.galdelix.titans.entity;

import net.minecraft.class_5617;

public class Attack4TitanNapeRenderer extends GaldeLixEntityRenderer<Attack4TitanNapeEntity> {
    public Attack4TitanNapeRenderer(class_5617.class_5618 context) {
        super(context);
    }
}
