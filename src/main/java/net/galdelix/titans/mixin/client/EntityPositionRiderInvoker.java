package net.galdelix.titans.mixin.client;

import net.minecraft.class_1297;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

/**
 * Exposes the entity's rider positioning for client-side use.
 */
@Mixin(class_1297.class)
public interface EntityPositionRiderInvoker {
    /**
     * Lets client code reposition a rider through the entity's own method, using a move function
     * that the caller supplies.
     */
    @Invoker("method_5865")
    void galdelix$positionRider(class_1297 rider, class_1297.class_4738 moveFunction);
}
