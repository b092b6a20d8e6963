// Stand-in for daot.WarhammerTitanEntity (host titan mod): the War Hammer Titan; it raises hardened spikes.
package daot;

import net.minecraft.class_1282;
import net.minecraft.class_1299;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_243;

public class WarhammerTitanEntity extends ShifterTitanEntity {
    public WarhammerTitanEntity(class_1299<? extends WarhammerTitanEntity> type, class_1937 world) {
        super(type, world);
    }

    @Override
    public TitanPowerType powerType() {
        return TitanPowerType.WARHAMMER;
    }

    /** 4, 5 and 8 raise a spike 6 blocks ahead; other slots as any titan. */
    @Override
    public void useAbility(int slot) {
        if (slot != 4 && slot != 5 && slot != 8) {
            super.useAbility(slot);
            return;
        }
        WarhammerSpikeEntity spike = (WarhammerSpikeEntity) DannysAot.WARHAMMER_SPIKE.method_5883(method_37908());
        if (spike == null) return;
        class_243 at = method_19538().method_1019(method_5720().method_1021(6.0));
        spike.method_5808(at.field_1352, at.field_1351, at.field_1350, method_36454(), 0.0F);
        spike.ownerUUID = getShifterUUID();
        method_37908().method_8649(spike);
    }

    @Override
    public void startDismounting(class_1657 player) {
        super.startDismounting(player);
    }

    @Override
    public void cancelDismounting(class_1657 player) {
        super.cancelDismounting(player);
    }

    @Override
    public boolean isDismounting() {
        return super.isDismounting();
    }

    @Override
    public void method_5773() {
        super.method_5773();
    }

    @Override
    public boolean method_5643(class_1282 source, float amount) {
        return super.method_5643(source, amount);
    }

    @Override
    public void hurtFromNape(class_1282 source, float amount) {
        super.hurtFromNape(source, amount);
    }
}
