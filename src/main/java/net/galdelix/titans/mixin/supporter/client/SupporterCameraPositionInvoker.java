/*
 * Exposes the camera's position setter as a public interface method. Code outside the camera class
 * can then place the camera by casting it to this interface, as the Rod Reiss camera mixin does.
 */
package net.galdelix.titans.mixin.supporter.client;

import net.minecraft.class_4184;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(class_4184.class)
public interface SupporterCameraPositionInvoker {
    @Invoker("method_19327")
    void galdelix_titans$setPosition(double x, double y, double z);
}
