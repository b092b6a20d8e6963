/*
 * A shifter titan with two kinds of rider. The shifter rides it directly, while up to five guest
 * players each ride their own seat entity. tryMountGuest checks the player and the titan, then on
 * the server picks the lowest free slot, spawns a seat at that slot's position and mounts the
 * player on it. The titan has no list of its seats; it finds them by scanning within 32 blocks for
 * seats that point back to it. Seats are dismounted and discarded when the titan is removed.
 */
package net.galdelix.titans.supporter.entity;

import daot.AttackTitanNapeEntity;
import daot.TestShifterTitanEntity;

import java.util.List;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_5132;

public class SupporterBeastTitanEntity extends TestShifterTitanEntity {
	public static final String SHIFTER_TAG = "support_catbeast";
	public static final int MAX_GUEST_PASSENGERS = 5;
	// Per seat: right, forward and up offsets from the back anchor.
	private static final double[][] GUEST_SEATS = {
			{-0.65, -0.55, 0.12},
			{0.65, -0.55, 0.12},
			{-0.65, -1.35, 0.02},
			{0.65, -1.35, 0.02},
			{0.0, -2.15, -0.08}
	};

	public SupporterBeastTitanEntity(class_1299<? extends class_1308> entityType, class_1937 level) {
		super((class_1299) entityType, level);
	}

	public static class_5132.class_5133 createAttributes() {
		return TestShifterTitanEntity.createAttributes();
	}

	public boolean isShifterPassenger(class_1297 passenger) {
		// Returns false when no shifter UUID is set.
		return this.getShifterUUID() != null && this.getShifterUUID().equals(passenger.method_5667());
	}

	protected boolean method_5818(class_1297 passenger) {
		// Only the shifter may mount the titan directly; guests always go through seat entities.
		return this.isShifterPassenger(passenger);
	}

	public boolean isGuestPassenger(class_1657 player) {
		return player.method_5854() instanceof SupporterBeastPassengerSeatEntity seat && seat.getTitan() == this;
	}

	/**
	 * Only seats with a player riding them are counted, so empty seats waiting to be discarded do
	 * not count toward the limit.
	 */
	public int getGuestPassengerCount() {
		int count = 0;
		for (SupporterBeastPassengerSeatEntity seat : this.getGuestSeats()) {
			if (seat.getGuest() != null) {
				count++;
			}
		}
		return count;
	}

	public class_1269 tryMountGuest(class_1657 player, class_1268 hand) {
		// PASS hands the interaction on to other handlers; only an empty-handed click? No: any
		// main-hand click from a living, non-sneaking, non-spectator player gets past this check.
		if (hand != class_1268.field_5808 || player.method_21823() || player.method_7325() || !player.method_5805()) {
			return class_1269.field_5811;
		}
		if (!this.method_5805() || this.isDefeated() || this.isTransforming() || this.isDismounting()) {
			return class_1269.field_5814;
		}
		// success(isClient) gives SUCCESS on the client and CONSUME on the server.
		if (this.isGuestPassenger(player)) {
			return class_1269.method_29236(this.method_37908().method_8608());
		}
		if (player.method_5765() || this.isShifterPassenger(player)) {
			return class_1269.field_5811;
		}
		// The message is sent only on the server, so the player sees it once.
		if (this.getGuestPassengerCount() >= MAX_GUEST_PASSENGERS) {
			if (!this.method_37908().method_8608()) {
				player.method_7353(class_2561.method_43470("Cat Beast Titan already has 5 passengers."), true);
			}
			return class_1269.field_5814;
		}

		if (!this.method_37908().method_8608()) {
			// Occupied slots are found from every linked seat, empty or not, so this can return -1
			// even when fewer than five guests are riding.
			int seatIndex = this.findFreeGuestSeat();
			SupporterBeastPassengerSeatEntity seat = SupporterEntities.SUPPORTER_BEAST_PASSENGER_SEAT.method_5883(this.method_37908());
			if (seatIndex < 0 || seat == null) {
				return class_1269.field_5814;
			}

			seat.setSeatIndex(seatIndex);
			seat.setTitan(this);
			class_243 position = this.getGuestSeatPosition(seatIndex);
			seat.method_5808(position.field_1352, position.field_1351, position.field_1350, this.method_36454(), 0.0F);
			this.method_37908().method_8649(seat);
			// If mounting fails, the new seat is discarded so that no empty seat stays linked to
			// the titan.
			if (!player.method_5873(seat, true)) {
				seat.method_31472();
				return class_1269.field_5814;
			}
		}
		return class_1269.method_29236(this.method_37908().method_8608());
	}

	private List<SupporterBeastPassengerSeatEntity> getGuestSeats() {
		// Seats farther than 32 blocks beyond the titan's bounding box are not found, so they
		// count neither as guests nor as occupied slots.
		return this.method_37908().method_8390(
				SupporterBeastPassengerSeatEntity.class,
				this.method_5829().method_1014(32.0D),
				seat -> seat.getTitan() == this
		);
	}

	private int findFreeGuestSeat() {
		// Example: seats in slots 0 and 2 give 1; all five slots taken gives -1; out-of-range
		// indexes are ignored.
		boolean[] occupied = new boolean[MAX_GUEST_PASSENGERS];
		for (SupporterBeastPassengerSeatEntity seat : this.getGuestSeats()) {
			int index = seat.getSeatIndex();
			if (index >= 0 && index < occupied.length) {
				occupied[index] = true;
			}
		}
		for (int index = 0; index < occupied.length; index++) {
			if (!occupied[index]) {
				return index;
			}
		}
		return -1;
	}

	/**
	 * seatIndex must be between 0 and 4. Example: at yaw 0, the forward vector is (0,1) and the
	 * right vector is (1,0); seat 0 with an anchor at (0,10,0) gives (-0.65, 10.12, -0.55).
	 */
	class_243 getGuestSeatPosition(int seatIndex) {
		double[] seat = GUEST_SEATS[seatIndex];
		class_243 anchor = this.getBackAnchor();
		double yaw = Math.toRadians(this.method_36454());
		double forwardX = -Math.sin(yaw);
		double forwardZ = Math.cos(yaw);
		double rightX = Math.cos(yaw);
		double rightZ = Math.sin(yaw);
		return new class_243(
				anchor.field_1352 + rightX * seat[0] + forwardX * seat[1],
				anchor.field_1351 + seat[2],
				anchor.field_1350 + rightZ * seat[0] + forwardZ * seat[1]
		);
	}

	protected class_243 getBackAnchor() {
		AttackTitanNapeEntity nape = this.method_37908().method_8608()
				? AttackTitanNapeEntity.getClientInstance(this.method_5628())
				: this.getNapeEntity();
		// The nape is used only when it lies within 16 blocks (a squared distance of 256) and more
		// than 3 blocks above the titan's feet; the anchor is then 5.35 below the nape, otherwise
		// 2.75 above the feet.
		if (nape != null && nape.method_19538().method_1025(this.method_19538()) < 256.0D && nape.method_23318() - this.method_23318() > 3.0D) {
			return nape.method_19538().method_1031(0.0D, -5.35D, 0.0D);
		}
		return this.method_19538().method_1031(0.0D, 2.75D, 0.0D);
	}

	public void onPlayerShift(class_1657 player) {
		super.onPlayerShift(player);
		// The boss bar is renamed after the base shift code has run.
		if (this.bossBar != null) {
			this.bossBar.method_5413(class_2561.method_43470("Beast Titan"));
		}
	}

	public void method_5650(class_1297.class_5529 reason) {
		for (SupporterBeastPassengerSeatEntity seat : this.getGuestSeats()) {
			// Riders are dismounted before each seat is discarded, and all seats are handled
			// before the titan itself is removed.
			seat.method_5772();
			seat.method_31472();
		}
		super.method_5650(reason);
	}
}
