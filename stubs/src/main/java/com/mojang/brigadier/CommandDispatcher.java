// Stand-in for brigadier's CommandDispatcher.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.CommandNode;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

public class CommandDispatcher<S> {
    private final CommandNode<S> root = new CommandNode<>("", null, source -> true, null, null);

    // Adds the literal under the root, merging it into a node of the same name.
    public CommandNode<S> register(LiteralArgumentBuilder<S> command) {
        // Returns the node left in the tree, which after a merge is the earlier one; brigadier
        // returns the freshly built node instead.
        CommandNode<S> node = command.build();
        root.addChild(node);
        return root.getChild(node.getName());
    }

    public ParseResults<S> parse(String command, S source) {
        return parseNodes(root, new StringReader(command), new CommandContext<>(source));
    }

    /**
     * Unlike brigadier, there are no redirects, forks or result consumer here: the one command
     * found is run once and its value returned.
     */
    public int execute(String input, S source) throws CommandSyntaxException {
        ParseResults<S> parse = parse(input, source);
        if (parse.reader().canRead()) {
            if (parse.exceptions().size() == 1) {
                throw parse.exceptions().values().iterator().next();
            }
            throw parse.node() == root ? unknownCommand()
                    : new CommandSyntaxException(() -> "Incorrect argument for command");
        }
        if (parse.context().getCommand() == null) {
            throw unknownCommand();
        }
        return parse.context().getCommand().run(parse.context());
    }

    // Suggests for the last word of the input (after its last space), from the children of the
    // node the words before it lead to.
    public CompletableFuture<Suggestions> getCompletionSuggestions(ParseResults<S> parse) {
        String input = parse.reader().getString();
        int start = input.lastIndexOf(' ') + 1;
        // Brigadier reads the nodes at the cursor from the parse results; this stub instead parses
        // again and splits only at spaces, so a quoted argument containing a space is not handled.
        ParseResults<S> before = parse(start == 0 ? "" : input.substring(0, start - 1), parse.context().getSource());
        if (before.reader().canRead()) {
            return Suggestions.empty();
        }
        List<Suggestions> all = new ArrayList<>();
        for (CommandNode<S> child : before.node().getChildren()) {
            if (child.canUse(before.context().getSource())) {
                try {
                    all.add(child.listSuggestions(before.context(), new SuggestionsBuilder(input, start)).join());
                } catch (CommandSyntaxException e) {
                    // A provider that fails adds nothing.
                }
            }
        }
        return CompletableFuture.completedFuture(Suggestions.merge(all));
    }

    private static CommandSyntaxException unknownCommand() {
        return new CommandSyntaxException(() -> "Unknown or incomplete command, see below for error");
    }

    // Tries each child the next word can reach (the literal of that name, else every argument) and
    // keeps the result that reads the most input: one that reads all of it, then one without errors.
    private ParseResults<S> parseNodes(CommandNode<S> node, StringReader original, CommandContext<S> context) {
        Map<CommandNode<S>, CommandSyntaxException> errors = new LinkedHashMap<>();
        ParseResults<S> best = null;
        for (CommandNode<S> child : relevantNodes(node, original)) {
            if (!child.canUse(context.getSource())) {
                continue;
            }
            StringReader reader = new StringReader(original);
            CommandContext<S> next;
            try {
                Object value = null;
                if (child.getType() == null) {
                    reader.setCursor(reader.getCursor() + child.getName().length());
                } else {
                    value = child.getType().parse(reader);
                }
                if (reader.canRead() && reader.peek() != ' ') {
                    throw new CommandSyntaxException(
                            () -> "Expected whitespace to end one argument, but found trailing data");
                }
                next = context.with(child.getName(), value, child.getCommand());
            } catch (CommandSyntaxException e) {
                errors.put(child, e);
                continue;
            }
            ParseResults<S> result;
            if (reader.canRead(2)) {
                reader.skip();
                result = parseNodes(child, reader, next);
            } else {
                result = new ParseResults<>(next, child, reader, Map.of());
            }
            boolean readsAll = !result.reader().canRead();
            if (best == null || readsAll && best.reader().canRead() || readsAll == !best.reader().canRead()
                    && !best.exceptions().isEmpty() && result.exceptions().isEmpty()) {
                best = result;
            }
        }
        return best != null ? best : new ParseResults<>(context, node, original, errors);
    }

    private List<CommandNode<S>> relevantNodes(CommandNode<S> node, StringReader reader) {
        if (!reader.canRead()) {
            return List.of();
        }
        CommandNode<S> literal = node.getChild(reader.getRemaining().split(" ", -1)[0]);
        if (literal != null && literal.getType() == null) {
            return List.of(literal);
        }
        return node.getChildren().stream().filter(c -> c.getType() != null).toList();
    }
}
