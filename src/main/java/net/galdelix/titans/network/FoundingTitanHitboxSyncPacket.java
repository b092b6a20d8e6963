/*
 * Lets a client report where a Founding Titan's nape and eye hitbox entities should sit, and moves
 * them on the server after checks. The payload is an entity id plus two coordinate triples. encode
 * and decode write and read them by hand in the same order.
 */
package net.galdelix.titans.network;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1297;
import net.minecraft.class_1937;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;
import net.galdelix.titans.entity.FoundingTitanEntity;
import net.galdelix.titans.entity.FoundingTitanEyeEntity;
import net.galdelix.titans.entity.FoundingTitanNapeEntity;

public record FoundingTitanHitboxSyncPacket(int entityId,
        double napeX,
        double napeY,
        double napeZ,
        double eyeX,
        double eyeY,
        double eyeZ) implements class_8710 {
    public static final class_8710.class_9154<FoundingTitanHitboxSyncPacket> TYPE =
            new class_8710.class_9154<>(class_2960.method_60655("galdelix", "founding_titan_hitbox_sync"));
    public static final class_9139<class_9129, FoundingTitanHitboxSyncPacket> CODEC =
            class_9139.method_56437((buf, packet) -> encode(buf, packet), buf -> decode(buf));

    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }

    public static void handle(FoundingTitanHitboxSyncPacket packet, ServerPlayNetworking.Context context) {
        context.server().execute(() -> {
            class_3222 player = context.player();
            class_1937 level = player.method_51469();
            class_1297 entity = level.method_8469(packet.entityId());
            // Ids that resolve to nothing, or to a different entity type, are ignored.
            if (!(entity instanceof FoundingTitanEntity titan)) {
                return;
            }

            // The squared-distance limit of 6400 means the sender must be within 80 blocks of the
            // titan.
            if (player.method_5858(titan) > 6400.0) {
                return;
            }

            // A NaN or infinite coordinate in either triple rejects the whole packet, so neither
            // part moves.
            if (!isFinite(packet.napeX(), packet.napeY(), packet.napeZ())
                    || !isFinite(packet.eyeX(), packet.eyeY(), packet.eyeZ())) {
                return;
            }

            // Each part moves only if it exists and is alive, so a missing nape does not stop the
            // eye from updating.
            FoundingTitanNapeEntity nape = titan.getFoundingNapeEntity();
            if (nape != null && nape.method_5805()) {
                nape.setSyncedPosition(packet.napeX(), packet.napeY(), packet.napeZ());
            }

            FoundingTitanEyeEntity eye = titan.getFoundingEyeEntity();
            if (eye != null && eye.method_5805()) {
                eye.setSyncedPosition(packet.eyeX(), packet.eyeY(), packet.eyeZ());
            }
        });
    }

    private static boolean isFinite(double x, double y, double z) {
        return Double.isFinite(x) && Double.isFinite(y) && Double.isFinite(z);
    }

    /**
     * The field order must match encode exactly: the int id, then nape x, y, z, then eye x, y, z.
     * Swapping any two reads would move parts to the wrong coordinates without any error.
     */
    private static FoundingTitanHitboxSyncPacket decode(class_9129 buf) {
        return new FoundingTitanHitboxSyncPacket(
                buf.readInt(),
                buf.readDouble(),
                buf.readDouble(),
                buf.readDouble(),
                buf.readDouble(),
                buf.readDouble(),
                buf.readDouble());
    }

    /**
     * The id is written as a fixed four-byte int to match readInt in decode, not as a
     * variable-length int.
     */
    private static void encode(class_9129 buf, FoundingTitanHitboxSyncPacket packet) {
        buf.method_53002(packet.entityId());
        buf.method_52940(packet.napeX());
        buf.method_52940(packet.napeY());
        buf.method_52940(packet.napeZ());
        buf.method_52940(packet.eyeX());
        buf.method_52940(packet.eyeY());
        buf.method_52940(packet.eyeZ());
    }
}
