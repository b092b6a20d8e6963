/*
 * Gives outside code access to a screen's renderables list and to its protected add-widget method.
 * InventoryButtonMixin uses the invoker to add its button.
 */
package net.galdelix.titans.mixin;

import java.util.List;

import net.minecraft.class_364;
import net.minecraft.class_4068;
import net.minecraft.class_437;
import net.minecraft.class_6379;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(class_437.class)
public interface ScreenAccessor {

    /**
     * The accessor returns the screen's own list, so changes to it change what the screen holds.
     */
    @Accessor("field_33816")
    List<class_4068> galdelix$getRenderables();

    /**
     * The return type matches the argument type, so the caller gets the same widget type back.
     */
    @Invoker("method_37063")
    <T extends class_364 & class_4068 & class_6379>
    T invokeAddRenderableWidget(T widget);
}
