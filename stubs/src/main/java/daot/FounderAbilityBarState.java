// Stand-in for daot.FounderAbilityBarState (host titan mod): whether the Founder's own ability bar is shown.
package daot;

import net.minecraft.class_310;
import net.minecraft.class_746;

public final class FounderAbilityBarState {
    private FounderAbilityBarState() {
    }

    /** While the local player, holding the "founder" tag, rides something. */
    public static boolean isActive() {
        class_746 player = class_310.method_1551().field_1724;
        return player != null && player.method_5854() != null && player.method_5752().contains("founder");
    }
}
