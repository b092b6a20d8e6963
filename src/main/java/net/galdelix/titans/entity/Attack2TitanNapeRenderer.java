/*
 * Renders Attack2TitanNapeEntity with GaldeLixEntityRenderer, only passing the context along.
 */
package net.galdelix.titans.entity;

import net.minecraft.class_5617;

public class Attack2TitanNapeRenderer extends GaldeLixEntityRenderer<Attack2TitanNapeEntity> {
    public Attack2TitanNapeRenderer(class_5617.class_5618 context) {
        super(context);
    }
}
