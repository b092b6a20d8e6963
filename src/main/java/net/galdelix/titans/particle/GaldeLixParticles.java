/*
 * Registers the galdelix:flash particle type, a simple type created through Fabric, in the
 * particle registry when the class initializes; calling register only logs, but doing so is what
 * forces that initialization.
 */
package net.galdelix.titans.particle;

import net.fabricmc.fabric.api.particle.v1.FabricParticleTypes;
import net.minecraft.class_2378;
import net.minecraft.class_2400;
import net.minecraft.class_2960;
import net.minecraft.class_7923;
import net.galdelix.titans.SpringDaoTitansMod;

public class GaldeLixParticles {
    public static final class_2400 FLASH = class_2378.method_10230(
            class_7923.field_41180,
            class_2960.method_60655("galdelix", "flash"),
            FabricParticleTypes.simple()
    );

    public static void register() {
        SpringDaoTitansMod.LOGGER.info("Registering GaldeLix particles");
    }
}
