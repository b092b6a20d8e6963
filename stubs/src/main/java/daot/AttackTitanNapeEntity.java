// Stand-in for daot.AttackTitanNapeEntity (host titan mod): the nape of a titan; a hit there is a nape hit.
package daot;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_1299;
import net.minecraft.class_1937;

public class AttackTitanNapeEntity extends TitanPartEntity<TitanEntity> {
    private static final Map<Integer, AttackTitanNapeEntity> CLIENT_INSTANCES = new HashMap<>();

    public AttackTitanNapeEntity(class_1299<? extends AttackTitanNapeEntity> type, class_1937 world) {
        super(type, world, TitanEntity.class);
    }

    /** The client copy of the nape of the titan with this id, or null. */
    public static AttackTitanNapeEntity getClientInstance(int titanId) {
        return CLIENT_INSTANCES.get(titanId);
    }

    @Override
    public void method_5773() {
        super.method_5773();
        TitanEntity parent = getParentTitan();
        if (method_37908().method_8608() && parent != null) CLIENT_INSTANCES.put(parent.method_5628(), this);
    }

    @Override
    protected boolean isNape() {
        return true;
    }
}
