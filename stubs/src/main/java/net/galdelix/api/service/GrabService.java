// Stand-in for the API mod's GrabService (implemented by the titans mod).
package net.galdelix.api.service;

import net.minecraft.class_3222;

public interface GrabService {
    boolean isGrabbed(class_3222 player);

    boolean tryEmergencyEscape(class_3222 player);

    void tryRescueRelease(class_3222 player);
}
