/*
 * Adds a layer to the player renderer. The layer draws the player model a second time with the
 * muscle texture, but only for the local client player, and only while ConsciousnessViewClient
 * reports the view as active for that player.
 */
package net.galdelix.titans.client.consciousness;

import net.minecraft.class_2960;
import net.minecraft.class_3883;
import net.minecraft.class_3887;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_591;
import net.minecraft.class_742;
import net.minecraft.class_746;

/** Draws titan muscle over the local player's body while the consciousness view is on. */
public class ConsciousnessMusclesLayer extends class_3887<class_742, class_591<class_742>> {
    private static final class_2960 TEXTURE =
            class_2960.method_60655("galdelix", "textures/entity/consciousness_muscles.png");

    public ConsciousnessMusclesLayer(class_3883<class_742, class_591<class_742>> playerRenderer) {
        super(playerRenderer);
    }

    @Override
    public void method_4199(class_4587 matrices, class_4597 vertexConsumers, int light, class_742 player,
            float limbAngle, float limbDistance, float tickDelta, float animationProgress, float headYaw, float headPitch) {
        // Other players never get the layer, and the check runs every frame, so the texture
        // vanishes as soon as the view closes.
        if (player instanceof class_746 localPlayer && ConsciousnessViewClient.isActiveFor(localPlayer)) {
            method_23199(method_17165(), TEXTURE, matrices, vertexConsumers, light, player, -1);
        }
    }
}
