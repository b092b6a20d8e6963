// Stand-in for Minecraft's Entity (class_1297).
package net.minecraft;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import net.minecraft.server.MinecraftServer;

public class class_1297 implements class_5568 {
    private static final AtomicInteger NEXT_ID = new AtomicInteger();
    private final class_1299<?> type;
    private final class_1937 world;
    private int id = NEXT_ID.incrementAndGet();
    private UUID uuid = UUID.randomUUID();
    /**
     * Seeded from the id here, while Minecraft gives each entity an unseeded random.
     */
    private final class_5819 random = class_5819.create(id);
    private double x, y, z;
    public double field_6014; // prevX
    public double field_6036; // prevY
    public double field_5969; // prevZ
    // Stand-in state without a getter the mod uses (the launcher's connection copies it to the client).
    public float yaw, pitch;
    public class_243 velocity = class_243.field_1353;
    public boolean onGround = true, invisible, sneaking;
    public class_2561 customName;
    public boolean field_5960; // noClip
    public final class_2945 field_6011; // dataTracker
    public int field_6012; // age
    private final Set<String> commandTags = new HashSet<>();
    private class_1297 vehicle;
    private final List<class_1297> passengers = new ArrayList<>();
    private class_5529 removalReason;

    public class_1297(class_1299<?> type, class_1937 world) {
        this.type = type;
        this.world = world;
        class_2945.class_9222 builder = new class_2945.class_9222(this);
        method_5693(builder);
        this.field_6011 = builder.build();
    }

    protected void method_5693(class_2945.class_9222 builder) { // initDataTracker
    }

    // Called by the world before each tick (vanilla resetPosition).
    void resetPosition() {
        field_6014 = x;
        field_6036 = y;
        field_5969 = z;
    }

    // The world has already stored the previous position and counted the age.
    public void method_5773() { // tick
    }

    public int method_5628() { // getId
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public UUID method_5667() { // getUuid
        return uuid;
    }

    public void setUuid(UUID uuid) {
        this.uuid = uuid;
    }

    public class_1299<?> method_5864() { // getType
        return type;
    }

    public class_1937 method_37908() { // getWorld
        return world;
    }

    public MinecraftServer method_5682() { // getServer
        return world.method_8503();
    }

    public class_5819 method_59922() { // getRandom
        return random;
    }

    public double method_23317() { // getX
        return x;
    }

    public double method_23318() { // getY
        return y;
    }

    public double method_23321() { // getZ
        return z;
    }

    public class_243 method_19538() { // getPos
        return new class_243(x, y, z);
    }

    public class_243 method_30950(float delta) { // getLerpedPos
        return new class_243(class_3532.method_16436(delta, field_6014, x), class_3532.method_16436(delta, field_6036, y),
                class_3532.method_16436(delta, field_5969, z));
    }

    /**
     * Eye height here is always 0.85 of the type's height, which is Minecraft's default, but
     * Minecraft lets a type set its own, such as a standing player's 1.62 of 1.8.
     */
    public class_243 method_5836(float delta) { // getCameraPosVec
        return method_30950(delta).method_1031(0, type.dimensions.height() * 0.85, 0);
    }

    public class_243 method_5720() { // getRotationVector
        return class_243.method_1030(pitch, yaw);
    }

    public void method_5814(double x, double y, double z) { // setPosition
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /**
     * Pitch is stored as given, while Minecraft clamps it to -90..90 on the way in.
     */
    public void method_5808(double x, double y, double z, float yaw, float pitch) { // refreshPositionAndAngles
        method_5814(x, y, z);
        this.yaw = yaw;
        this.pitch = pitch;
        resetPosition();
    }

    public float method_36454() { // getYaw
        return yaw;
    }

    public void method_36456(float yaw) { // setYaw
        this.yaw = yaw;
    }

    public float method_36455() { // getPitch
        return pitch;
    }

    public void method_5847(float headYaw) { // setHeadYaw
    }

    public void method_18799(class_243 velocity) { // setVelocity
        this.velocity = velocity;
    }

    public float method_17682() { // getHeight
        return type.dimensions.height();
    }

    public class_238 method_5829() { // getBoundingBox
        double half = type.dimensions.width() / 2.0;
        return new class_238(x - half, y, z - half, x + half, y + type.dimensions.height(), z + half);
    }

    public double method_5858(class_1297 other) { // squaredDistanceTo
        return method_19538().method_1025(other.method_19538());
    }

    public boolean method_24828() { // isOnGround
        return onGround;
    }

    public void method_38785() { // onLanding (resets the fall distance, which the stand-in does not track)
    }

    // Moves by the offset; each axis stops at a collidable entity in the way (there are no blocks).
    public void move(double dx, double dy, double dz) {
        class_238 box = method_5829();
        if (!field_5960) {
            List<class_238> obstacles = world.method_8390(class_1297.class, box.union(box.offset(dx, dy, dz)),
                    e -> e != this && method_30949(e) && !e.method_5829().intersects(box))
                    .stream().map(class_1297::method_5829).toList();
            if (obstacles.stream().anyMatch(box.offset(0, dy, 0)::intersects)) {
                // onGround is only ever set here, while Minecraft also clears it on a move that
                // does not land.
                onGround |= dy < 0;
                dy = 0;
            }
            if (obstacles.stream().anyMatch(box.offset(dx, dy, 0)::intersects)) {
                dx = 0;
            }
            if (obstacles.stream().anyMatch(box.offset(dx, dy, dz)::intersects)) {
                dz = 0;
            }
        }
        method_5814(x + dx, y + dy, z + dz);
    }

    public boolean method_30948() { // isCollidable
        return false;
    }

    public boolean method_30949(class_1297 other) { // collidesWith
        return other.method_30948() && rootVehicle() != other.rootVehicle();
    }

    private class_1297 rootVehicle() {
        return vehicle == null ? this : vehicle.rootVehicle();
    }

    public boolean method_5863() { // canHit
        return false;
    }

    public boolean method_5810() { // isPushable
        return false;
    }

    public boolean method_5732() { // isAttackable
        return true;
    }

    public boolean method_7325() { // isSpectator
        return false;
    }

    public boolean method_5643(class_1282 source, float amount) { // damage
        return false;
    }

    // Living entities take lethal damage (their death path); any other entity is removed.
    public void method_5768() { // kill
        if (this instanceof class_1309) {
            method_5643(new class_1282("genericKill", null, null), Float.MAX_VALUE);
        } else {
            method_5650(class_5529.KILLED);
        }
    }

    public void method_5650(class_5529 reason) { // remove
        if (removalReason == null) {
            removalReason = reason;
        }
        // Dismounts for every reason, while Minecraft leaves the vehicle only when the reason
        // destroys the entity (killed or discarded), not on unload.
        method_5848();
        method_5772();
        world.removeEntity(this);
    }

    public void method_31472() { // discard
        method_5650(class_5529.DISCARDED);
    }

    public boolean method_31481() { // isRemoved
        return removalReason != null;
    }

    public class_5529 getRemovalReason() {
        return removalReason;
    }

    public boolean method_5805() { // isAlive
        return !method_31481();
    }

    public class_1297 method_5854() { // getVehicle
        return vehicle;
    }

    public boolean method_5765() { // hasVehicle
        return vehicle != null;
    }

    public List<class_1297> method_5685() { // getPassengerList
        return List.copyOf(passengers);
    }

    public class_1297 method_31483() { // getFirstPassenger
        return passengers.isEmpty() ? null : passengers.getFirst();
    }

    public boolean method_5626(class_1297 passenger) { // hasPassenger
        return passengers.contains(passenger);
    }

    public boolean method_5782() { // hasPassengers
        return !passengers.isEmpty();
    }

    public boolean method_5873(class_1297 vehicle, boolean force) { // startRiding
        if (vehicle == this.vehicle || vehicle.rootVehicle() == this || vehicle.method_31481()
                || !force && !vehicle.method_5818(this)) {
            return false;
        }
        method_5848();
        this.vehicle = vehicle;
        vehicle.passengers.add(this);
        return true;
    }

    public void method_5848() { // stopRiding
        if (vehicle != null) {
            class_1297 old = vehicle;
            vehicle = null;
            old.method_5793(this);
        }
    }

    public void method_5772() { // removeAllPassengers
        for (class_1297 passenger : method_5685()) {
            passenger.method_5848();
        }
    }

    protected boolean method_5818(class_1297 passenger) { // canAddPassenger
        return passengers.isEmpty();
    }

    protected void method_5793(class_1297 passenger) { // removePassenger
        if (passenger.vehicle == this) {
            throw new IllegalStateException("Use x.stopRiding(y), not y.removePassenger(x)");
        }
        passengers.remove(passenger);
    }

    // Called by the world after each passenger tick (vanilla updatePassengerPosition(Entity)).
    protected void method_5865(class_1297 passenger, class_1297.class_4738 positionUpdater) { // updatePassengerPosition
        // Minecraft also subtracts the passenger's own vehicle attachment offset, while this stub
        // places it at the riding position as is.
        class_243 pos = method_52538(passenger);
        positionUpdater.accept(passenger, pos.field_1352, pos.field_1351, pos.field_1350);
    }

    protected class_243 method_52538(class_1297 passenger) { // getPassengerRidingPos
        return new class_243(x, y + method_17682(), z);
    }

    // A player right-clicks the entity; a plain entity does nothing.
    public class_1269 method_5688(class_1657 player, class_1268 hand) { // interact
        return class_1269.field_5811;
    }

    public void method_5648(boolean invisible) { // setInvisible
        this.invisible = invisible;
    }

    /**
     * The flag is dropped here, while Minecraft stores it and stops applying gravity.
     */
    public void method_5875(boolean noGravity) { // setNoGravity
    }

    public boolean method_5715() { // isSneaking
        return sneaking;
    }

    public void method_5660(boolean sneaking) { // setSneaking
        this.sneaking = sneaking;
    }

    /**
     * Always false here, while Minecraft reads the flag that setSprinting stores.
     */
    public boolean method_5624() { // isSprinting
        return false;
    }

    public Set<String> method_5752() { // getCommandTags
        return commandTags;
    }

    public boolean method_5780(String tag) { // addCommandTag
        return commandTags.size() < 1024 && commandTags.add(tag);
    }

    public boolean method_5738(String tag) { // removeCommandTag
        return commandTags.remove(tag);
    }

    public class_2561 method_5477() { // getName
        return customName != null ? customName : class_2561.method_43471(type.method_5882());
    }

    public void method_43496(class_2561 message) { // sendMessage (only players have a chat)
    }

    public int getPermissionLevel() {
        return 0;
    }

    public boolean method_5687(int level) { // hasPermissionLevel
        return getPermissionLevel() >= level;
    }

    public class_2168 method_5671() { // getCommandSource
        return new class_2168(this, method_5682(), getPermissionLevel(), false);
    }

    protected void method_5749(class_2487 nbt) { // readCustomDataFromNbt
    }

    protected void method_5652(class_2487 nbt) { // writeCustomDataToNbt
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "['" + method_5477().getString() + "'/" + id + ", " + method_19538() + "]";
    }

    @FunctionalInterface
    public interface class_4738 { // PositionUpdater
        void accept(class_1297 entity, double x, double y, double z);
    }

    public enum class_5529 { // RemovalReason
        KILLED, DISCARDED, field_27000 /* UNLOADED_TO_CHUNK */, UNLOADED_WITH_PLAYER
    }
}
