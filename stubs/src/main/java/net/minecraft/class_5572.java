// Stand-in for Minecraft's EntityTrackingSection (class_5572); the stand-in world is one section.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

public class class_5572<T extends class_5568> {
    private final List<T> entities = new ArrayList<>();

    void add(T entity) {
        entities.add(entity);
    }

    void remove(T entity) {
        entities.remove(entity);
    }

    public Stream<T> method_31766() { // stream
        return entities.stream();
    }
}
