/*
 * Relays the rider's flight controls (ascend, descend, forward) from the client to a flying Falco
 * Jaw titan on the server. The three flags travel as booleans in record order. The handler applies
 * them on the server thread, but only when the checks below pass.
 */
package net.galdelix.titans.network;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1297;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;
import net.galdelix.titans.entity.FalcoJawTitanEntity;

public record FalcoJawFlightInputPacket(boolean ascending, boolean descending, boolean forward) implements class_8710 {
    public static final class_8710.class_9154<FalcoJawFlightInputPacket> TYPE =
            new class_8710.class_9154<>(class_2960.method_60655("galdelix", "falco_jaw_flight_input"));
    public static final class_9139<class_9129, FalcoJawFlightInputPacket> CODEC =
            class_9139.method_56436(
                    class_9135.field_48547, FalcoJawFlightInputPacket::ascending,
                    class_9135.field_48547, FalcoJawFlightInputPacket::descending,
                    class_9135.field_48547, FalcoJawFlightInputPacket::forward,
                    FalcoJawFlightInputPacket::new
            );

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }

    public static void handle(FalcoJawFlightInputPacket packet, ServerPlayNetworking.Context context) {
        context.server().execute(() -> {
            class_1297 vehicle = context.player().method_5854();
            // Input is dropped unless the sender's vehicle is a Falco Jaw titan that is flying and
            // counts the sender as its shifter passenger. Other riders and a grounded titan
            // therefore ignore it.
            if (vehicle instanceof FalcoJawTitanEntity falco && falco.isFlying() && falco.isShifterPassenger(context.player())) {
                falco.setFlightInput(packet.ascending(), packet.descending(), packet.forward());
            }
        });
    }
}
