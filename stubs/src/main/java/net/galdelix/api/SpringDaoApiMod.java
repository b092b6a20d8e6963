// Stand-in for the maker's API mod entry class (net.galdelix.api.SpringDaoApiMod).
package net.galdelix.api;

import net.minecraft.class_2960;

public final class SpringDaoApiMod {
    // Content ids (variant registry keys, supporter entity types) share the titans mod's namespace.
    private static final String NAMESPACE = "galdelix";

    private SpringDaoApiMod() {
    }

    public static class_2960 id(String path) {
        return class_2960.method_60655(NAMESPACE, path);
    }
}
