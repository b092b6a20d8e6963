/*
 * Exposes a container screen's left and top pixel offsets, which InventoryButtonMixin uses to
 * place its button.
 */
package net.galdelix.titans.mixin;

import net.minecraft.class_465;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_465.class)
public interface AbstractContainerScreenAccessor {
    @Accessor("field_2776")
    int getLeftPos();

    @Accessor("field_2800")
    int getTopPos();
}
