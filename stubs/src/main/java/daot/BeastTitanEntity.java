// Stand-in for daot.BeastTitanEntity (host titan mod): the Beast Titan.
package daot;

import net.minecraft.class_1282;
import net.minecraft.class_1299;
import net.minecraft.class_1937;

public class BeastTitanEntity extends ShifterTitanEntity {
    public BeastTitanEntity(class_1299<? extends BeastTitanEntity> type, class_1937 world) {
        super(type, world);
    }

    @Override
    public TitanPowerType powerType() {
        return TitanPowerType.BEAST;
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
    public int getTransformationTicks() {
        return super.getTransformationTicks();
    }

    @Override
    public void setTransformationTicks(int ticks) {
        super.setTransformationTicks(ticks);
    }
}
