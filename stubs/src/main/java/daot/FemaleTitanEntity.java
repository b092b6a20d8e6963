// Stand-in for daot.FemaleTitanEntity (host titan mod): the Female Titan.
package daot;

import net.minecraft.class_1282;
import net.minecraft.class_1299;
import net.minecraft.class_1937;
import net.minecraft.class_243;

public class FemaleTitanEntity extends ShifterTitanEntity {
    public FemaleTitanEntity(class_1299<? extends FemaleTitanEntity> type, class_1937 world) {
        super(type, world);
    }

    /** 3 is the summoning roar: the pure titans within 64 blocks come to the roaring titan (placed 4 blocks from it). */
    @Override
    public void useAbility(int slot) {
        if (slot != 3) {
            super.useAbility(slot);
            return;
        }
        for (TitanEntity pure : method_37908().method_8390(TitanEntity.class, method_5829().method_1014(64.0),
                t -> !(t instanceof ShifterTitanEntity) && t.method_5805())) {
            class_243 back = pure.method_19538().method_1020(method_19538());
            class_243 at = method_19538().method_1019(back.method_1021(4.0 / Math.max(4.0, Math.sqrt(back.method_1025(class_243.field_1353)))));
            pure.method_5808(at.field_1352, at.field_1351, at.field_1350, pure.method_36454(), 0.0F);
        }
    }

    @Override
    public TitanPowerType powerType() {
        return TitanPowerType.FEMALE;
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
}
