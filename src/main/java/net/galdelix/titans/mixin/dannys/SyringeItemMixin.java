/*
 * Takes over SyringeItem's method_7851 tooltip for stacks where PowerSyringeHandler.getPower finds
 * a power. For those stacks it adds a heading, the power's translated name and a usage hint, then
 * cancels, so the item's own lines never follow. Stacks with no power leave the tooltip to the
 * original code.
 */
package net.galdelix.titans.mixin.dannys;

import daot.SyringeItem;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.galdelix.titans.handler.PowerSyringeHandler;
import net.galdelix.titans.util.TitanUtil;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(SyringeItem.class)
public abstract class SyringeItemMixin {

    @Inject(
            method = "method_7851",
            at = @At("HEAD"),
            cancellable = true
    )
    private void galdelix$showTitanPower(net.minecraft.class_1799 stack, net.minecraft.class_1792.class_9635 context, List<net.minecraft.class_2561> tooltip, net.minecraft.class_1836 flag, CallbackInfo ci) {
        PowerSyringeHandler.getPower(stack).ifPresent(power -> {
            tooltip.add(class_2561.method_43470("Titan Power:").method_27692(class_124.field_1080));
            tooltip.add(class_2561.method_43471(TitanUtil.getTranslationKey(power)).method_27692(class_124.field_1065));
            tooltip.add(class_2561.method_43470("Shift-right-click to inherit or store.").method_27692(class_124.field_1063));
            // The cancel sits inside ifPresent, so it runs only after all three lines are added
            // and never for a stack without a power.
            ci.cancel();
        });
    }
}
