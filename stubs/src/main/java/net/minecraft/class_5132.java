// Stand-in for Minecraft's DefaultAttributeContainer (class_5132): base values per attribute.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_5132 {
    // The default attributes of each living entity type: filled by Fabric's
    // FabricDefaultAttributeRegistry.register (and here for the player), read by class_1309's constructor.
    public static final Map<class_1299<?>, class_5132> DEFAULTS = new HashMap<>();
    private final Map<class_6880<?>, Double> values;

    static {
        DEFAULTS.put(class_1299.field_6097, new class_5133().method_26868(class_5134.field_23716, 20.0)
                .method_26868(class_5134.field_23718, 0.0).method_26868(class_5134.field_23719, 0.1).method_26866());
        DEFAULTS.put(class_1299.field_6077, class_1308.method_26828().method_26868(class_5134.field_23719, 0.5).method_26866());
    }

    private class_5132(Map<class_6880<?>, Double> values) {
        this.values = values;
    }

    public double getValue(class_6880<?> attribute) {
        Double value = values.get(attribute);
        if (value == null) {
            throw new IllegalArgumentException("Can't find attribute " + attribute);
        }
        return value;
    }

    public static class class_5133 { // Builder
        private final Map<class_6880<?>, Double> values = new HashMap<>();

        public class_5132.class_5133 method_26868(class_6880<?> attribute, double baseValue) { // add
            values.put(attribute, baseValue);
            return this;
        }

        public class_5132 method_26866() { // build
            return new class_5132(Map.copyOf(values));
        }
    }
}
