// Stand-in for Minecraft's CommandManager (class_2170).
package net.minecraft;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;

public class class_2170 {
    private final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();

    public CommandDispatcher<class_2168> method_9235() { // getDispatcher
        return dispatcher;
    }

    public static LiteralArgumentBuilder<class_2168> method_9247(String name) { // literal
        return LiteralArgumentBuilder.literal(name);
    }

    public static <T> RequiredArgumentBuilder<class_2168, T> method_9244(String name, ArgumentType<T> type) { // argument
        return RequiredArgumentBuilder.argument(name, type);
    }

    /**
     * Only INTEGRATED exists in this stub; Minecraft's RegistrationEnvironment also has ALL and
     * DEDICATED.
     */
    public enum class_5364 { // RegistrationEnvironment
        INTEGRATED
    }
}
