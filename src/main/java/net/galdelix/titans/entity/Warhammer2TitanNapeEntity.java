/*
 * Keeps a nape part attached behind a Warhammer2TitanEntity parent. updateServerPosition places it
 * 1.5 units behind along the parent's yaw and 13.0 above it, and copies the parent's rotation. The
 * client branch registers it in a static map by parent id and reapplies the last
 * setRendererPosition coordinates for under ten ticks. The tick flow matches the eye entity, with
 * 100.0 for the first attribute and no override of method_5643.
 */
package net.galdelix.titans.entity;

import daot.WarhammerTitanNapeEntity;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1937;
import net.minecraft.class_5132;
import net.minecraft.class_5134;

public class Warhammer2TitanNapeEntity extends WarhammerTitanNapeEntity {

    private Warhammer2TitanEntity cachedParent;
    /**
     * Distance behind the parent. Both offsets are negated in updateServerPosition.
     */
    private static final double NAPE_OFFSET_BACK = 1.5;
    private static final double NAPE_HEIGHT_OFFSET = 13.0;
    private static final float NAPE_DAMAGE = 13.0f;
    private static final float THUNDER_SPEAR_NAPE_DAMAGE = 50.0f;
    private static final float EXPLOSION_NAPE_DAMAGE = 25.0f;
    private final Map<UUID, Integer> napeHitCooldownMap = new HashMap<>();
    private static final int NAPE_HIT_COOLDOWN = 20;
    private int lastNapeDamageTick = -1;
    /**
     * Shared by all napes and separate from the eye's map; a later nape for the same parent id
     * replaces the earlier one.
     */
    private static final Map<Integer, Warhammer2TitanNapeEntity> clientInstances = new HashMap<>();

    /**
     * Consumed by the next updateClientPosition, so one setRendererPosition call shields a single
     * tick.
     */
    private boolean rendererPositionedThisTick = false;
    private double syncedX, syncedY, syncedZ;
    private long lastSyncTick = -1;
    private static final int SYNC_TIMEOUT_TICKS = 10;

    public Warhammer2TitanNapeEntity(class_1299<? extends Warhammer2TitanNapeEntity> entityType, class_1937 level) {
        super((class_1299) entityType, level);
        this.field_5960 = true;
    }

    @Override
    protected void method_5959() {
    }

    /**
     * Same builder as the eye, but the first attribute is 100.0 instead of 50.0.
     */
    public static class_5132.class_5133 createAttributes() {
        return class_1308.method_26828()
                .method_26868(class_5134.field_23716, 100.0)
                .method_26868(class_5134.field_23719, 0.0)
                .method_26868(class_5134.field_23718, 1.0);
    }

    public void setParentTitan(Warhammer2TitanEntity parent) {
        super.setParentTitan(parent);
    }

    /**
     * The cast holds only while the parent was stored as Warhammer2TitanEntity through
     * setParentTitan above.
     */
    @Override
    public Warhammer2TitanEntity getParentTitan() {
        return (Warhammer2TitanEntity) super.getParentTitan();
    }

    @Override
    public void method_5773() {
        // Superclass tick first, then the branch chosen by method_8608, whose write is the last
        // position set this tick.
        super.method_5773();
        if (method_37908().method_8608()) {
            Warhammer2TitanEntity parent = getParentTitan();
            if (parent != null) clientInstances.put(parent.method_5628(), this);
            updateClientPosition();
        } else {
            updateServerPosition();
        }
    }

    private void updateServerPosition() {
        Warhammer2TitanEntity parent = getParentTitan();
        if (parent != null) {
            double angle = Math.toRadians(-parent.method_36454());
            // Both offsets are negated: the nape sits behind the titan. Example: yaw 90 gives angle
            // -π/2, offsetX 1.5 and offsetZ about 0.
            double offsetX = -Math.sin(angle) * NAPE_OFFSET_BACK;
            // At yaw 0, offsetZ is -1.5. The eye sits at +2.0 on the same axis, so the two parts
            // are 3.5 apart horizontally and 0.5 apart vertically.
            double offsetZ = -Math.cos(angle) * NAPE_OFFSET_BACK;

            double targetX = parent.method_23317() + offsetX;
            double targetY = parent.method_23318() + NAPE_HEIGHT_OFFSET;
            double targetZ = parent.method_23321() + offsetZ;

            this.method_5808(targetX, targetY, targetZ, parent.method_36454(), parent.method_36455());
        }
    }

    // Keeps the last renderer-supplied position for a short while when the renderer did not set one this tick
    private void updateClientPosition() {
        // A renderer position set since the last tick is kept as is, and the flag is reset.
        if (rendererPositionedThisTick) {
            rendererPositionedThisTick = false;
            return;
        }
        long currentTick = method_37908().method_8510();
        // A call stored at tick 200 is reapplied at ticks 201 to 209. At tick 210 the difference
        // reaches 10 and the position is left alone.
        if (currentTick - lastSyncTick < SYNC_TIMEOUT_TICKS) {
            this.method_5814(syncedX, syncedY, syncedZ);
        }
    }

    /**
     * Moves the nape immediately and records the tick for the ten-tick window in
     * updateClientPosition.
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
     * Null until a nape with that parent id has run the client branch.
     */
    public static Warhammer2TitanNapeEntity getClientInstance(int titanId) {
        return clientInstances.get(titanId);
    }

    /**
     * Fixed answers whatever the state: method_5863 returns true and method_5810 returns false.
     */
    @Override
    public boolean method_5863() {
        return true;
    }

    @Override
    public boolean method_5810() {
        return false;
    }

    /**
     * method_6087 and method_6070 have empty bodies, so their superclass code never runs for the
     * nape.
     */
    @Override
    protected void method_6087(class_1297 entity) {
    }

    @Override
    protected void method_6070() {
    }
}
