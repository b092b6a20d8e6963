// Stand-in for the API mod's MedicalDamageService; NONE records nothing.
package net.galdelix.api.service;

import net.minecraft.class_1282;
import net.minecraft.class_3222;

public interface MedicalDamageService {
    MedicalDamageService NONE = (player, source, amount, confirmedDamage) -> {
    };

    void recordDamage(class_3222 player, class_1282 source, float amount, float confirmedDamage);
}
