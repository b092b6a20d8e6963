/*
 * Renders Attack3TitanNapeEntity with GaldeLixEntityRenderer, only passing the context along.
 */
package net.galdelix.titans.entity;

import net.minecraft.class_5617;

public class Attack3TitanNapeRenderer extends GaldeLixEntityRenderer<Attack3TitanNapeEntity> {
    public Attack3TitanNapeRenderer(class_5617.class_5618 context) {
        super(context);
    }
}
