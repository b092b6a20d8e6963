// Stand-in for Minecraft's NbtCompound (class_2487).
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class class_2487 {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public void method_10569(String key, int value) { // putInt
        values.put(key, value);
    }

    public int method_10550(String key) { // getInt (0 when absent)
        return values.get(key) instanceof Integer value ? value : 0;
    }

    /**
     * Keeps the UUID object itself, where Minecraft stores an array of four ints.
     */
    public void method_25927(String key, UUID value) { // putUuid
        values.put(key, value);
    }

    public UUID method_25926(String key) { // getUuid
        if (!(values.get(key) instanceof UUID value)) {
            throw new IllegalArgumentException("No UUID under '" + key + "'");
        }
        return value;
    }

    public boolean method_25928(String key) { // containsUuid
        return values.get(key) instanceof UUID;
    }
}
