/*
 * Intercepts the first two method_5643 calls inside BladeAttackTracker's tick and routes their
 * damage through the progression and ODM handlers, so both hits pick up the momentum bonus.
 */
package net.galdelix.titans.mixin.dannys;

import daot.BladeAttackTracker;

import net.minecraft.class_1282;
import net.minecraft.class_1309;
import net.galdelix.odm.handler.AdvancedOdmAbilityHandler;
import net.galdelix.progression.handler.SkillProgressionHandler;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(BladeAttackTracker.class)
public abstract class BladeAttackTrackerMixin {

	/**
	 * Ordinal 0 matches only the first such call in tick; the handler is static because a redirect
	 * into a static method must be static.
	 */
	@Redirect(
		method = "tick",
		at = @At(
			value = "INVOKE",
			target = "Lnet/minecraft/class_1309;method_5643(Lnet/minecraft/class_1282;F)Z",
			ordinal = 0
		)
	)
	private static boolean galdelix$requireProgressionNapeHits(class_1309 target, class_1282 source, float amount) {
		// The momentum bonus is applied first, and the progression handler's boolean replaces the
		// original call's result.
		return SkillProgressionHandler.handlePureTitanNapeHit(
			target,
			source,
			AdvancedOdmAbilityHandler.applyMomentumBladeBonus(source, amount)
		);
	}

	@Redirect(
		method = "tick",
		at = @At(
			value = "INVOKE",
			target = "Lnet/minecraft/class_1309;method_5643(Lnet/minecraft/class_1282;F)Z",
			ordinal = 1
		)
	)
	private static boolean galdelix$applyProgressionSwingDamage(class_1309 target, class_1282 source, float amount) {
		// Unlike the first redirect, progression scaling runs before the momentum bonus, and the
		// original call still deals the damage.
		float progressionAmount = SkillProgressionHandler.modifyCustomBladeSwingDamage(target, source, amount);
		return target.method_5643(source, AdvancedOdmAbilityHandler.applyMomentumBladeBonus(source, progressionAmount));
	}
}
