/*
 * Builds the galdelix command root, lets PlayerInfoCommand attach its playerinfo branch, and only
 * then registers the root.
 */
package net.galdelix.titans.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import net.minecraft.class_2168;
import net.minecraft.class_2170;

public final class GaldeLixCommand {
    private GaldeLixCommand() {
    }

    public static void register(CommandDispatcher<class_2168> dispatcher) {
        LiteralArgumentBuilder<class_2168> root = class_2170.method_9247("galdelix");
        PlayerInfoCommand.register(root);
        // Registering builds the node tree from the builder, so subcommands must be attached
        // before this call.
        dispatcher.register(root);
    }
}
