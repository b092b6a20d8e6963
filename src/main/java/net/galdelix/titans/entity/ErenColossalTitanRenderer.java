/*
 * Draws the Eren Colossal titan purely through GaldeLixEntityRenderer, passing only the context.
 */
package net.galdelix.titans.entity;

import net.minecraft.class_5617;

public class ErenColossalTitanRenderer extends GaldeLixEntityRenderer<ErenColossalTitanEntity> {
    public ErenColossalTitanRenderer(class_5617.class_5618 context) {
        super(context);
    }
}
