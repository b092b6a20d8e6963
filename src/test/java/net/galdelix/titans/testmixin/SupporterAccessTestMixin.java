package net.galdelix.titans.testmixin;

import net.galdelix.api.supporter.SupporterAccess;
import net.galdelix.titans.TestSupporters;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Test code only (registered by the test fabric.mod.json): the paid-status check answers yes for
 * the players a test names in TestSupporters, and as the stand-in does for everyone else.
 */
@Mixin(value = SupporterAccess.class, remap = false)
public abstract class SupporterAccessTestMixin {
    @Inject(method = "canUseSupporterTitan", at = @At("HEAD"), cancellable = true)
    private static void galdelix_test$grant(class_3222 player, CallbackInfoReturnable<Boolean> cir) {
        if (TestSupporters.PLAYERS.contains(player.method_5667())) {
            cir.setReturnValue(true);
        }
    }
}
