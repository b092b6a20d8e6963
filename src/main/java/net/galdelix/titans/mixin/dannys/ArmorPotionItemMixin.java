/*
 * Runs after two static checks on the armor potion return and only ever turns a false result into
 * true; a true result is left as it is. Hardening is granted if any of the player's command tags
 * names a registered Titan variant whose ability family is attack or jaw, or is listed in a fixed
 * set of power tags. Shifter power is granted when TitanUtil reports a Titan power.
 */
package net.galdelix.titans.mixin.dannys;

import daot.ArmorPotionItem;

import java.util.Set;

import net.minecraft.class_1657;
import net.galdelix.api.registry.TitanVariantRegistry;
import net.galdelix.titans.util.TitanUtil;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Makes the armor potion's ability checks also accept registered Titan
 * hardening powers and custom shifter powers.
 */
@Mixin(value = ArmorPotionItem.class, remap = false)
public abstract class ArmorPotionItemMixin {
    /**
     * Power tags treated as hardening even when no registered variant describes them.
     */
    private static final Set<String> GALDELIX_HARDENING_POWERS = Set.of(
            "attack_2", "attack_3", "attack_4", "falco_jaw"
    );

    @Inject(method = "canUseHardening", at = @At("RETURN"), cancellable = true)
    private static void galdelix$allowEquivalentHardeningPowers(class_1657 player,
                                                                  CallbackInfoReturnable<Boolean> cir) {
        // Each command tag is looked up as a command name; tags with no registered variant count
        // as false, and the family must equal attack or jaw exactly.
        boolean registeredHardening = player.method_5752().stream()
                .anyMatch(tag -> TitanVariantRegistry.findByCommandName(tag)
                        .map(descriptor -> descriptor.abilityFamily().equals("attack")
                                || descriptor.abilityFamily().equals("jaw"))
                        .orElse(false));
        // Example: a player whose only relevant tag is falco_jaw, with no matching registered
        // variant, still passes through the fixed set and gets true.
        if (!cir.getReturnValueZ()
                && (registeredHardening
                || player.method_5752().stream().anyMatch(GALDELIX_HARDENING_POWERS::contains))) {
            cir.setReturnValue(true);
        }
    }

    @Inject(method = "hasAnyShifterPower", at = @At("RETURN"), cancellable = true)
    private static void galdelix$recognizeCustomShifterPower(class_1657 player,
                                                               CallbackInfoReturnable<Boolean> cir) {
        // TitanUtil is consulted only when the original check already said no.
        if (!cir.getReturnValueZ() && TitanUtil.hasTitanPower(player)) {
            cir.setReturnValue(true);
        }
    }
}
