// Stand-in for Minecraft's DataTracker (class_2945): an entity's synced values, keyed by TrackedData.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class class_2945 {
    private static final AtomicInteger NEXT_ID = new AtomicInteger();
    private final Map<class_2940<?>, Object> values;

    private class_2945(Map<class_2940<?>, Object> values) {
        this.values = values;
    }

    public static <T> class_2940<T> method_12791(Class<?> entityClass, class_2941<T> handler) { // registerData
        // This stub takes ids from one global counter and ignores both arguments, while Minecraft
        // numbers ids per entity class hierarchy.
        return new class_2940<>(NEXT_ID.getAndIncrement());
    }

    @SuppressWarnings("unchecked")
    public <T> T method_12789(class_2940<T> data) { // get
        if (!values.containsKey(data)) {
            throw new IllegalArgumentException("Tracked data " + data + " was not added in initDataTracker");
        }
        return (T) values.get(data);
    }

    public <T> void method_12778(class_2940<T> data, T value) { // set
        method_12789(data);
        // This stub never notifies the entity of the change, unlike Minecraft, which calls its
        // onTrackedDataSet when the value differs.
        values.put(data, value);
    }

    // Takes the other tracker's values for the keys both have (the connection syncs a client copy).
    public void copyFrom(class_2945 other) {
        other.values.forEach((data, value) -> values.replace(data, value));
    }

    public static class class_9222 { // Builder
        private final Map<class_2940<?>, Object> values = new HashMap<>();

        public class_9222(class_1297 entity) {
        }

        public <T> class_2945.class_9222 method_56912(class_2940<T> data, T value) { // add
            if (values.putIfAbsent(data, value) != null) {
                throw new IllegalArgumentException("Duplicate tracked data " + data);
            }
            return this;
        }

        public class_2945 build() {
            return new class_2945(values);
        }
    }
}
