// Stand-in for the API mod's SupporterAccess, a paid-status check. Here no player is a supporter, ever.
package net.galdelix.api.supporter;

import net.minecraft.class_2561;
import net.minecraft.class_3222;

public final class SupporterAccess {
    private SupporterAccess() {
    }

    // The real mod sets up its supporter lookup here; the stand-in has no lookup to set up.
    public static void initialize() {
    }

    public static boolean canUseSupporterTitan(class_3222 player) {
        return false;
    }

    public static class_2561 supporterOnlyMessage() {
        return class_2561.method_43470("This Titan is only available to supporters.");
    }
}
