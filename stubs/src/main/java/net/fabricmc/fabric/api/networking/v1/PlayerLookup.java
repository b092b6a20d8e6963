// Stand-in for Fabric API's PlayerLookup.
package net.fabricmc.fabric.api.networking.v1;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

public final class PlayerLookup {
    private static final int VIEW_DISTANCE_CHUNKS = 10;

    private PlayerLookup() {}

    /** The world's players whose view distance holds the chunk at pos. */
    public static Collection<class_3222> tracking(class_3218 world, class_2338 pos) {
        List<class_3222> out = new ArrayList<>();
        for (class_3222 player : world.method_18456()) {
            int dx = Math.abs(((int) Math.floor(player.method_23317()) >> 4) - (pos.method_10263() >> 4));
            int dz = Math.abs(((int) Math.floor(player.method_23321()) >> 4) - (pos.method_10260() >> 4));
            // Fixed 10-chunk square; Fabric API asks the server's chunk tracking, set by its view
            // distance.
            if (Math.max(dx, dz) <= VIEW_DISTANCE_CHUNKS) out.add(player);
        }
        return out;
    }
}
