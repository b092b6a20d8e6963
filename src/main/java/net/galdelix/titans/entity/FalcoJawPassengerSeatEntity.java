/*
 * Gives guest players one of two invisible seats on a Falco Jaw titan. On the server, mountGuest
 * counts a slot as taken when a seat within 16 blocks carries this titan's synced id for that
 * slot, spawns a seat for the lowest free slot and mounts the player. Each tick the seat moves
 * itself to its slot's offset, turned by the titan's yaw. The server discards the seat when the
 * titan is gone or the rider leaves. The two tracked integers are the only link between seat and
 * titan.
 */
package net.galdelix.titans.entity;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2487;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;

/** Invisible seat a guest player rides on the Falco Jaw Titan's back; it goes when the guest or the titan does. */
public class FalcoJawPassengerSeatEntity extends class_1297 {
    /** Side and forward offsets of each seat from the titan's centre, in blocks. */
    private static final double[][] SEATS = {{-0.45, -0.35}, {0.45, -0.35}};
    /**
     * Entity id of the carrying titan, tracked so that getFalco resolves it on client and server
     * alike; it stays -1 until seat() sets it.
     */
    private static final class_2940<Integer> FALCO_ID = class_2945.method_12791(FalcoJawPassengerSeatEntity.class, class_2943.field_13327);
    /**
     * Row of SEATS this seat fills; it is -1 until set, and an out-of-range value makes the server
     * discard the seat.
     */
    private static final class_2940<Integer> SEAT_INDEX = class_2945.method_12791(FalcoJawPassengerSeatEntity.class, class_2943.field_13327);

    public FalcoJawPassengerSeatEntity(class_1299<? extends FalcoJawPassengerSeatEntity> type, class_1937 world) {
        super(type, world);
        // No clipping, no gravity and invisible, since follow places the seat every tick.
        this.field_5960 = true;
        method_5875(true);
        method_5648(true);
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        builder.method_56912(FALCO_ID, -1);
        builder.method_56912(SEAT_INDEX, -1);
    }

    /**
     * Seats the player on a free seat of the titan. Pass for the off hand, a sneaking, spectating or
     * dead player, one already riding, and the shifter; fail when the titan can take no guest.
     */
    public static class_1269 mountGuest(FalcoJawTitanEntity falco, class_1657 player, class_1268 hand) {
        if (hand != class_1268.field_5808 || player.method_21823() || player.method_7325() || !player.method_5805()
                || player.method_5765() || falco.isShifterPassenger(player)) {
            return class_1269.field_5811;
        }
        if (!falco.method_5805() || falco.isTransforming() || falco.isDismounting()) return class_1269.field_5814;
        class_1937 world = falco.method_37908();
        // The client only reports success; the server creates and mounts the seat.
        if (world.method_8608()) return class_1269.method_29236(true);
        boolean[] taken = new boolean[SEATS.length];
        for (FalcoJawPassengerSeatEntity seat : world.method_8390(FalcoJawPassengerSeatEntity.class,
                falco.method_5829().method_1014(16.0), seat -> seat.getFalco() == falco)) {
            if (seat.getSeatIndex() >= 0 && seat.getSeatIndex() < SEATS.length) taken[seat.getSeatIndex()] = true;
        }
        // Takes the lowest free slot: with slot 0 taken, index stops at 1; with both slots taken
        // it reaches 2, no seat is made and the player is told.
        int index = 0;
        while (index < SEATS.length && taken[index]) index++;
        FalcoJawPassengerSeatEntity seat = index < SEATS.length ? GaldeLixEntities.FALCO_JAW_PASSENGER_SEAT.method_5883(world) : null;
        if (seat == null) {
            player.method_7353(class_2561.method_43470("Falco Jaw Titan already carries " + SEATS.length + " passengers."), true);
            return class_1269.field_5814;
        }
        // Id and slot are set before spawning, so the seat starts at its offset.
        seat.seat(falco, index);
        world.method_8649(seat);
        // A refused mount discards the new seat at once, so it never holds the slot.
        if (!player.method_5873(seat, true)) {
            seat.method_31472();
            return class_1269.field_5814;
        }
        return class_1269.method_29236(false);
    }

    private void seat(FalcoJawTitanEntity falco, int index) {
        field_6011.method_12778(FALCO_ID, falco.method_5628());
        field_6011.method_12778(SEAT_INDEX, index);
        follow(falco);
    }

    private int getSeatIndex() {
        return field_6011.method_12789(SEAT_INDEX);
    }

    public FalcoJawTitanEntity getFalco() {
        return method_37908().method_8469(field_6011.method_12789(FALCO_ID)) instanceof FalcoJawTitanEntity falco ? falco : null;
    }

    private void follow(FalcoJawTitanEntity falco) {
        // Offset turned by yaw: at yaw 0, slot 0 sits at x−0.45, z−0.35; with the 5.5-block height
        // registered in GaldeLixEntities, it sits 4.4 blocks above the titan's feet.
        double[] seat = SEATS[getSeatIndex()];
        double yaw = Math.toRadians(falco.method_36454());
        method_5808(falco.method_23317() + Math.cos(yaw) * seat[0] - Math.sin(yaw) * seat[1],
                falco.method_23318() + falco.method_17682() * 0.8,
                falco.method_23321() + Math.sin(yaw) * seat[0] + Math.cos(yaw) * seat[1], falco.method_36454(), 0.0F);
    }

    @Override
    public void method_5773() {
        super.method_5773();
        // Velocity is cleared so that nothing but follow moves the seat.
        method_18799(class_243.field_1353);
        FalcoJawTitanEntity falco = getFalco();
        if (falco != null && falco.method_5805() && getSeatIndex() >= 0 && getSeatIndex() < SEATS.length) {
            follow(falco);
        } else if (!method_37908().method_8608()) {
            method_31472();
        }
    }

    @Override
    protected boolean method_5818(class_1297 passenger) {
        return passenger instanceof class_1657 && method_5685().isEmpty();
    }

    @Override
    protected class_243 method_52538(class_1297 passenger) {
        return method_19538();
    }

    /** A guest leaving a flying titan falls slowly; the seat serves one ride. */
    @Override
    protected void method_5793(class_1297 passenger) {
        // The titan is read before the passenger is removed. Slow falling then lasts 300 ticks (15
        // seconds) at level 0, with no particles but with an icon.
        FalcoJawTitanEntity falco = getFalco();
        super.method_5793(passenger);
        if (falco != null && falco.isFlying() && passenger instanceof class_1309 living && living.method_5805()) {
            living.method_6092(new class_1293(class_1294.field_5906, 300, 0, false, false, true));
        }
        if (!method_37908().method_8608()) method_31472();
    }

    @Override
    public boolean method_5732() {
        return false;
    }

    // A seat is not kept: one loaded without its titan discards itself.
    @Override
    protected void method_5749(class_2487 tag) {
    }

    @Override
    protected void method_5652(class_2487 tag) {
    }
}
