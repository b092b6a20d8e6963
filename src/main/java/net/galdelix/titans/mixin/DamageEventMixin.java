/*
 * Wraps the living-entity damage method. At HEAD it records health plus absorption. A villager
 * that AIShifterHandler accepts for transformation makes the call return true at once. At RETURN,
 * if damage was accepted and the target is a server player, the drop in health plus absorption is
 * reported to MedicalDamageService, or to its NONE default when no service is registered.
 */
package net.galdelix.titans.mixin;

import net.minecraft.class_1282;
import net.minecraft.class_1309;
import net.minecraft.class_1646;
import net.minecraft.class_3222;
import net.galdelix.api.service.MedicalDamageService;
import net.galdelix.api.service.SpringDaoServices;
import net.galdelix.titans.handler.AIShifterHandler;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1309.class)
public class DamageEventMixin {
    /**
     * Written at HEAD and read at RETURN of the same call on the same entity.
     */
    @Unique
    private float galdelix$medicalHealthBefore;

    @Inject(method = "method_5643", at = @At("HEAD"), cancellable = true)
    private void galdelix$transformPoweredVillager(
            class_1282 source,
            float amount,
            CallbackInfoReturnable<Boolean> cir) {
        class_1309 entity = (class_1309) (Object) this;
        // Absorption is included so damage soaked by absorption still counts. It is taken before
        // the villager branch can return early.
        galdelix$medicalHealthBefore = entity.method_6032() + entity.method_6067();
        if (entity instanceof class_1646 villager
                && AIShifterHandler.tryBeginTransformation(villager, source, amount)) {
            cir.setReturnValue(true);
        }
    }

    @Inject(method = "method_5643", at = @At("RETURN"))
    private void onHurt(class_1282 source, float amount, CallbackInfoReturnable<Boolean> cir) {
        // A false result means the damage was rejected, so nothing is recorded.
        if (!cir.getReturnValue()) {
            return;
        }
        class_1309 entity = (class_1309) (Object) this;
        if (entity instanceof class_3222 target) {
            float remaining = target.method_6032() + target.method_6067();
            // Clamped at zero so healing during the call cannot report negative damage. For
            // example, 20 health and 4 absorption before, and 18 and 0 after, gives 6 confirmed,
            // even if amount was 10.
            float confirmedDamage = Math.max(0.0F, galdelix$medicalHealthBefore - remaining);
            SpringDaoServices.getOrDefault(MedicalDamageService.class, MedicalDamageService.NONE)
                    .recordDamage(target, source, amount, confirmedDamage);
        }
    }
}
