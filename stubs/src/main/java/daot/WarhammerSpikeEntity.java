// Stand-in for daot.WarhammerSpikeEntity (host titan mod): a hardened spike that wounds all but its owner's side.
package daot;

import java.util.UUID;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1937;

public class WarhammerSpikeEntity extends class_1297 {
    UUID ownerUUID;

    public WarhammerSpikeEntity(class_1299<? extends WarhammerSpikeEntity> type, class_1937 world) {
        super(type, world);
    }

    /** The owner itself, or a War Hammer Titan the owner shifted into. */
    public boolean isOwnerOrOwnedWarhammer(class_1297 target) {
        return ownerUUID != null && (ownerUUID.equals(target.method_5667())
                || target instanceof WarhammerTitanEntity titan && ownerUUID.equals(titan.getShifterUUID()));
    }

    /** On rising it wounds what stands on it; it crumbles after two seconds. */
    @Override
    public void method_5773() {
        super.method_5773();
        if (method_37908().method_8608()) return;
        if (field_6012 == 1) {
            for (class_1309 entity : method_37908().method_8390(class_1309.class, method_5829().method_1014(1.5),
                    e -> !isOwnerOrOwnedWarhammer(e))) {
                entity.method_5643(method_37908().method_48963().method_48830(), 15.0F);
            }
        }
        if (field_6012 >= 40) method_31472();
    }
}
