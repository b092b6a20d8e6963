/*
 * Draws YmirFoundingTitanEntity with the texture named after its registered entity type path.
 */
package net.galdelix.titans.entity;

import net.minecraft.class_5617;

public class YmirFoundingTitanRenderer extends GaldeLixEntityRenderer<YmirFoundingTitanEntity> {
    public YmirFoundingTitanRenderer(class_5617.class_5618 context) {
        super(context);
    }
}
