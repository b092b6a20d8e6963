/*
 * Runs first in every entity's method_30949. If TitanCollisionPartEntity.shouldIgnoreCollision
 * says the pair should not interact, the result is forced to false. Otherwise the original logic
 * runs unchanged.
 */
package net.galdelix.titans.mixin;

import net.minecraft.class_1297;
import net.galdelix.titans.entity.TitanCollisionPartEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1297.class)
public abstract class TitanCollisionEntityMixin {

    @Inject(method = "method_30949", at = @At("HEAD"), cancellable = true)
    private void galdelix$ignoreOwnedTitanParts(class_1297 other, CallbackInfoReturnable<Boolean> callback) {
        class_1297 self = (class_1297) (Object) this;
        if (TitanCollisionPartEntity.shouldIgnoreCollision(self, other)) {
            // Setting the return value cancels the original method, so its checks are skipped for
            // this pair only.
            callback.setReturnValue(false);
        }
    }
}
