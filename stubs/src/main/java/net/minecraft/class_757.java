// Stand-in for Minecraft's GameRenderer (class_757).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix4f;

public class class_757 {
    private static final class_4597 BUFFERS = new class_4597() { };
    private final class_310 client;
    private final class_4184 camera = new class_4184();
    public boolean handsDrawn; // stand-in: renderHand drew the first-person hands in the last frame
    public final List<class_2960> featureTextures = new ArrayList<>(); // stand-in: textures feature layers drew over models in the last frame

    public class_757(class_310 client) {
        this.client = client;
    }

    public class_4184 method_19418() { // getCamera
        return camera;
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public void method_3188(class_9779 tickCounter) { // renderWorld
        float tickDelta = tickCounter.method_60637(true);
        class_5498 perspective = client.field_1690.method_31044();
        camera.method_19321(client.field_1687, client.field_1724, perspective != class_5498.field_26664,
                perspective == class_5498.THIRD_PERSON_FRONT, tickDelta);
        featureTextures.clear();
        for (class_1297 entity : client.field_1687.method_18112()) {
            class_897 renderer = client.renderers.get(entity.method_5864());
            if (renderer != null && (entity != client.field_1724 || camera.method_19333())) {
                // The same light value goes to every entity, where Minecraft computes each
                // entity's own.
                renderer.method_3936(entity, entity.method_36454(), tickDelta, new class_4587(), BUFFERS, 0xF000F0);
            }
        }
        handsDrawn = false;
        method_3172(camera, tickDelta, new Matrix4f());
    }

    private void method_3172(class_4184 camera, float tickDelta, Matrix4f projection) { // renderHand
        // Minecraft's renderHand also skips the hands when the camera entity sleeps or the player
        // is a spectator; here only third person and a hidden HUD do.
        handsDrawn = !camera.method_19333() && !client.field_1690.field_1842;
    }
}
