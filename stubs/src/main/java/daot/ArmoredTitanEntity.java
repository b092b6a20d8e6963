// Stand-in for daot.ArmoredTitanEntity (host titan mod): the Armored Titan.
package daot;

import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1937;
import net.minecraft.class_243;

public class ArmoredTitanEntity extends ShifterTitanEntity {
    public ArmoredTitanEntity(class_1299<? extends ArmoredTitanEntity> type, class_1937 world) {
        super(type, world);
    }

    /** 4 is the breach: the titan charges ahead, and what stands within 4 blocks of a point 5 ahead is struck and flung on. */
    @Override
    public void useAbility(int slot) {
        if (slot != 4) {
            super.useAbility(slot);
            return;
        }
        class_243 ahead = class_243.method_1030(0.0F, method_36454());
        class_243 front = method_19538().method_1019(ahead.method_1021(5.0));
        method_18799(ahead.method_1021(1.5));
        for (class_1309 entity : method_37908().method_8390(class_1309.class, null, e -> e != this && e.method_5854() != this
                && !(e instanceof TitanPartEntity<?> part && part.getParentTitan() == this) && e.method_19538().method_1025(front) <= 16.0)) {
            entity.method_5643(method_37908().method_48963().method_48812(this), 20.0F);
            entity.method_18799(ahead.method_1021(2.0));
        }
    }

    @Override
    public TitanPowerType powerType() {
        return TitanPowerType.ARMORED;
    }

    @Override
    public boolean method_5643(class_1282 source, float amount) {
        return super.method_5643(source, amount);
    }

    @Override
    public void hurtFromNape(class_1282 source, float amount) {
        super.hurtFromNape(source, amount);
    }

    @Override
    public boolean isDismounting() {
        return super.isDismounting();
    }

    @Override
    public void method_5650(class_1297.class_5529 reason) {
        super.method_5650(reason);
    }
}
