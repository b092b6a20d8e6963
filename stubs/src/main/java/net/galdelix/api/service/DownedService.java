// Stand-in for the API mod's DownedService; NONE: nobody is ever downed.
package net.galdelix.api.service;

import net.minecraft.class_3222;

public interface DownedService {
    DownedService NONE = player -> false;

    boolean isDowned(class_3222 player);
}
