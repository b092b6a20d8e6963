/*
 * Registers three sound events under the galdelix namespace as the static fields initialize; the
 * public register method only logs, and calling it is what triggers that initialization.
 */
package net.galdelix.titans.sound;

import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3414;
import net.minecraft.class_7923;
import net.galdelix.titans.SpringDaoTitansMod;

public class GaldeLixSounds {
    /**
     * zapheal uses the factory without a range, while the two below get a fixed range of 50 and
     * 100.
     */
    public static final class_3414 ZAP_HEAL = register("zapheal");
    public static final class_3414 FALCO_ROAR = registerFixed("falcoroar", 50.0f);
    public static final class_3414 YMIR_SCREAM = registerFixed("ymirscream", 100.0f);

    /**
     * Both helpers build the galdelix id once and use it both as the registry key and as the sound
     * event's own id.
     */
    private static class_3414 register(String name) {
        class_2960 id = class_2960.method_60655("galdelix", name);
        return class_2378.method_10230(class_7923.field_41172, id, class_3414.method_47908(id));
    }

    private static class_3414 registerFixed(String name, float range) {
        class_2960 id = class_2960.method_60655("galdelix", name);
        return class_2378.method_10230(class_7923.field_41172, id, class_3414.method_47909(id, range));
    }

    public static void register() {
        SpringDaoTitansMod.LOGGER.info("Registering GaldeLix sounds");
    }
}
