// Stand-in for Minecraft's ServerCommandSource (class_2168): who runs a command, at which level.
package net.minecraft;

import java.util.function.Supplier;
import net.minecraft.server.MinecraftServer;

public class class_2168 implements class_2172 {
    final class_1297 entity;
    final MinecraftServer server;
    private final int level;
    private final boolean silent;

    public class_2168(class_1297 entity, MinecraftServer server, int level, boolean silent) {
        this.entity = entity;
        this.server = server;
        this.level = level;
        this.silent = silent;
    }

    public class_1297 method_9228() { // getEntity
        return entity;
    }

    public boolean method_9259(int level) { // hasPermissionLevel
        return this.level >= level;
    }

    public class_2168 method_9206(int level) { // withLevel
        return new class_2168(entity, server, level, silent);
    }

    public class_2168 method_9217() { // withSilent
        return new class_2168(entity, server, level, true);
    }

    // Messages go to the entity's chat (a player's), or to the console; a silent source says nothing.
    public void method_45068(class_2561 message) { // sendMessage
        if (silent) return;
        if (entity != null) entity.method_43496(message);
        else server.console.add(message);
    }

    public void method_9226(Supplier<class_2561> feedback, boolean broadcastToOps) { // sendFeedback
        method_45068(feedback.get());
    }

    public void method_9213(class_2561 message) { // sendError
        method_45068(class_2561.method_43470("").method_10852(message).method_27692(class_124.field_1061));
    }
}
