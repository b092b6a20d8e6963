// Stand-in for Minecraft's ItemStack (class_1799).
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class class_1799 {
    public static final class_1799 field_8037 = new class_1799(null, 0); // EMPTY
    public final class_1792 item;
    public int count;
    private final Map<class_9331<?>, Object> components = new HashMap<>();

    public class_1799(class_1792 item, int count) {
        this.item = item;
        this.count = count;
    }

    public <T> T method_57824(class_9331<? extends T> type) { // get (a data component)
        return (T) components.get(type);
    }

    public <T> T method_57379(class_9331<? super T> type, T value) { // set (a data component); returns the old value
        return (T) components.put(type, value);
    }

    public class_1792 method_7909() { // getItem
        return item;
    }

    public class_1269 method_7981(class_1838 context) { // useOnBlock
        return item == null || count <= 0 ? class_1269.field_5811 : item.method_7884(context);
    }

    public void method_7934(int amount) { // decrement
        count -= amount;
    }

    // The item's translated name, then the lines its appendTooltip adds.
    public List<class_2561> getTooltip() {
        class_2960 id = class_7923.field_41178.method_10221(item);
        List<class_2561> lines = new ArrayList<>();
        lines.add(class_2561.method_43471(id == null ? "item.unregistered" : "item." + id.namespace + "." + id.path));
        item.method_7851(this, class_1792.class_9635.DEFAULT, lines, class_1836.BASIC);
        return lines;
    }
}
