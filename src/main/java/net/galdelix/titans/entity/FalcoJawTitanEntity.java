package net.galdelix.titans.entity;

import daot.AttackTitanEntity;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;

/**
 * The Falco Jaw Titan: Danny's Attack Titan with its own type and art, and a winged form that flies
 * as its shifter steers (FalcoJawFlightInputPacket). Guests ride it on FalcoJawPassengerSeatEntity.
 */
public class FalcoJawTitanEntity extends AttackTitanEntity {
    private static final class_2940<Boolean> WINGED = class_2945.method_12791(FalcoJawTitanEntity.class, class_2943.field_13323);
    private static final double FLIGHT_SPEED = 0.6;
    private static final double CLIMB_SPEED = 0.4;
    private boolean ascending, descending, forward;

    public FalcoJawTitanEntity(class_1299<? extends FalcoJawTitanEntity> type, class_1937 world) {
        super(type, world);
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        super.method_5693(builder);
        builder.method_56912(WINGED, false);
    }

    public void setWingedForm(boolean winged) {
        field_6011.method_12778(WINGED, winged);
    }

    /** The winged form is always in flight. */
    public boolean isFlying() {
        return field_6011.method_12789(WINGED);
    }

    public boolean isShifterPassenger(class_1297 passenger) {
        return getShifterUUID() != null && getShifterUUID().equals(passenger.method_5667());
    }

    public void setFlightInput(boolean ascending, boolean descending, boolean forward) {
        this.ascending = ascending;
        this.descending = descending;
        this.forward = forward;
    }

    /** In flight it hovers, and once transformed it climbs, sinks and flies ahead as the inputs say. */
    @Override
    public void method_5773() {
        boolean flying = isFlying() && !method_37908().method_8608();
        if (flying) {
            class_243 ahead = forward && !isTransforming()
                    ? class_243.method_1030(0.0F, method_36454()).method_1021(FLIGHT_SPEED) : class_243.field_1353;
            double climb = isTransforming() || ascending == descending ? 0.0 : ascending ? CLIMB_SPEED : -CLIMB_SPEED;
            method_18799(ahead.method_1031(0.0, climb, 0.0));
        }
        super.method_5773();
        if (flying) method_5875(true);
    }
}
