package net.galdelix.titans.mixin.dannys;

import daot.TitanPowerHelper;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(value = TitanPowerHelper.class, remap = false)
public interface TitanPowerHelperAccessor {

    // Targets the method by its dev name, so this breaks if the target mod renames it.
    @Invoker("revertPlayerToHuman")
    static void galdelix$revertPlayerToHuman(net.minecraft.class_3222 player, net.minecraft.class_1588 titan, net.minecraft.class_3218 level) {
        // Never runs, because Mixin replaces the body. Reaching it means the invoker was not
        // applied.
        throw new AssertionError();
    }
}
