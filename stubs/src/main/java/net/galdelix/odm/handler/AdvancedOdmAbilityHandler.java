// Stand-in for the ODM mod's AdvancedOdmAbilityHandler: blade damage gains from the attacker's momentum.
package net.galdelix.odm.handler;

import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_243;

public final class AdvancedOdmAbilityHandler {
    private AdvancedOdmAbilityHandler() {
    }

    // The attacker's speed in blocks per tick adds that share of the damage; a standing attacker adds nothing.
    public static float applyMomentumBladeBonus(class_1282 source, float amount) {
        class_1297 attacker = source.method_5529();
        return attacker == null ? amount : amount * (1.0F + (float) Math.sqrt(attacker.velocity.method_1025(class_243.field_1353)));
    }
}
