/*
 * Holds the direct references to the AAA Particles API, so those classes load only when this
 * backend is first used. It spawns a copy of the heal emitter at the player's position.
 */
package net.galdelix.titans.integration;

import mod.chloeprime.aaaparticles.api.common.AAALevel;
import mod.chloeprime.aaaparticles.api.common.ParticleEmitterInfo;

import net.minecraft.class_2960;
import net.minecraft.class_3222;

final class AAAParticlesEffectBackend {
    private static final ParticleEmitterInfo HEAL_TEMPLATE =
            new ParticleEmitterInfo(class_2960.method_60655("galdelix", "shifterheal"));

    private AAAParticlesEffectBackend() {}

    /**
     * Empty on purpose: calling it runs this class's static setup, so a missing or mismatched
     * particle library fails at init time.
     */
    static void initialize() {}

    static void spawnHealingEffect(class_3222 player) {
        AAALevel.addParticle(
                player.method_37908(),
                HEAL_TEMPLATE.clone().position(player.method_23317(), player.method_23318(), player.method_23321()));
    }
}
