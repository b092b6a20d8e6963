package net.galdelix.titans.mixin.client;

import net.minecraft.class_4184;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

/**
 * Client-only access to the camera's position setter, used to move the camera
 * during consciousness view.
 */
@Mixin(class_4184.class)
public interface CameraPositionInvoker {
    /**
     * The invoker binds to the target by the name method_19327, so a rename there stops the mixin
     * from applying.
     */
    @Invoker("method_19327")
    void galdelix$setPosition(double x, double y, double z);
}
