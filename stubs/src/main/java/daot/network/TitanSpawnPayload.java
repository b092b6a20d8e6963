// Stand-in for daot.network.TitanSpawnPayload (host titan mod): S2C, a titan appeared by transformation (effects).
package daot.network;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record TitanSpawnPayload(double x, double y, double z, int entityId, int soundType) implements class_8710 {
    public static final class_8710.class_9154<TitanSpawnPayload> ID = new class_8710.class_9154<>(class_2960.method_60655("dannys-aot", "titan_spawn"));
    public static final class_9139<class_9129, TitanSpawnPayload> CODEC = class_9139.method_56437((class_9129 buf, TitanSpawnPayload p) -> {
        buf.method_52940(p.x());
        buf.method_52940(p.y());
        buf.method_52940(p.z());
        buf.method_53002(p.entityId());
        buf.method_53002(p.soundType());
    }, buf -> new TitanSpawnPayload(buf.readDouble(), buf.readDouble(), buf.readDouble(), buf.readInt(), buf.readInt()));

    @Override
    public class_8710.class_9154<TitanSpawnPayload> method_56479() {
        return ID;
    }
}
