// Stand-in for brigadier's ParseResults.
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;

import java.util.Map;

// The deepest point one parse reached: its context, last node, the reader left there and the
// argument errors met at the next level.
public record ParseResults<S>(CommandContext<S> context, CommandNode<S> node, StringReader reader,
                              Map<CommandNode<S>, CommandSyntaxException> exceptions) {
}
