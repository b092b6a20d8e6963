// Stand-in for Minecraft's EntityType (class_1299).
package net.minecraft;

public class class_1299<T extends class_1297> {
    public static final class_1299<class_1657> field_6097 = class_2378.method_10230(class_7923.field_41177, // PLAYER
            class_2960.method_60656("player"), new class_1299<>(null, class_4048.method_18384(0.6F, 1.8F)));
    public static final class_1299<class_1646> field_6077 = class_2378.method_10230(class_7923.field_41177, // VILLAGER (unmapped)
            class_2960.method_60656("villager"), new class_1299<>(class_1646::new, class_4048.method_18384(0.6F, 1.95F)));
    private final class_4049<T> factory;
    public final class_4048 dimensions;

    public class_1299(class_4049<T> factory, class_4048 dimensions) {
        this.factory = factory;
        this.dimensions = dimensions;
    }

    // A new entity of this type in the world, not yet added to it (null for players, which are not made this way).
    public T method_5883(class_1937 world) { // create
        return factory == null ? null : factory.create(this, world);
    }

    public String method_5882() { // getTranslationKey
        class_2960 id = class_7923.field_41177.method_10221(this);
        return id == null ? "entity.unregistered" : "entity." + id.namespace + "." + id.path;
    }

    @Override
    public String toString() {
        class_2960 id = class_7923.field_41177.method_10221(this);
        return id == null ? "unregistered entity type" : id.toString();
    }

    @FunctionalInterface
    public interface class_4049<T extends class_1297> { // EntityFactory
        T create(class_1299<T> type, class_1937 world);
    }
}
