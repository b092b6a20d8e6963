// Stand-in for the progression mod's SkillProgressionHandler (its skill rules are unknown here).
package net.galdelix.progression.handler;

import net.minecraft.class_1282;
import net.minecraft.class_1309;

public final class SkillProgressionHandler {
    private SkillProgressionHandler() {
    }

    // The real mod may gate or scale nape hits on Pure Titans by skill; here the hit is applied as given.
    public static boolean handlePureTitanNapeHit(class_1309 target, class_1282 source, float amount) {
        return target.method_5643(source, amount);
    }

    // The real mod's skill-based swing scaling is unknown; without skills the amount is unchanged.
    public static float modifyCustomBladeSwingDamage(class_1309 target, class_1282 source, float amount) {
        return amount;
    }
}
