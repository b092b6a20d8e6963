// Stand-in for the API mod's DeathAttributionService (implemented by the titans mod).
package net.galdelix.api.service;

import net.minecraft.class_1282;
import net.minecraft.class_3222;

public interface DeathAttributionService {
    void capturePendingDeath(class_3222 player, class_1282 source);

    void clearPendingDeath(class_3222 player);
}
