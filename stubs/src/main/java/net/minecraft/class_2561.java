// Stand-in for Minecraft's Text (class_2561).
package net.minecraft;

import com.mojang.brigadier.Message;

public interface class_2561 extends Message {
    static class_5250 method_43470(String text) { // literal
        return new class_5250(text, null, new Object[0]);
    }

    static class_5250 method_43471(String key) { // translatable
        return new class_5250(null, key, new Object[0]);
    }

    static class_5250 method_43469(String key, Object... args) { // translatable
        return new class_5250(null, key, args);
    }
}
