// Stand-in for Minecraft's Registry (class_2378): ids to values and back.
package net.minecraft;

import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

public interface class_2378<T> {
    class_2960 method_10221(T value); // getId

    T method_10223(class_2960 id); // get

    default Optional<T> method_17966(class_2960 id) { // getOrEmpty
        return Optional.ofNullable(method_10223(id));
    }

    void add(class_2960 id, T value);

    static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T entry) { // register
        registry.add(id, entry);
        return entry;
    }

    final class Simple<T> implements class_2378<T> {
        private final String name;
        private final Map<class_2960, T> values = new LinkedHashMap<>();
        private final Map<T, class_2960> ids = new IdentityHashMap<>();

        public Simple(String name) {
            this.name = name;
        }

        @Override
        public class_2960 method_10221(T value) { // getId
            return ids.get(value);
        }

        @Override
        public T method_10223(class_2960 id) { // get
            return values.get(id);
        }

        /**
         * This stub never freezes, so entries can be added at any time, unlike Minecraft's
         * registries, which reject additions once frozen after startup.
         */
        @Override
        public void add(class_2960 id, T value) {
            if (values.containsKey(id) || ids.containsKey(value)) {
                throw new IllegalStateException("Adding duplicate key or value '" + id + "' to registry " + name);
            }
            values.put(id, value);
            ids.put(value, id);
        }
    }
}
