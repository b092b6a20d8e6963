// Stand-in for daot.TitanEntity (host titan mod): a titan; it can grab a living entity, then eat or throw it.
package daot;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1588;
import net.minecraft.class_1937;
import net.minecraft.class_1282;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_5132;
import net.minecraft.class_5134;

public class TitanEntity extends class_1588 {
    private static final int GRAB_TICKS = 20;
    private static final int EAT_TICKS = 40;
    class_1309 eatingTarget;
    boolean grabPhaseComplete;
    int eatTicks;
    private boolean eating;
    private int eatingTargetId = -1;
    private boolean dismountAllowed = true;
    private int throwTicks;

    public TitanEntity(class_1299<? extends TitanEntity> type, class_1937 world) {
        super(type, world);
    }

    public static class_5132.class_5133 createAttributes() {
        return class_1308.method_26828()
                .method_26868(class_5134.field_23716, 500.0)
                .method_26868(class_5134.field_23719, 0.25)
                .method_26868(class_5134.field_23718, 1.0);
    }

    public boolean isEating() {
        return eating;
    }

    private void setEating(boolean eating) {
        this.eating = eating;
    }

    private void setEatingTargetId(int id) {
        eatingTargetId = id;
    }

    private int getEatingTargetId() {
        return eatingTargetId;
    }

    private void setDismountAllowed(boolean allowed) {
        dismountAllowed = allowed;
    }

    boolean isDismountAllowed() {
        return dismountAllowed;
    }

    private void cancelEating() {
        eatingTarget = null;
        grabPhaseComplete = false;
        eatTicks = 0;
        setEating(false);
        setEatingTargetId(-1);
        setDismountAllowed(true);
    }

    /** The living being held or being eaten, or null. */
    public class_1309 getEatingTarget() {
        return eatingTarget;
    }

    public boolean isGrabbing() {
        return eating && !grabPhaseComplete;
    }

    public boolean isThrowing() {
        return throwTicks > 0;
    }

    /** Throws what is held, or grabs the nearest living entity within reach (then eats it). */
    void grabOrThrow() {
        if (eatingTarget != null) {
            class_1309 thrown = eatingTarget;
            cancelEating();
            throwTicks = 10;
            thrown.method_18799(method_5720().method_1021(2.0));
            return;
        }
        class_1309 target = nearest(6.0);
        if (target == null) return;
        eatingTarget = target;
        setEating(true);
        setEatingTargetId(target.method_5628());
        setDismountAllowed(false);
    }

    /** The nearest living entity within the range that is not this titan, its rider or a titan part. */
    class_1309 nearest(double range) {
        class_1309 best = null;
        for (class_1309 entity : method_37908().method_8390(class_1309.class, method_5829().method_1014(range), this::isVictim)) {
            if (best == null || method_5858(entity) < method_5858(best)) best = entity;
        }
        return best;
    }

    boolean isVictim(class_1297 entity) {
        return entity != this && entity.method_5805() && entity.method_5854() != this
                && !(entity instanceof TitanPartEntity<?> part && part.getParentTitan() == this);
    }

    /** Deals the damage to every victim within the radius; returns how many were hit. */
    int hitAround(double radius, float damage) {
        int hits = 0;
        for (class_1309 entity : method_37908().method_8390(class_1309.class, method_5829().method_1014(radius), this::isVictim)) {
            if (entity != eatingTarget && entity.method_5643(method_37908().method_48963().method_48812(this), damage)) hits++;
        }
        return hits;
    }

    /** A hit on the nape: heavy damage, past any damage override of the titan's own class. */
    public void hurtFromNape(class_1282 source, float amount) {
        super.method_5643(source, amount * 10.0F);
    }

    @Override
    public void method_5773() {
        super.method_5773();
        if (throwTicks > 0) throwTicks--;
        if (!eating || method_37908().method_8608()) return;
        if (eatingTarget == null || !eatingTarget.method_5805()) {
            cancelEating();
            return;
        }
        class_243 mouth = method_19538().method_1031(0.0, method_17682() * 0.85, 0.0);
        eatingTarget.method_5808(mouth.field_1352, mouth.field_1351, mouth.field_1350, eatingTarget.method_36454(), 0.0F);
        if (++eatTicks >= GRAB_TICKS) grabPhaseComplete = true;
        if (eatTicks >= EAT_TICKS) {
            class_1309 eaten = eatingTarget;
            cancelEating();
            TitanPowerHelper.handleEatingCompletion(this, eaten, (class_3218) method_37908());
        }
    }

    @Override
    public void method_5650(class_1297.class_5529 reason) {
        cancelEating();
        super.method_5650(reason);
    }
}
