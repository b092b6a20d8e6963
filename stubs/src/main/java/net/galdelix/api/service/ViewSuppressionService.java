// Stand-in for the API mod's ViewSuppressionService (the titans mod's client registers it).
package net.galdelix.api.service;

import net.minecraft.class_1657;

public interface ViewSuppressionService {
    boolean isSuppressed(class_1657 player, Overlay overlay);

    enum Overlay {
        MEDICAL_TRAUMA
    }
}
