// Stand-in for daot.WarhammerTitanEyeEntity (host titan mod): the eye hit box of a War Hammer Titan.
package daot;

import net.minecraft.class_1299;
import net.minecraft.class_1937;

public class WarhammerTitanEyeEntity extends TitanPartEntity<WarhammerTitanEntity> {
    public WarhammerTitanEyeEntity(class_1299<? extends WarhammerTitanEyeEntity> type, class_1937 world) {
        super(type, world, WarhammerTitanEntity.class);
    }

    @Override
    protected double heightShare() {
        return 0.95;
    }
}
