/*
 * Forces isDismounting to report true on six shifter titan entity classes while the consciousness
 * view client is simulating a dismount.
 */
package net.galdelix.titans.mixin.dannys;

import daot.ArmoredTitanEntity;
import daot.AttackTitanEntity;
import daot.BeastTitanEntity;
import daot.ColossalTitanEntity;
import daot.FemaleTitanEntity;
import daot.WarhammerTitanEntity;

import net.galdelix.titans.client.consciousness.ConsciousnessViewClient;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = {
    AttackTitanEntity.class,
    BeastTitanEntity.class,
    FemaleTitanEntity.class,
    ColossalTitanEntity.class,
    ArmoredTitanEntity.class,
    WarhammerTitanEntity.class
}, remap = false)
public abstract class ShifterTitanDismountVisualMixin {
    // require = 0 lets the mixin apply even if one of the listed classes has no isDismounting
    // method; that class is then left unpatched without an error.
    @Inject(method = "isDismounting", at = @At("HEAD"), cancellable = true, require = 0)
    private void galdelix$renderConsciousnessDismount(CallbackInfoReturnable<Boolean> cir) {
        // Outside a simulated dismount the callback does nothing, and the entity's own result is
        // returned.
        if (ConsciousnessViewClient.isSimulatingDismount()) {
            cir.setReturnValue(true);
        }
    }

}
