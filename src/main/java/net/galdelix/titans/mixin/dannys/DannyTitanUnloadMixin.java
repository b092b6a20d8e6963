package net.galdelix.titans.mixin.dannys;

import daot.ArmoredTitanEntity;
import daot.ColossalTitanEntity;
import daot.FritzTitanEntity;
import daot.SadTitanEntity;
import daot.SmallTitan2Entity;
import daot.SmallTitanEntity;
import daot.TitanEntity;
import daot.YellowTitanEntity;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1588;
import net.minecraft.class_1937;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * When these titans are unloaded to a chunk, their own remove logic is skipped
 * and only the parent class's removal runs.
 */
@Mixin(value = {
        TitanEntity.class,
        SmallTitanEntity.class,
        SmallTitan2Entity.class,
        SadTitanEntity.class,
        YellowTitanEntity.class,
        FritzTitanEntity.class,
        ArmoredTitanEntity.class,
        ColossalTitanEntity.class
}, remap = false)
public abstract class DannyTitanUnloadMixin extends class_1588 {
    // Needed only so this mixin can extend the entity base class and call its method_5650 through
    // super.
    protected DannyTitanUnloadMixin(class_1299<? extends class_1588> type, class_1937 level) {
        super(type, level);
    }

    @Inject(method = "method_5650", at = @At("HEAD"), cancellable = true)
    private void galdelix$unloadMultipartWithoutMutatingSection(class_1297.class_5529 reason, CallbackInfo callback) {
        // Any other removal reason runs the titan's own remove logic unchanged.
        if (reason != class_1297.class_5529.field_27000) {
            return;
        }

        // Run the parent's removal and skip the titan's own remove logic.
        super.method_5650(reason);
        // Without the cancel, the titan's own body would still run after the parent removal.
        callback.cancel();
    }
}
