// Stand-in for the single-player connection (integrated server <-> client): payloads go through their
// registered codecs, and server entities are mirrored into the client world after each server tick.
package net.fabricmc.loader.impl.game;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_2394;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_638;
import net.minecraft.class_746;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;
import net.minecraft.server.MinecraftServer;

public final class Connection {
    public static final Map<class_8710.class_9154<?>, ServerPlayNetworking.PlayPayloadHandler<?>> SERVER_RECEIVERS = new HashMap<>();
    public static final Map<class_8710.class_9154<?>, ClientPlayNetworking.PlayPayloadHandler<?>> CLIENT_RECEIVERS = new HashMap<>();
    /** Every payload sent, in order; problem is null when it reached its receiver. */
    public static final List<Report> RECORD = new ArrayList<>();
    private static final ArrayDeque<class_8710> TO_SERVER = new ArrayDeque<>();
    private static final ArrayDeque<class_8710> TO_CLIENT = new ArrayDeque<>();
    static MinecraftServer server;
    static class_3222 serverPlayer;
    static class_310 client;
    static class_746 clientPlayer;
    // Where the last sync put the client player, to see whether the client moved it since.
    private static double[] synced;

    public record Report(String direction, String type, String problem) {
        @Override
        public String toString() {
            return direction + " " + type + (problem == null ? "" : ": " + problem);
        }
    }

    private Connection() {}

    public static void toClient(class_3222 player, class_8710 payload) {
        if (player != serverPlayer || serverPlayer == null) {
            report("S2C", payload, "player is not connected");
        } else {
            class_8710 copy = transfer("S2C", PayloadTypeRegistry.playS2C(), payload);
            if (copy != null) TO_CLIENT.add(copy);
        }
    }

    public static void toServer(class_8710 payload) {
        if (serverPlayer == null) {
            report("C2S", payload, "not connected");
        } else {
            class_8710 copy = transfer("C2S", PayloadTypeRegistry.playC2S(), payload);
            if (copy != null) TO_SERVER.add(copy);
        }
    }

    /** A particle packet: the connected player's client adds the particle count times. */
    public static void particles(class_3222 player, class_2394 particle, double x, double y, double z, int count) {
        // Only the connected player's client gets particles, at any distance, each with zero
        // velocity; the game sends particle packets only to players within range.
        for (int i = 0; player == serverPlayer && i < count; i++) client.field_1687.method_8406(particle, x, y, z, 0.0, 0.0, 0.0);
    }

    @SuppressWarnings("unchecked")
    private static class_8710 transfer(String direction, PayloadTypeRegistry<class_9129> registry, class_8710 payload) {
        class_9139<class_9129, class_8710> codec = (class_9139<class_9129, class_8710>) (class_9139<?, ?>) registry.get(payload.method_56479());
        if (codec == null) {
            report(direction, payload, "payload type is not registered for " + direction);
            return null;
        }
        try {
            class_9129 buf = new class_9129();
            codec.encode(buf, payload);
            class_8710 copy = codec.decode(buf);
            if (buf.readableBytes() > 0) throw new IllegalStateException("decoding left " + buf.readableBytes() + " bytes extra");
            return copy;
        } catch (RuntimeException e) {
            // A codec failure is only recorded and the payload dropped while the connection stays
            // up; the game disconnects on a packet it cannot encode or decode.
            report(direction, payload, "codec failed: " + e);
            return null;
        }
    }

    /** Hands every queued payload to its receiver, until both queues are empty. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void pump() {
        for (int budget = 10_000; !TO_SERVER.isEmpty() || !TO_CLIENT.isEmpty(); budget--) {
            // Stub guard: if receivers keep answering each other, for instance a server reply to
            // every client payload, the loop throws after 10,000 deliveries in one pump, naming
            // the last record.
            if (budget == 0) throw new IllegalStateException("payloads keep answering each other: " + RECORD.getLast());
            boolean toServer = !TO_SERVER.isEmpty();
            class_8710 payload = toServer ? TO_SERVER.poll() : TO_CLIENT.poll();
            Object receiver = (toServer ? SERVER_RECEIVERS : CLIENT_RECEIVERS).get(payload.method_56479());
            if (receiver == null) {
                report(toServer ? "C2S" : "S2C", payload, "no receiver");
            } else if (serverPlayer != null) {
                RECORD.add(new Report(toServer ? "C2S" : "S2C", String.valueOf(payload.method_56479()), null));
                if (toServer) ((ServerPlayNetworking.PlayPayloadHandler) receiver).receive(payload, new ServerPlayNetworking.Context(server, serverPlayer));
                else ((ClientPlayNetworking.PlayPayloadHandler) receiver).receive(payload, new ClientPlayNetworking.Context(client, clientPlayer));
            }
        }
    }

    /** The client's press/release shift key command (vanilla's ClientCommandC2SPacket): the server player sneaks or stops. */
    public static void sneak(boolean sneaking) {
        if (serverPlayer != null) serverPlayer.method_5660(sneaking);
    }

    static void connect(MinecraftServer server, class_3222 serverPlayer, class_310 client, class_746 clientPlayer) {
        Connection.server = server;
        Connection.serverPlayer = serverPlayer;
        Connection.client = client;
        Connection.clientPlayer = clientPlayer;
        synced = null;
        RECORD.clear();
    }

    static void disconnect() {
        server = null;
        serverPlayer = null;
        client = null;
        clientPlayer = null;
        TO_SERVER.clear();
        TO_CLIENT.clear();
    }

    /** Mirrors the player's server world into the client world: new, changed and removed entities. */
    public static void sync() {
        class_3218 serverWorld = serverPlayer.method_51469();
        class_638 clientWorld = client.field_1687;
        // The client moves its own player (vanilla's movement packets): a move made since the last
        // sync, while not riding, reaches the server player first.
        double[] at = {clientPlayer.method_23317(), clientPlayer.method_23318(), clientPlayer.method_23321()};
        // The server player takes the client's position as it is, with none of the movement checks
        // the game's server makes on a player move.
        if (synced != null && !clientPlayer.method_5765() && !java.util.Arrays.equals(at, synced)) {
            serverPlayer.method_5814(at[0], at[1], at[2]);
        }
        for (class_1297 copy : List.copyOf(clientWorld.entities())) {
            if (serverWorld.method_8469(copy.method_5628()) == null) copy.method_5650(class_1297.class_5529.DISCARDED);
        }
        for (class_1297 entity : serverWorld.entities()) {
            class_1297 copy = clientWorld.method_8469(entity.method_5628());
            if (copy == null) {
                copy = entity == serverPlayer ? clientPlayer : entity.method_5864().method_5883(clientWorld);
                if (copy == null) continue;
                copy.setId(entity.method_5628());
                copy.setUuid(entity.method_5667());
                clientWorld.method_8649(copy);
            }
            copyState(entity, copy);
        }
        for (class_1297 entity : serverWorld.entities()) {
            class_1297 copy = clientWorld.method_8469(entity.method_5628());
            class_1297 vehicle = entity.method_5854() == null ? null : clientWorld.method_8469(entity.method_5854().method_5628());
            if (copy != null && copy.method_5854() != vehicle) {
                copy.method_5848();
                if (vehicle != null) copy.method_5873(vehicle, true);
            }
        }
        synced = new double[] {clientPlayer.method_23317(), clientPlayer.method_23318(), clientPlayer.method_23321()};
    }

    private static void copyState(class_1297 from, class_1297 to) {
        to.method_5814(from.method_23317(), from.method_23318(), from.method_23321());
        to.field_6014 = from.field_6014;
        to.field_6036 = from.field_6036;
        to.field_5969 = from.field_5969;
        to.yaw = from.yaw;
        to.pitch = from.pitch;
        to.velocity = from.velocity;
        to.method_5752().clear();
        to.method_5752().addAll(from.method_5752());
        to.invisible = from.invisible;
        to.sneaking = from.sneaking;
        to.onGround = from.onGround;
        to.customName = from.customName;
        to.field_6011.copyFrom(from.field_6011);
        if (from instanceof class_1309 living && to instanceof class_1309 copy) {
            copy.health = living.health;
            copy.field_6283 = living.field_6283;
            copy.field_6220 = living.field_6220;
        }
    }

    private static void report(String direction, class_8710 payload, String problem) {
        Report report = new Report(direction, String.valueOf(payload.method_56479()), problem);
        RECORD.add(report);
        System.err.println("[Connection] " + report);
    }
}
