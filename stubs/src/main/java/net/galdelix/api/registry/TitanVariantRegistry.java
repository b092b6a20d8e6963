// Stand-in for the API mod's TitanVariantRegistry: variants registered by id, matched and transformed by their handlers.
package net.galdelix.api.registry;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.class_1297;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

public final class TitanVariantRegistry {
    private static final Map<class_2960, Descriptor> DESCRIPTORS = new LinkedHashMap<>();
    private static final Map<class_2960, TransformationHandler> HANDLERS = new LinkedHashMap<>();

    private TitanVariantRegistry() {
    }

    public static void register(class_2960 id, Descriptor descriptor, TransformationHandler handler) {
        if (DESCRIPTORS.containsKey(id) || findByCommandName(descriptor.commandName()).isPresent()) {
            throw new IllegalStateException("Titan variant already registered: " + id);
        }
        DESCRIPTORS.put(id, descriptor);
        HANDLERS.put(id, handler);
    }

    // In registration order.
    public static Collection<Map.Entry<class_2960, Descriptor>> entries() {
        return Collections.unmodifiableMap(DESCRIPTORS).entrySet();
    }

    public static Optional<Descriptor> findByCommandName(String commandName) {
        return DESCRIPTORS.values().stream().filter(d -> d.commandName().equals(commandName)).findFirst();
    }

    // The first handler (in registration order) that matches the player transforms; false when none matches.
    public static boolean tryTransform(TransformationContext context) {
        for (TransformationHandler handler : HANDLERS.values()) {
            if (handler.matches(context.player())) {
                return handler.transform(context);
            }
        }
        return false;
    }

    public record Descriptor(String commandName, String group, boolean supporterOnly, String powerFamily,
                             String abilityFamily, String entityPath, String displayName, String shortLabel,
                             int syringeTextureId) {
    }

    public interface TransformationHandler {
        boolean matches(class_3222 player);

        boolean transform(TransformationContext context);
    }

    public record TransformationContext(class_3222 player, class_3218 level, double x, double y, double z, float yaw,
                                        Runnable prepare, Finisher finisher) {
    }

    @FunctionalInterface
    public interface Finisher {
        void finish(class_1297 titan, double radius, float damage, double knockback, int soundType, int invisibilityTicks);
    }
}
