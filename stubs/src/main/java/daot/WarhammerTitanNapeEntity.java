// Stand-in for daot.WarhammerTitanNapeEntity (host titan mod): the nape of a War Hammer Titan.
package daot;

import net.minecraft.class_1299;
import net.minecraft.class_1937;

public class WarhammerTitanNapeEntity extends TitanPartEntity<WarhammerTitanEntity> {
    public WarhammerTitanNapeEntity(class_1299<? extends WarhammerTitanNapeEntity> type, class_1937 world) {
        super(type, world, WarhammerTitanEntity.class);
    }

    @Override
    protected boolean isNape() {
        return true;
    }
}
