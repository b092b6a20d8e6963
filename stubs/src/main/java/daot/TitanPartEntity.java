// Stand-in base of the host titan mod's titan parts (nape, eye, grab): a hit box that follows its titan.
package daot;

import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1937;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;

public abstract class TitanPartEntity<T extends TitanEntity> extends class_1308 {
    private static final class_2940<Integer> PARENT_ID = class_2945.method_12791(TitanPartEntity.class, class_2943.field_13327);
    private final Class<T> parentClass;

    protected TitanPartEntity(class_1299<? extends TitanPartEntity<T>> type, class_1937 world, Class<T> parentClass) {
        super(type, world);
        this.parentClass = parentClass;
        this.field_5960 = true;
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        super.method_5693(builder);
        builder.method_56912(PARENT_ID, -1);
    }

    public void setParentTitan(T parent) {
        field_6011.method_12778(PARENT_ID, parent.method_5628());
    }

    public T getParentTitan() {
        class_1297 parent = method_37908().method_8469(field_6011.method_12789(PARENT_ID));
        return parentClass.isInstance(parent) ? parentClass.cast(parent) : null;
    }

    /** Height of the part above its titan's feet, as a share of the titan's height. */
    protected double heightShare() {
        return 0.9;
    }

    void followParent() {
        T parent = getParentTitan();
        if (parent != null) {
            method_5808(parent.method_23317(), parent.method_23318() + parent.method_17682() * heightShare(),
                    parent.method_23321(), parent.method_36454(), parent.method_36455());
        }
    }

    @Override
    public void method_5773() {
        super.method_5773();
        if (method_37908().method_8608()) return;
        if (getParentTitan() == null || getParentTitan().method_31481()) method_31472();
        else followParent();
    }

    /** Whether a hit here is a nape hit. */
    protected boolean isNape() {
        return false;
    }

    /** A hit on the part is a hit on its titan; on the nape, a nape hit (a player's swing lands later). */
    @Override
    public boolean method_5643(class_1282 source, float amount) {
        T parent = getParentTitan();
        if (parent == null) return false;
        if (!isNape()) return parent.method_5643(source, amount);
        if (!BladeAttackTracker.track(this, source, amount)) parent.hurtFromNape(source, amount);
        return true;
    }

    @Override
    public boolean method_5810() {
        return false;
    }
}
