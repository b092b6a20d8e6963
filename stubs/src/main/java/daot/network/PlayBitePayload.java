// Stand-in for daot.network.PlayBitePayload (host titan mod): S2C, play the hand-bite animation of entity N.
package daot.network;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record PlayBitePayload(int entityId) implements class_8710 {
    public static final class_8710.class_9154<PlayBitePayload> ID = new class_8710.class_9154<>(class_2960.method_60655("dannys-aot", "play_bite"));
    public static final class_9139<class_9129, PlayBitePayload> CODEC = class_9139.method_56434(class_9135.field_49675, PlayBitePayload::entityId, PlayBitePayload::new);

    @Override
    public class_8710.class_9154<PlayBitePayload> method_56479() {
        return ID;
    }
}
