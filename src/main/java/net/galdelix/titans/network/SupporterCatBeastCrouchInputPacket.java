/*
 * A server-bound packet carrying one boolean, the sender's crouch state, which the server applies
 * to the Supporter cat beast titan the sender rides. The handler runs on the server's executor. It
 * changes nothing unless the sender's vehicle is a SupporterRealCatBeastTitanEntity and that
 * entity accepts the sender as its shifter passenger.
 */
package net.galdelix.titans.network;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;
import net.galdelix.titans.supporter.entity.SupporterRealCatBeastTitanEntity;

/**
 * Forwards the local player's crouch state to the Supporter cat beast titan they are riding.
 */
public record SupporterCatBeastCrouchInputPacket(boolean crouching) implements class_8710 {

    public static final class_9154<SupporterCatBeastCrouchInputPacket> TYPE =
        new class_9154<>(class_2960.method_60655("galdelix", "supporter_cat_beast_crouch_input"));

    /**
     * A single-boolean codec, because crouching is the record's only component.
     */
    public static final class_9139<class_9129, SupporterCatBeastCrouchInputPacket> CODEC =
        class_9139.method_56434(class_9135.field_48547, SupporterCatBeastCrouchInputPacket::crouching,
            SupporterCatBeastCrouchInputPacket::new);

    @Override
    public class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }

    public static void handle(SupporterCatBeastCrouchInputPacket packet, ServerPlayNetworking.Context context) {
        context.server().execute(() -> {
            var vehicle = context.player().method_5854();
            // Riding any other vehicle, or riding nothing, fails the instanceof test and the
            // packet has no effect.
            if (vehicle instanceof SupporterRealCatBeastTitanEntity cat
                && cat.isShifterPassenger(context.player())) {
                cat.method_5660(packet.crouching());
            }
        });
    }
}
