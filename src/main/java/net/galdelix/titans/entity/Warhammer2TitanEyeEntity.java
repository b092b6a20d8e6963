/*
 * Keeps an eye part attached to a Warhammer2TitanEntity parent. Each tick runs the superclass
 * tick, then takes one of two branches chosen by method_8608. updateServerPosition places the eye
 * 2.0 units ahead of the parent along its yaw and 13.5 above it. The client branch registers the
 * eye in a static map by parent id and holds the position given through setRendererPosition. Hits
 * return false; a player's hit instead applies an effect to nearby players.
 */
package net.galdelix.titans.entity;

import daot.WarhammerTitanEyeEntity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_1282;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_5132;
import net.minecraft.class_5134;

public class Warhammer2TitanEyeEntity extends WarhammerTitanEyeEntity {

    private Warhammer2TitanEntity cachedParent;
    /**
     * Horizontal distance ahead of the parent, along the angle taken from the parent's
     * method_36454.
     */
    private static final double EYE_OFFSET_FORWARD = 2.0;
    private static final double EYE_HEIGHT_OFFSET = 13.5;
    /**
     * Static, so all eyes share this map, keyed by the parent's method_5628 value. A later eye
     * ticking for the same key replaces the earlier entry.
     */
    private static final Map<Integer, Warhammer2TitanEyeEntity> clientInstances = new HashMap<>();

    /**
     * Set by setRendererPosition and cleared by the next updateClientPosition, so it marks a
     * single tick as already positioned.
     */
    private boolean rendererPositionedThisTick = false;
    private double syncedX, syncedY, syncedZ;
    private long lastSyncTick = -1;
    private static final int SYNC_TIMEOUT_TICKS = 10;

    /**
     * Passes the type on as a raw class_1299, and sets the inherited field_5960 to true on every
     * instance.
     */
    public Warhammer2TitanEyeEntity(class_1299<? extends Warhammer2TitanEyeEntity> entityType, class_1937 level) {
        super((class_1299) entityType, level);
        this.field_5960 = true;
    }

    @Override
    protected void method_5959() {
    }

    /**
     * Starts from class_1308.method_26828() and sets three attributes to 50.0, 0.0 and 1.0. The
     * nape sets the first one to 100.0.
     */
    public static class_5132.class_5133 createAttributes() {
        return class_1308.method_26828()
                .method_26868(class_5134.field_23716, 50.0)
                .method_26868(class_5134.field_23719, 0.0)
                .method_26868(class_5134.field_23718, 1.0);
    }

    /**
     * Takes only Warhammer2TitanEntity. getParentTitan casts the stored parent back to that type,
     * so any other type stored through the superclass would make that cast throw.
     */
    public void setParentTitan(Warhammer2TitanEntity parent) {
        super.setParentTitan(parent);
    }

    @Override
    public Warhammer2TitanEntity getParentTitan() {
        return (Warhammer2TitanEntity) super.getParentTitan();
    }

    /**
     * The branches run after super.method_5773(), so the position either branch writes is the one
     * that stands at the end of the tick.
     */
    @Override
    public void method_5773() {
        super.method_5773();
        if (method_37908().method_8608()) {
            Warhammer2TitanEntity parent = getParentTitan();
            // Registration needs a parent. Without one the eye still runs updateClientPosition,
            // but getClientInstance cannot find it.
            if (parent != null) clientInstances.put(parent.method_5628(), this);
            updateClientPosition();
        } else {
            updateServerPosition();
        }
    }

    /**
     * Worked cases: yaw 0 gives angle 0, offsetX 0 and offsetZ 2.0. Yaw 90 gives angle -π/2,
     * offsetX -2.0 and offsetZ about 0. With a null parent nothing moves.
     */
    private void updateServerPosition() {
        Warhammer2TitanEntity parent = getParentTitan();
        if (parent != null) {
            double angle = Math.toRadians(-parent.method_36454());
            double offsetX = Math.sin(angle) * EYE_OFFSET_FORWARD;
            double offsetZ = Math.cos(angle) * EYE_OFFSET_FORWARD;

            double targetX = parent.method_23317() + offsetX;
            double targetY = parent.method_23318() + EYE_HEIGHT_OFFSET;
            double targetZ = parent.method_23321() + offsetZ;

            // The parent's two rotation values are copied along with the coordinates.
            this.method_5808(targetX, targetY, targetZ, parent.method_36454(), parent.method_36455());
        }
    }

    // Keeps the last renderer-supplied position for a short while when the renderer did not set one this tick
    private void updateClientPosition() {
        // A renderer call since the last tick wins: clear the flag and leave that position
        // untouched.
        if (rendererPositionedThisTick) {
            rendererPositionedThisTick = false;
            return;
        }
        long currentTick = method_37908().method_8510();
        // Example: setRendererPosition at tick 100 stores 100. Later ticks with no new call
        // reapply the stored coordinates while the difference is 1 to 9. From tick 110 (difference
        // 10) the position is left alone.
        if (currentTick - lastSyncTick < SYNC_TIMEOUT_TICKS) {
            this.method_5814(syncedX, syncedY, syncedZ);
        }
    }

    /**
     * Stores the coordinates and the current tick, then moves the entity at once. The flag makes
     * the next updateClientPosition keep this position.
     */
    public void setRendererPosition(double x, double y, double z) {
        this.syncedX = x;
        this.syncedY = y;
        this.syncedZ = z;
        this.lastSyncTick = method_37908().method_8510();
        this.rendererPositionedThisTick = true;
        this.method_5814(x, y, z);
    }

    /**
     * Returns null when no eye has ticked through the client branch with that parent id.
     */
    public static Warhammer2TitanEyeEntity getClientInstance(int titanId) {
        return clientInstances.get(titanId);
    }

    /**
     * Every call returns false, and super.method_5643 is never called. Only when method_5529() is
     * a player and a parent exists does it trigger triggerBlindness and message that player.
     */
    @Override
    public boolean method_5643(class_1282 source, float amount) {
        if (source.method_5529() instanceof class_1657 player) {
            Warhammer2TitanEntity parent = getParentTitan();
            if (parent != null) {
                triggerBlindness();
                player.method_43496(class_2561.method_43470("§eHit Warhammer2 Titan eye! Blinding nearby enemies."));
            }
        }
        return false;
    }

    /**
     * Gives a class_1293 (field_5919, 100, 0, two false flags) to each player in the parent's
     * world inside the box method_1014 derives from the parent's box with 30.0. The player from
     * parent.method_5642() is skipped. The attacking player is not skipped when in range.
     */
    public void triggerBlindness() {
        Warhammer2TitanEntity parent = getParentTitan();
        if (parent != null) {
            double radius = 30.0;
            for (class_1657 player : parent.method_37908().method_18467(class_1657.class, parent.method_5829().method_1014(radius))) {
                if (player != parent.method_5642()) {
                    player.method_6092(new class_1293(
                            class_1294.field_5919, 100, 0, false, false));
                }
            }
        }
    }

    @Override
    public boolean method_5863() {
        return true;
    }

    @Override
    public boolean method_5810() {
        return false;
    }

    /**
     * Like method_5959 and method_6070, an empty override, so the superclass code for this hook
     * does not run.
     */
    @Override
    protected void method_6087(class_1297 entity) {
    }

    @Override
    protected void method_6070() {
    }
}
