/*
 * Carries one boolean from server to client telling whether an uncontrolled transformation is
 * active.
 */
package net.galdelix.titans.network;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record SyncUncontrolledTransformationPacket(boolean active) implements class_8710 {

    public static final class_9154<SyncUncontrolledTransformationPacket> TYPE =
        new class_9154<>(class_2960.method_60655("galdelix", "sync_uncontrolled_transformation"));

    /**
     * A single-boolean codec, because active is the record's only component.
     */
    public static final class_9139<class_9129, SyncUncontrolledTransformationPacket> CODEC = class_9139.method_56434(
        class_9135.field_48547, SyncUncontrolledTransformationPacket::active,
        SyncUncontrolledTransformationPacket::new
    );

    @Override
    public class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
