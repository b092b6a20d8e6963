// Stand-in for daot.CartShifterTitanEntity (host titan mod): the Cart Titan, an Attack Titan variant.
package daot;

import net.minecraft.class_1299;
import net.minecraft.class_1937;

public class CartShifterTitanEntity extends AttackTitanEntity {
    public CartShifterTitanEntity(class_1299<? extends CartShifterTitanEntity> type, class_1937 world) {
        super(type, world);
    }
}
