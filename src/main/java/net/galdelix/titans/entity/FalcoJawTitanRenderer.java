/*
 * Draws the Falco Jaw titan purely through GaldeLixEntityRenderer, passing only the context.
 */
package net.galdelix.titans.entity;

import net.minecraft.class_5617;

public class FalcoJawTitanRenderer extends GaldeLixEntityRenderer<FalcoJawTitanEntity> {
    public FalcoJawTitanRenderer(class_5617.class_5618 context) {
        super(context);
    }
}
