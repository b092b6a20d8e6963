// Stand-in for the ODM mod's AdvancedOdmAbilityHandler (its momentum rule is unknown here).
package net.galdelix.odm.handler;

import net.minecraft.class_1282;

public final class AdvancedOdmAbilityHandler {
    private AdvancedOdmAbilityHandler() {
    }

    // The bonus comes from an advanced ODM ability nobody has without that mod, so the amount is unchanged.
    public static float applyMomentumBladeBonus(class_1282 source, float amount) {
        return amount;
    }
}
