package net.galdelix.titans.util;

import net.minecraft.class_1309;
import net.minecraft.class_1937;

/**
 * True only when the entity carries the exact, case-sensitive tag "viltrumite".
 */
public class ViltrumiteNapeBypass {
    
    /**
     * Check if the attacker is a Viltrumite
     */
    public static boolean isViltrumiteAttacker(class_1309 entity, class_1937 level) {
        // Viltrumites carry the "viltrumite" scoreboard tag
        if (entity.method_5752().contains("viltrumite")) {
            return true;
        }
        
        return false;
    }
}
