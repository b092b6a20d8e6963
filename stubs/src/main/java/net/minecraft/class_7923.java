// Stand-in for Minecraft's Registries (class_7923).
package net.minecraft;

/**
 * Only five registries, unlike Minecraft's Registries, which holds many more.
 */
public class class_7923 {
    public static final class_2378<class_3414> field_41172 = new class_2378.Simple<>("sound_event"); // SOUND_EVENT
    public static final class_2378<class_2248> field_41175 = new class_2378.Simple<>("block"); // BLOCK
    public static final class_2378<class_1299<?>> field_41177 = new class_2378.Simple<>("entity_type"); // ENTITY_TYPE
    public static final class_2378<class_1792> field_41178 = new class_2378.Simple<>("item"); // ITEM
    public static final class_2378<class_2400> field_41180 = new class_2378.Simple<>("particle_type"); // PARTICLE_TYPE
}
