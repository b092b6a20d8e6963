/*
 * Draws the guest seat through GaldeLixEntityRenderer alone; the seat entity sets itself
 * invisible.
 */
package net.galdelix.titans.entity;

import net.minecraft.class_5617;

public class FalcoJawPassengerSeatRenderer extends GaldeLixEntityRenderer<FalcoJawPassengerSeatEntity> {
    public FalcoJawPassengerSeatRenderer(class_5617.class_5618 context) {
        super(context);
    }
}
