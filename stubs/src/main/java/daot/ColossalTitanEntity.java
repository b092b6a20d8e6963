// Stand-in for daot.ColossalTitanEntity (host titan mod): the Colossal Titan.
package daot;

import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1937;
import net.minecraft.class_243;

public class ColossalTitanEntity extends ShifterTitanEntity {
    public ColossalTitanEntity(class_1299<? extends ColossalTitanEntity> type, class_1937 world) {
        super(type, world);
    }

    /** 1 lets off the steam: living beings within 12 blocks, but for the titan, its riders and parts, are scalded and blown away. */
    @Override
    public void useAbility(int slot) {
        if (slot != 1) {
            super.useAbility(slot);
            return;
        }
        class_243 center = method_19538();
        for (class_1309 entity : method_37908().method_8390(class_1309.class, method_5829().method_1014(12.0),
                e -> e != this && e.method_5854() != this && !(e instanceof TitanPartEntity<?> part && part.getParentTitan() == this))) {
            entity.method_5643(new class_1282("inFire", this, this), 4.0F);
            class_243 away = entity.method_19538().method_1020(center);
            entity.method_18799(away.method_1021(1.5 / Math.max(1.0, Math.sqrt(away.method_1025(class_243.field_1353)))));
        }
    }

    @Override
    public TitanPowerType powerType() {
        return TitanPowerType.COLOSSAL;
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
