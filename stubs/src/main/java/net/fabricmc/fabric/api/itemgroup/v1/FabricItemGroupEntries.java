// Stand-in for Fabric API's FabricItemGroupEntries: adds to the group's entries it wraps.
package net.fabricmc.fabric.api.itemgroup.v1;

import net.minecraft.class_1761;
import net.minecraft.class_1792;

public class FabricItemGroupEntries implements class_1761.class_7704 {
    private final class_1761.class_7704 parent;

    public FabricItemGroupEntries(class_1761.class_7704 parent) {
        this.parent = parent;
    }

    @Override
    public void method_45421(class_1792 item) {
        parent.method_45421(item);
    }
}
