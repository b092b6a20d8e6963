// Stand-in for daot.AttackTitanGrabEntity (host titan mod): the grab hit box of a titan.
package daot;

import net.minecraft.class_1299;
import net.minecraft.class_1937;

public class AttackTitanGrabEntity extends TitanPartEntity<TitanEntity> {
    public AttackTitanGrabEntity(class_1299<? extends AttackTitanGrabEntity> type, class_1937 world) {
        super(type, world, TitanEntity.class);
    }

    @Override
    protected double heightShare() {
        return 0.6;
    }
}
