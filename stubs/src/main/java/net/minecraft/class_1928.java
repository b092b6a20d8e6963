// Stand-in for Minecraft's GameRules (class_1928): registered rule keys, and one rule value per key.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;
import net.minecraft.server.MinecraftServer;

public class class_1928 {
    private static final Map<class_4313<?>, class_4314<?>> TYPES = new HashMap<>();
    private final Map<class_4313<?>, class_4315<?>> rules = new HashMap<>();

    public static <T extends class_4315<T>> class_4313<T> method_8359(String name, class_5198 category, class_4314<T> type) { // register
        class_4313<T> key = new class_4313<>(name);
        if (TYPES.keySet().stream().anyMatch(k -> k.name.equals(name))) {
            throw new IllegalStateException("Duplicate game rule registration for " + name);
        }
        TYPES.put(key, type);
        return key;
    }

    @SuppressWarnings("unchecked")
    public <T extends class_4315<T>> T method_20746(class_4313<T> key) { // get
        return (T) rules.computeIfAbsent(key, k -> {
            class_4314<?> type = TYPES.get(k);
            if (type == null) {
                throw new IllegalArgumentException("Unregistered game rule " + k);
            }
            return type.factory.get();
        });
    }

    public boolean method_8355(class_4313<class_4310> key) { // getBoolean
        return method_20746(key).value;
    }

    public int method_8356(class_4313<class_4312> key) { // getInt
        return method_20746(key).value;
    }

    public static class class_4310 extends class_4315<class_4310> { // BooleanRule
        private boolean value;

        private class_4310(boolean value) {
            this.value = value;
        }

        public static class_4314<class_4310> method_20759(boolean initialValue) { // create
            return new class_4314<>(() -> new class_4310(initialValue));
        }

        /**
         * Only stores the value, and the server argument is ignored, unlike Minecraft, where set
         * also hands it to the rule's change callback.
         */
        public void method_20758(boolean value, MinecraftServer server) { // set
            this.value = value;
        }
    }

    public static class class_4312 extends class_4315<class_4312> { // IntRule
        private int value;

        private class_4312(int value) {
            this.value = value;
        }

        public static class_4314<class_4312> method_20768(int initialValue) { // create
            return new class_4314<>(() -> new class_4312(initialValue));
        }

        /**
         * Likewise the server is ignored and no change callback runs.
         */
        public void method_35236(int value, MinecraftServer server) { // set
            this.value = value;
        }
    }

    /**
     * Keys compare by identity here, unlike Minecraft, whose keys are equal by name.
     */
    public static final class class_4313<T extends class_4315<T>> { // Key
        private final String name;

        private class_4313(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    public static final class class_4314<T extends class_4315<T>> { // Type: makes a rule with its default value
        private final Supplier<T> factory;

        private class_4314(Supplier<T> factory) {
            this.factory = factory;
        }
    }

    public abstract static class class_4315<T extends class_4315<T>> { // Rule
    }

    public enum class_5198 { // Category
        field_24094 /* PLAYER */
    }
}
