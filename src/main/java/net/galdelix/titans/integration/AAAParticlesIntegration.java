/*
 * Guards every use of AAAParticlesEffectBackend behind a flag. The flag starts from whether the
 * particle mod is loaded and is cleared after the first load or link failure. Once it is false,
 * initialize only logs and spawnHealingEffect returns at once, so the backend class is never
 * touched again.
 */
package net.galdelix.titans.integration;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_3222;
import net.galdelix.titans.SpringDaoTitansMod;

/** Optional AAA Particles integration. The backend class is loaded only after detection. */
public final class AAAParticlesIntegration {
    private static final String MOD_ID = "aaa_particles";

    /**
     * Read once when this class initializes. Only disableAfterFailure changes it afterwards, and
     * it never turns back to true.
     */
    private static boolean enabled = FabricLoader.getInstance().isModLoaded(MOD_ID);

    private AAAParticlesIntegration() {}

    public static void initialize() {
        if (!enabled) {
            SpringDaoTitansMod.LOGGER.info("AAA Particles not installed - advanced healing effects disabled");
            return;
        }

        try {
            AAAParticlesEffectBackend.initialize();
            SpringDaoTitansMod.LOGGER.info("AAA Particles detected - advanced healing effects enabled");
        } catch (LinkageError | RuntimeException error) {
            disableAfterFailure(error);
        }
    }

    public static void spawnHealingEffect(class_3222 player) {
        if (!enabled) {
            return;
        }

        try {
            AAAParticlesEffectBackend.spawnHealingEffect(player);
        } catch (LinkageError | RuntimeException error) {
            // A failure while spawning also disables later calls, so a broken library logs only
            // once instead of on every heal.
            disableAfterFailure(error);
        }
    }

    private static void disableAfterFailure(Throwable error) {
        enabled = false;
        SpringDaoTitansMod.LOGGER.warn(
                "AAA Particles integration could not be loaded; advanced healing effects are disabled",
                error);
    }
}
