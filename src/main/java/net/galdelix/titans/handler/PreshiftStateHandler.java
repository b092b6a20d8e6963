package net.galdelix.titans.handler;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.galdelix.titans.network.TitanTransformPacket;
import net.galdelix.titans.util.TitanUtil;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_746;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/**
 * Client side of the transform key: a human shifter bites their hand (shown to the world), and once the
 * bite has played the shift follows through TitanTransformPacket, which skips Danny's own bite step.
 */
public final class PreshiftStateHandler {
    private static final int BITE_TICKS = 20;
    private static int preshiftTicks;

    private PreshiftStateHandler() {
    }

    public static void register() {
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            if (preshiftTicks > 0 && --preshiftTicks == 0 && client.field_1724 != null) {
                ClientPlayNetworking.send(new TitanTransformPacket());
            }
        });
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> preshiftTicks = 0);
    }

    /** False (left to Danny's keys) unless the local player is a shifter in human form. */
    public static boolean onTransformKeyPressed() {
        class_746 player = class_310.method_1551().field_1724;
        if (player == null || player.method_5765() || !TitanUtil.hasTitanPower(player)) {
            return false;
        }
        if (preshiftTicks == 0) {
            preshiftTicks = BITE_TICKS;
            ClientPlayNetworking.send(new BiteAnimationPacket());
        }
        return true;
    }

    /** C2S: the local player bites their hand; the server shows it to the world as Danny's PlayBitePayload. */
    public record BiteAnimationPacket() implements class_8710 {
        public static final class_9154<BiteAnimationPacket> TYPE =
            new class_9154<>(class_2960.method_60655("galdelix", "bite_animation"));
        public static final class_9139<class_9129, BiteAnimationPacket> CODEC =
            class_9139.method_56431(new BiteAnimationPacket());

        @Override
        public class_9154<? extends class_8710> method_56479() {
            return TYPE;
        }
    }
}
