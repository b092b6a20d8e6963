// Stand-in for Minecraft's RegistryEntry (class_6880); here an entry only holds its value.
package net.minecraft;

public interface class_6880<T> {
    record class_6881<T>(T value) implements class_6880<T> { // Direct
        @Override
        public String toString() {
            return String.valueOf(value);
        }
    }
}
