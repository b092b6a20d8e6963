/*
 * Draws the Ymir Founding Titan's nape with the texture named after its entity type path.
 */
package net.galdelix.titans.entity;

import net.minecraft.class_5617;

public class YmirFoundingTitanNapeRenderer extends GaldeLixEntityRenderer<YmirFoundingTitanNapeEntity> {
    public YmirFoundingTitanNapeRenderer(class_5617.class_5618 context) {
        super(context);
    }
}
