/*
 * A payload whose only content is the active flag of the grab escape challenge. It is encoded as
 * one boolean under the galdelix grab_escape_challenge id and declares no handler of its own.
 */
package net.galdelix.titans.network;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record GrabEscapeChallengePacket(boolean active) implements class_8710 {
    public static final class_8710.class_9154<GrabEscapeChallengePacket> TYPE =
            new class_8710.class_9154<>(class_2960.method_60655("galdelix", "grab_escape_challenge"));
    public static final class_9139<class_9129, GrabEscapeChallengePacket> CODEC =
            class_9139.method_56434(class_9135.field_48547, GrabEscapeChallengePacket::active, GrabEscapeChallengePacket::new);

    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
