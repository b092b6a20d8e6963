// Stand-in payload of the host titan mod (C2S): a shifter key press; 0 shift, -1 tease shift, 1..9 an ability slot.
package daot.network;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record ShifterKeyPayload(int key) implements class_8710 {
    public static final class_8710.class_9154<ShifterKeyPayload> ID = new class_8710.class_9154<>(class_2960.method_60655("dannys-aot", "shifter_key"));
    public static final class_9139<class_9129, ShifterKeyPayload> CODEC = class_9139.method_56434(class_9135.field_49675, ShifterKeyPayload::key, ShifterKeyPayload::new);

    @Override
    public class_8710.class_9154<ShifterKeyPayload> method_56479() {
        return ID;
    }
}
