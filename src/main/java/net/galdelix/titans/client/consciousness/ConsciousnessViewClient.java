package net.galdelix.titans.client.consciousness;

import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_1309;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_4184;
import net.minecraft.class_746;
import net.galdelix.titans.gui.BorrowedConsciousnessTransferHudRenderer;
import net.galdelix.titans.mixin.client.CameraPositionInvoker;

/**
 * The consciousness view (key V), open while the player rides a titan under Consciousness
 * Transfer: the player looks out of the titan's eyes, the hands are hidden, the titan shows its
 * shifter drawn out of the nape and the player's body is drawn with titan muscle. V again, the
 * transfer's end or leaving the titan closes it.
 */
public final class ConsciousnessViewClient {
    /** The titan looked out of; null while the view is off. */
    private static class_1309 viewedTitan;

    private ConsciousnessViewClient() {
    }

    public static void register() {
        HudRenderCallback.EVENT.register((context, tickCounter) -> {
            class_310 client = class_310.method_1551();
            if (viewedTitan != null && !client.field_1690.field_1842) {
                context.method_27534(client.field_1772, class_2561.method_43471("hud.galdelix.consciousness_view"),
                        context.method_51421() / 2, 12, 0xFFE0A030);
            }
        });
    }

    public static void toggle(class_310 client) {
        if (viewedTitan != null) {
            reset();
        } else if (BorrowedConsciousnessTransferHudRenderer.isActive()
                && client.field_1724.method_5854() instanceof class_1309 titan) {
            viewedTitan = titan;
        }
    }

    public static void tick(class_310 client) {
        if (viewedTitan != null && (client.field_1724 == null || viewedTitan.method_31481()
                || client.field_1724.method_5854() != viewedTitan || !BorrowedConsciousnessTransferHudRenderer.isActive())) {
            reset();
        }
    }

    public static void reset() {
        viewedTitan = null;
    }

    public static boolean isActiveFor(class_746 player) {
        return viewedTitan != null && player.method_5854() == viewedTitan;
    }

    /** Called every frame; does nothing while the view is off. */
    public static void positionConsciousnessCamera(class_4184 camera, float partialTick) {
        if (viewedTitan == null) {
            return;
        }
        class_243 eyes = viewedTitan.method_5836(partialTick);
        ((CameraPositionInvoker) camera).galdelix$setPosition(eyes.field_1352, eyes.field_1351, eyes.field_1350);
    }

    public static boolean isSimulatingDismount() {
        return viewedTitan != null;
    }
}
