/*
 * Renders ArminColossalTitanEntity with GaldeLixEntityRenderer, only passing the context along.
 */
package net.galdelix.titans.entity;

import net.minecraft.class_5617;

public class ArminColossalTitanRenderer extends GaldeLixEntityRenderer<ArminColossalTitanEntity> {
    public ArminColossalTitanRenderer(class_5617.class_5618 context) {
        super(context);
    }
}
