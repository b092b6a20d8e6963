/*
 * A payload naming a retry key for the grab escape, sent as a single string under the galdelix
 * grab_escape id.
 */
package net.galdelix.titans.network;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record GrabEscapePacket(String retryKeyName) implements class_8710 {
    public static final class_8710.class_9154<GrabEscapePacket> TYPE =
            new class_8710.class_9154<>(class_2960.method_60655("galdelix", "grab_escape"));
    public static final class_9139<class_9129, GrabEscapePacket> CODEC =
            class_9139.method_56434(class_9135.field_48554, GrabEscapePacket::retryKeyName, GrabEscapePacket::new);

    /**
     * The no-argument form sends an empty retry key name, which still encodes as a string field.
     */
    public GrabEscapePacket() {
        this("");
    }

    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
