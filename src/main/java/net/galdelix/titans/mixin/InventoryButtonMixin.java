/*
 * After the inventory screen initializes, adds a 16 by 16 star button placed relative to the
 * container's top-left corner. Clicking it opens PlayerInfoScreen for the client's player. The
 * offsets come from AbstractContainerScreenAccessor, and the widget is added through
 * ScreenAccessor's invoker.
 */
package net.galdelix.titans.mixin;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_4185;
import net.minecraft.class_490;
import net.galdelix.titans.gui.PlayerInfoScreen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_490.class)
public class InventoryButtonMixin {

    /**
     * Injected at TAIL so the screen's own init has already set the offsets read below for the
     * current window size.
     */
    @Inject(method = "method_25426", at = @At("TAIL"))
    private void galdelix$addInventoryButton(CallbackInfo ci) {
        // The cast is valid because this mixin targets exactly this screen class.
        class_490 self = (class_490) (Object) this;
        
        // Use accessor to get leftPos and topPos
        int leftPos = ((AbstractContainerScreenAccessor)self).getLeftPos();
        int topPos = ((AbstractContainerScreenAccessor)self).getTopPos();
        
        System.out.println("[GaldeLix] Adding button at leftPos=" + leftPos + ", topPos=" + topPos);
        
        // For example, leftPos 100 and topPos 50 put the button at (177, 90).
        int btnX = leftPos + 77;
        int btnY = topPos + 40;
        int btnW = 16;
        int btnH = 16;

        System.out.println("[GaldeLix] Button position: x=" + btnX + ", y=" + btnY);

        // Add the widget
        ((ScreenAccessor) self).invokeAddRenderableWidget(
                class_4185.method_46430(
                                class_2561.method_43470("★"),
                                btn -> class_310.method_1551()
                                        .method_1507(new PlayerInfoScreen(class_310.method_1551().field_1724))
                        )
                        .method_46433(btnX, btnY)
                        .method_46437(btnW, btnH)
                        .method_46431()
        );
    }
}
