package net.galdelix.titans.entity;

import daot.AttackTitanEyeEntity;
import daot.TitanEntity;

import net.minecraft.class_1299;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_5132;

/**
 * The eye hit part of the Founding Titan. It follows the titan, or for a short while the point the
 * shifter's client measured on the model (FoundingTitanHitboxSyncPacket).
 */
public class FoundingTitanEyeEntity extends AttackTitanEyeEntity {
    private static final int SYNC_TIMEOUT_TICKS = 10;
    private class_243 syncedPosition;
    private long syncedAt;

    public FoundingTitanEyeEntity(class_1299<? extends FoundingTitanEyeEntity> type, class_1937 world) {
        super(type, world);
    }

    public static class_5132.class_5133 createAttributes() {
        return TitanEntity.createAttributes();
    }

    public void setSyncedPosition(double x, double y, double z) {
        syncedPosition = new class_243(x, y, z);
        syncedAt = method_37908().method_8510();
        method_5814(x, y, z);
    }

    @Override
    public void method_5773() {
        super.method_5773();
        if (syncedPosition != null && !method_31481() && method_37908().method_8510() - syncedAt < SYNC_TIMEOUT_TICKS) {
            method_5814(syncedPosition.field_1352, syncedPosition.field_1351, syncedPosition.field_1350);
        }
    }
}
