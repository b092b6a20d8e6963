// Stand-in for Minecraft's PacketCodecs (class_9135).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/**
 * Only four simple codecs and toList, unlike Minecraft's PacketCodecs, which has many more.
 */
public class class_9135 {
    public static final class_9139<class_2540, Boolean> field_48547 = class_9139.method_56437( // BOOL
            class_2540::method_52964, class_2540::readBoolean);
    public static final class_9139<class_2540, String> field_48554 = class_9139.method_56437( // STRING
            (buf, value) -> buf.method_10788(value, 32767), buf -> buf.method_10800(32767));
    public static final class_9139<class_2540, Float> field_48552 = class_9139.method_56437( // FLOAT
            (buf, value) -> buf.method_53002(Float.floatToIntBits(value)), buf -> Float.intBitsToFloat(buf.readInt()));
    public static final class_9139<class_2540, Integer> field_49675 = class_9139.method_56437( // INTEGER
            class_2540::method_53002, class_2540::readInt);

    // A list codec: the size as a VarInt, then each element.
    public static <B extends class_2540, V> class_9139.class_9140<B, V, List<V>> method_56363() { // toList
        return codec -> class_9139.method_56437((buf, list) -> {
            buf.method_10804(list.size());
            list.forEach(element -> codec.encode(buf, element));
        }, buf -> {
            int size = buf.method_10816();
            List<V> list = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                list.add(codec.decode(buf));
            }
            return list;
        });
    }
}
