// Stand-in base of the host titan mod's shifter titans: a titan a player (its shifter) turns into and rides.
package daot;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.class_1259;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

public abstract class ShifterTitanEntity extends TitanEntity {
    private static final class_2940<Integer> TRANSFORMATION_TICKS = class_2945.method_12791(ShifterTitanEntity.class, class_2943.field_13327);
    private static final class_2940<Integer> DISMOUNT_TICKS = class_2945.method_12791(ShifterTitanEntity.class, class_2943.field_13327);
    private static final class_2940<Optional<UUID>> SHIFTER_UUID = class_2945.method_12791(ShifterTitanEntity.class, class_2943.field_13313);
    private boolean climbing;
    private AttackTitanNapeEntity napeEntity;
    protected class_1259 bossBar;

    protected ShifterTitanEntity(class_1299<? extends ShifterTitanEntity> type, class_1937 world) {
        super(type, world);
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        super.method_5693(builder);
        builder.method_56912(TRANSFORMATION_TICKS, 0).method_56912(DISMOUNT_TICKS, 0).method_56912(SHIFTER_UUID, Optional.empty());
    }

    public abstract TitanPowerType powerType();

    public UUID getShifterUUID() {
        return field_6011.method_12789(SHIFTER_UUID).orElse(null);
    }

    public void setShifterUUID(UUID shifterUUID) {
        field_6011.method_12778(SHIFTER_UUID, Optional.ofNullable(shifterUUID));
    }

    public int getTransformationTicks() {
        return field_6011.method_12789(TRANSFORMATION_TICKS);
    }

    public void setTransformationTicks(int ticks) {
        field_6011.method_12778(TRANSFORMATION_TICKS, ticks);
    }

    public boolean isTransforming() {
        return getTransformationTicks() > 0;
    }

    public boolean isDismounting() {
        return field_6011.method_12789(DISMOUNT_TICKS) > 0;
    }

    public boolean isDefeated() {
        return !method_5805();
    }

    /** A transforming titan takes no damage. */
    @Override
    public boolean method_5643(class_1282 source, float amount) {
        return !isTransforming() && super.method_5643(source, amount);
    }

    /** A transforming titan's nape cannot be cut yet. */
    @Override
    public void hurtFromNape(class_1282 source, float amount) {
        if (!isTransforming()) super.hurtFromNape(source, amount);
    }

    public boolean isTitanClimbing() {
        return climbing;
    }

    public boolean isMoving() {
        return method_23317() != field_6014 || method_23321() != field_5969;
    }

    /** The shifter riding the titan steers it. */
    public class_1309 method_5642() { // getControllingPassenger
        return method_31483() instanceof class_1309 rider && rider.method_5667().equals(getShifterUUID()) ? rider : null;
    }

    public AttackTitanNapeEntity getNapeEntity() {
        return napeEntity;
    }

    /** Spawns the nape, the titan's weak spot, which follows the titan. */
    public void spawnHitboxes() {
        napeEntity = (AttackTitanNapeEntity) DannysAot.ATTACK_TITAN_NAPE.method_5883(method_37908());
        if (napeEntity == null) return;
        napeEntity.setParentTitan(this);
        napeEntity.followParent();
        method_37908().method_8649(napeEntity);
    }

    /** The shifter takes its place in the titan. */
    public void onPlayerShift(class_1657 player) {
        player.method_5873(this, true);
        bossBar = new class_1259();
        bossBar.method_5413(class_2561.method_43470(powerType().getDisplayName()));
    }

    /** The shifter starts to leave the titan; the titan dissolves when it is done. */
    public void startDismounting(class_1657 player) {
        if (isDismountAllowed() && !isDismounting() && !isTransforming() && player.method_5854() == this) {
            field_6011.method_12778(DISMOUNT_TICKS, 20);
        }
    }

    public void cancelDismounting(class_1657 player) {
        field_6011.method_12778(DISMOUNT_TICKS, 0);
    }

    /** Abilities of the generic titan: 7 grabs or throws, 8 climbs, every other slot strikes around. */
    public void useAbility(int slot) {
        switch (slot) {
            case 7 -> grabOrThrow();
            case 8 -> method_5875(climbing = !climbing);
            default -> hitAround(6.0, 20.0F);
        }
    }

    @Override
    public void method_5773() {
        super.method_5773();
        if (method_37908().method_8608()) return;
        if (isTransforming()) {
            setTransformationTicks(getTransformationTicks() - 1);
            if (!isTransforming() && !climbing) method_5875(false);
        }
        int dismount = field_6011.method_12789(DISMOUNT_TICKS);
        if (dismount > 0) {
            field_6011.method_12778(DISMOUNT_TICKS, dismount - 1);
            if (dismount == 1 && method_31483() instanceof class_3222 rider) {
                TitanPowerHelper.revertPlayerToHuman(rider, this, (class_3218) method_37908());
            }
        }
    }

    /** However the titan goes, its shifter comes out and its nape goes with it. */
    @Override
    public void method_5650(class_1297.class_5529 reason) {
        if (!method_37908().method_8608() && method_31483() instanceof class_3222 rider) {
            rider.method_5848();
            rider.method_5648(false);
        }
        if (napeEntity != null) napeEntity.method_31472();
        super.method_5650(reason);
    }
}
