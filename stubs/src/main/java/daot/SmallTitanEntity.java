// Stand-in for daot.SmallTitanEntity (host titan mod): a pure (mindless) titan.
package daot;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1937;

public class SmallTitanEntity extends TitanEntity {
    public SmallTitanEntity(class_1299<? extends SmallTitanEntity> type, class_1937 world) {
        super(type, world);
    }

    @Override
    public void method_5650(class_1297.class_5529 reason) {
        super.method_5650(reason);
    }
}
