// Stand-in for daot.MCACompat (host titan mod): villager creation (a plain vanilla villager here).
package daot;

import net.minecraft.class_1299;
import net.minecraft.class_1646;
import net.minecraft.class_3218;

public final class MCACompat {
    private MCACompat() {
    }

    public static class_1646 createVillager(class_3218 world) {
        return (class_1646) class_1299.field_6077.method_5883(world);
    }
}
