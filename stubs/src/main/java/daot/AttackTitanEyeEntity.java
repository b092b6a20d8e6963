// Stand-in for daot.AttackTitanEyeEntity (host titan mod): the eye hit box of a titan.
package daot;

import net.minecraft.class_1299;
import net.minecraft.class_1937;

public class AttackTitanEyeEntity extends TitanPartEntity<TitanEntity> {
    public AttackTitanEyeEntity(class_1299<? extends AttackTitanEyeEntity> type, class_1937 world) {
        super(type, world, TitanEntity.class);
    }

    @Override
    protected double heightShare() {
        return 0.95;
    }
}
