package net.galdelix.titans.entity;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1937;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;

/** A solid slab on a titan (TitanCollisionLayout.Part) that others can stand on; it follows its titan and goes with it. */
public class TitanCollisionPartEntity extends class_1297 {
    private static final class_2940<Integer> OWNER_ID = class_2945.method_12791(TitanCollisionPartEntity.class, class_2943.field_13327);
    private static final class_2940<Integer> PART = class_2945.method_12791(TitanCollisionPartEntity.class, class_2943.field_13327);

    public TitanCollisionPartEntity(class_1299<? extends TitanCollisionPartEntity> type, class_1937 world) {
        super(type, world);
        this.field_5960 = true;
        method_5875(true);
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        builder.method_56912(OWNER_ID, -1);
        builder.method_56912(PART, 0);
    }

    void attach(class_1309 owner, TitanCollisionLayout.Part part) {
        field_6011.method_12778(OWNER_ID, owner.method_5628());
        field_6011.method_12778(PART, part.ordinal());
        follow(owner);
    }

    public class_1309 getOwner() {
        return method_37908().method_8469(field_6011.method_12789(OWNER_ID)) instanceof class_1309 owner ? owner : null;
    }

    private void follow(class_1309 owner) {
        class_238 box = TitanCollisionLayout.Part.values()[field_6011.method_12789(PART)].box(TitanCollisionLayout.capture(owner));
        method_5808((box.minX + box.maxX) / 2, box.minY, (box.minZ + box.maxZ) / 2, owner.field_6283, 0.0F);
    }

    @Override
    public void method_5773() {
        super.method_5773();
        if (method_37908().method_8608()) return;
        class_1309 owner = getOwner();
        if (owner == null || !owner.method_5805()) method_31472();
        else follow(owner);
    }

    @Override
    public boolean method_30948() {
        return true;
    }

    /** A titan does not collide with its own parts, nor do its riders or its other parts. */
    public static boolean shouldIgnoreCollision(class_1297 self, class_1297 other) {
        return belongsWith(self, other) || belongsWith(other, self);
    }

    private static boolean belongsWith(class_1297 part, class_1297 entity) {
        class_1309 owner = part instanceof TitanCollisionPartEntity collisionPart ? collisionPart.getOwner() : null;
        return owner != null && (entity == owner || owner.method_5626(entity)
                || entity instanceof TitanCollisionPartEntity other && other.getOwner() == owner);
    }

    /** Carries an entity standing on the titan with this id by the titan's motion. */
    public static void moveWithPlatform(class_1297 entity, int ownerId, class_243 displacement) {
        if (entity.method_37908().method_8469(ownerId) == null) return;
        class_243 to = entity.method_19538().method_1019(displacement);
        entity.method_5814(to.field_1352, to.field_1351, to.field_1350);
    }

    // Parts are not kept: a titan gets new ones when it is loaded.
    @Override
    protected void method_5749(class_2487 tag) {
    }

    @Override
    protected void method_5652(class_2487 tag) {
    }
}
