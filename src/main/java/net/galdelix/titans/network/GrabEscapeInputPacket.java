/*
 * Sends the key a player pressed during a grab escape challenge to the server, where
 * GrabEscapeHandler judges it on the server thread. The key travels as a variable-length int using
 * the constants below. getKeyName turns those codes into letters for display.
 */
package net.galdelix.titans.network;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;
import net.galdelix.titans.handler.GrabEscapeHandler;

public record GrabEscapeInputPacket(int keyPressed) implements class_8710 {
    /**
     * KEY_NONE means no key is pressed. W, A, S and D are numbered 0 to 3 in that order.
     */
    public static final int KEY_NONE = -1;
    public static final int KEY_W = 0;
    public static final int KEY_A = 1;
    public static final int KEY_S = 2;
    public static final int KEY_D = 3;

    public static final class_8710.class_9154<GrabEscapeInputPacket> TYPE =
            new class_8710.class_9154<>(class_2960.method_60655("galdelix", "grab_escape_input"));
    public static final class_9139<class_9129, GrabEscapeInputPacket> CODEC =
            class_9139.method_56434(class_9135.field_49675, GrabEscapeInputPacket::keyPressed, GrabEscapeInputPacket::new);

    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }

    public static void handle(GrabEscapeInputPacket packet, ServerPlayNetworking.Context context) {
        context.server().execute(() -> GrabEscapeHandler.handleChallengeInput(context.player(), packet.keyPressed()));
    }

    public static String getKeyName(int key) {
        return switch (key) {
            case KEY_W -> "W";
            case KEY_A -> "A";
            case KEY_S -> "S";
            case KEY_D -> "D";
            // KEY_NONE and any other value outside 0 to 3 map to a question mark.
            default -> "?";
        };
    }
}
