/*
 * A one-rider seat entity lets a guest player ride a supporter beast titan. On every tick it snaps
 * to its numbered slot on the titan and keeps its motion at zero. The seat index and the titan's
 * network id are synced through tracked data, and the titan's UUID is saved to NBT so the link
 * survives a reload. If the titan cannot be found or has died, the server dismounts the guest and
 * discards the seat. The seat is also discarded each time a rider leaves, so each seat serves a
 * single ride.
 */
package net.galdelix.titans.supporter.entity;

import java.util.UUID;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3218;

public final class SupporterBeastPassengerSeatEntity extends class_1297 {
	private static final class_2940<Integer> DATA_SEAT_INDEX = class_2945.method_12791(SupporterBeastPassengerSeatEntity.class, class_2943.field_13327);
	private static final class_2940<Integer> DATA_TITAN_ID = class_2945.method_12791(SupporterBeastPassengerSeatEntity.class, class_2943.field_13327);

	private UUID titanUuid;

	public SupporterBeastPassengerSeatEntity(class_1299<? extends SupporterBeastPassengerSeatEntity> entityType, class_1937 level) {
		super(entityType, level);
		// These flags are set again on every tick, so anything that changes them in between is
		// overridden.
		this.field_5960 = true;
		this.method_5875(true);
		this.method_5648(true);
	}

	protected void method_5693(class_2945.class_9222 builder) {
		// A value of -1 means the seat has no slot or titan yet; with the titan id at -1, the id
		// lookup in getTitan finds nothing.
		builder.method_56912(DATA_SEAT_INDEX, -1);
		builder.method_56912(DATA_TITAN_ID, -1);
	}

	public int getSeatIndex() {
		return this.field_6011.method_12789(DATA_SEAT_INDEX);
	}

	public void setSeatIndex(int seatIndex) {
		this.field_6011.method_12778(DATA_SEAT_INDEX, seatIndex);
	}

	public class_1657 getGuest() {
		return this.method_31483() instanceof class_1657 player ? player : null;
	}

	public void setTitan(SupporterBeastTitanEntity titan) {
		this.titanUuid = titan.method_5667();
		this.field_6011.method_12778(DATA_TITAN_ID, titan.method_5628());
	}

	public SupporterBeastTitanEntity getTitan() {
		// The fast path resolves the titan by its synced network id, and this is the only lookup
		// available on the client.
		class_1297 byId = this.method_37908().method_8469(this.field_6011.method_12789(DATA_TITAN_ID));
		if (byId instanceof SupporterBeastTitanEntity titan) {
			return titan;
		}

		// Network id may be stale after reload; fall back to the saved UUID on the server.
		if (!this.method_37908().method_8608()
				&& this.method_37908() instanceof class_3218 serverLevel
				&& this.titanUuid != null
				&& serverLevel.method_14190(this.titanUuid) instanceof SupporterBeastTitanEntity serverTitan) {
			// Writing the fresh id back lets the next lookup, and any client, take the fast path
			// again.
			this.field_6011.method_12778(DATA_TITAN_ID, serverTitan.method_5628());
			return serverTitan;
		}

		return null;
	}

	public void method_5773() {
		super.method_5773();
		this.field_5960 = true;
		this.method_5875(true);
		// Velocity is zeroed so that the seat only ever moves by being snapped to its slot.
		this.method_18799(class_243.field_1353);

		SupporterBeastTitanEntity titan = this.getTitan();
		// The bounds check protects the titan's seat-offset array, which has exactly
		// MAX_GUEST_PASSENGERS entries.
		if (titan != null && titan.method_5805() && this.getSeatIndex() >= 0 && this.getSeatIndex() < SupporterBeastTitanEntity.MAX_GUEST_PASSENGERS) {
			class_243 position = titan.getGuestSeatPosition(this.getSeatIndex());
			this.method_5814(position.field_1352, position.field_1351, position.field_1350);
			this.method_36456(titan.method_36454());
		} else if (!this.method_37908().method_8608() && this.field_6012 > 20) {
			class_1657 guest = this.getGuest();
			if (guest != null) {
				guest.method_5848();
			}
			this.method_31472();
		}
	}

	protected boolean method_5818(class_1297 passenger) {
		// Only a player can board, and only while the seat is empty.
		return passenger instanceof class_1657 && this.method_5685().isEmpty();
	}

	public void method_5865(class_1297 passenger, class_1297.class_4738 moveFunction) {
		if (this.method_5626(passenger)) {
			// The rider is placed exactly at the seat's position, with no height offset.
			moveFunction.accept(passenger, this.method_23317(), this.method_23318(), this.method_23321());
		}
	}

	public class_243 method_52538(class_1297 passenger) {
		return this.method_19538();
	}

	protected void method_5793(class_1297 passenger) {
		SupporterBeastTitanEntity titan = this.getTitan();
		// Whether the titan is airborne is checked before the base call removes the passenger.
		boolean airborne = titan != null && !titan.method_24828();
		super.method_5793(passenger);
		if (airborne && passenger instanceof class_1309 living && living.method_5805()) {
			living.method_38785();
			// A guest who leaves while the titan is off the ground gets a 300-tick (15 s) status
			// effect at amplifier 0.
			living.method_6092(new class_1293(class_1294.field_5906, 300, 0, false, false, true));
		}
		// The server discards the seat on every dismount, so a new seat is spawned for each
		// boarding.
		if (!this.method_37908().method_8608()) {
			this.method_31472();
		}
	}

	public boolean method_5863() {
		return false;
	}

	public boolean method_30948() {
		return false;
	}

	public boolean method_5732() {
		return false;
	}

	protected void method_5749(class_2487 tag) {
		// A tag with no "SeatIndex" key reads as 0, which places the seat in slot 0.
		this.setSeatIndex(tag.method_10550("SeatIndex"));
		// The titan's network id is not saved, so after loading, the link is rebuilt through the
		// UUID fallback in getTitan.
		if (tag.method_25928("TitanUUID")) {
			this.titanUuid = tag.method_25926("TitanUUID");
		}
	}

	protected void method_5652(class_2487 tag) {
		tag.method_10569("SeatIndex", this.getSeatIndex());
		if (this.titanUuid != null) {
			tag.method_25927("TitanUUID", this.titanUuid);
		}
	}
}
