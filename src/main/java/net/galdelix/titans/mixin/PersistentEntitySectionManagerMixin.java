/*
 * Redirects the call that streams a section's entities inside method_31825. The stream is first
 * collected into a list, so the caller iterates a copy taken at that moment. Changes to the
 * section while the caller works then cannot affect the iteration.
 */
package net.galdelix.titans.mixin;

import java.util.stream.Stream;

import net.minecraft.class_5568;
import net.minecraft.class_5572;
import net.minecraft.class_5579;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(class_5579.class)
public abstract class PersistentEntitySectionManagerMixin {

    @Redirect(
            method = "method_31825",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/class_5572;method_31766()Ljava/util/stream/Stream;"))
    private Stream<class_5568> galdelix$snapshotEntities(class_5572<class_5568> section) {
        // toList drains the live stream at once. The returned stream reads the copy, not the
        // section.
        return section.method_31766().toList().stream();
    }
}
