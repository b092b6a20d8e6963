// Stand-in for Minecraft's ParticleManager (class_702): a particle is made only by the factory registered for
// its type (a type with none is reported once, and nothing is made). No rendering: the particles made are kept
// as "id x y z" lines until the launcher takes them.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class class_702 {
    private final Map<class_2396<?>, class_707<?>> factories = new HashMap<>();
    private final Set<class_2394> reported = new HashSet<>();
    public final List<String> made = new ArrayList<>();

    public <T extends class_2394> void method_3043(class_2396<T> type, class_707<T> factory) { // registerFactory
        factories.put(type, factory);
    }

    @SuppressWarnings("unchecked")
    public class_703 method_3056(class_2394 effect, double x, double y, double z, double velocityX, double velocityY, double velocityZ) { // addParticle
        class_707<class_2394> factory = (class_707<class_2394>) factories.get(effect); // a simple type is its own effect
        class_2960 id = effect instanceof class_2400 type ? class_7923.field_41180.method_10221(type) : null;
        if (factory == null) {
            if (reported.add(effect)) System.err.println("[Particles] No particle factory registered for " + id + ": none is made");
            return null;
        }
        class_703 particle = factory.method_3090(effect, class_310.method_1551().field_1687, x, y, z, velocityX, velocityY, velocityZ);
        if (particle != null) made.add(String.format("%s %.2f %.2f %.2f", id, particle.field_3874, particle.field_3854, particle.field_3871));
        return particle;
    }
}
