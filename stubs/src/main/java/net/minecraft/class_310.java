// Stand-in for Minecraft's MinecraftClient (class_310).
package net.minecraft;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;

public class class_310 {
    private static class_310 instance;
    public class_638 field_1687; // world
    public final class_315 field_1690 = new class_315(); // options
    public class_746 field_1724; // player
    public class_437 field_1755; // currentScreen
    public final class_327 field_1772 = new class_327(); // textRenderer
    public final class_757 field_1773 = new class_757(this); // gameRenderer
    public final class_702 field_1713 = new class_702(); // particleManager
    private final class_1041 window = new class_1041();
    // Stand-in: entity renderers by type (the launcher builds them), the last frame's drawn lines, the mouse.
    public final Map<class_1299<?>, class_897<?>> renderers = new HashMap<>();
    public List<String> hudLines = List.of();
    public List<String> screenLines = List.of();
    public int mouseX, mouseY;

    public static class_310 method_1551() { // getInstance
        if (instance == null) {
            instance = new class_310();
        }
        return instance;
    }

    public void method_1507(class_437 screen) { // setScreen
        this.field_1755 = screen;
        if (screen != null) {
            screen.method_25423(this, window.method_4486(), window.method_4502());
        }
    }

    public class_1041 method_22683() { // getWindow
        return window;
    }

    public void execute(Runnable task) { // single thread: runs at once
        task.run();
    }

    // Stand-in: one client tick (vanilla input, client world entities, END_CLIENT_TICK).
    public void tickClient() {
        while (field_1724 != null && field_1690.inventoryKey.method_1436()) {
            if (field_1755 == null) {
                method_1507(new class_490(field_1724));
            } else if (field_1755 instanceof class_465) {
                field_1755.method_25419();
            }
        }
        if (field_1687 != null) {
            field_1687.tickEntities();
        }
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }

    // Stand-in: one frame (world with camera, entities and hand; HUD; open screen) written as text lines.
    public void renderFrame() {
        class_9779 counter = ignoreFreeze -> 1.0F; // the frame right after a tick shows that tick's state
        hudLines = List.of();
        if (field_1687 != null && field_1724 != null) {
            field_1773.method_3188(counter);
            class_332 hud = new class_332(window);
            HudRenderCallback.EVENT.invoker().onHudRender(hud, counter);
            hudLines = hud.lines;
        }
        screenLines = List.of();
        if (field_1755 != null) {
            class_332 context = new class_332(window);
            field_1755.method_25394(context, mouseX, mouseY, 1.0F);
            screenLines = context.lines;
        }
    }

    // Stand-in: a mouse click at a scaled position, routed to the open screen.
    public boolean click(double x, double y, int button) {
        mouseX = (int) x;
        mouseY = (int) y;
        return field_1755 != null && field_1755.method_25402(x, y, button);
    }
}
