/*
 * Registers a client renderer for the passenger seat that adds no drawing of its own; it returns
 * an existing fixed texture constant only because the base renderer requires one.
 */
package net.galdelix.titans.supporter.entity;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1723;
import net.minecraft.class_2960;
import net.minecraft.class_5617;
import net.minecraft.class_897;

@Environment(EnvType.CLIENT)
public final class SupporterBeastPassengerSeatRenderer
        extends class_897<SupporterBeastPassengerSeatEntity> {

    public SupporterBeastPassengerSeatRenderer(
            class_5617.class_5618 context
    ) {
        super(context);
    }

    @Override
    public class_2960 method_3931(
            SupporterBeastPassengerSeatEntity entity
    ) {
        return class_1723.field_21668;
    }
}
