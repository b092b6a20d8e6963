// Stand-in for the API mod's service registry (net.galdelix.api.service.SpringDaoServices).
package net.galdelix.api.service;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

public final class SpringDaoServices {
    private static final Map<Class<?>, Object> SERVICES = new LinkedHashMap<>();

    private SpringDaoServices() {
    }

    // A later registration for the same type replaces the earlier one.
    public static <T> void register(Class<T> type, T service) {
        SERVICES.put(Objects.requireNonNull(type), type.cast(Objects.requireNonNull(service)));
    }

    public static <T> Optional<T> find(Class<T> type) {
        return Optional.ofNullable(type.cast(SERVICES.get(type)));
    }

    public static <T> T getOrDefault(Class<T> type, T fallback) {
        return find(type).orElse(fallback);
    }
}
