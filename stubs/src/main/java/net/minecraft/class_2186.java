// Stand-in for Minecraft's EntityArgumentType (class_2186), for players: a name, @s, @p or @a.
package net.minecraft;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CompletableFuture;

public class class_2186 implements ArgumentType<class_2186.Selector> {
    private final boolean single;

    private class_2186(boolean single) {
        this.single = single;
    }

    public static class_2186 method_9305() { // player
        return new class_2186(true);
    }

    public static class_2186 method_9308() { // players
        return new class_2186(false);
    }

    @Override
    public Selector parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        boolean selector = reader.canRead() && reader.peek() == '@';
        if (selector) {
            reader.skip();
        }
        String text = (selector ? "@" : "") + reader.readUnquotedString();
        // This stub reads only @s, @p and @a, with no bracketed options, while Minecraft's
        // selector reader also reads @r and @e and options in square brackets.
        String problem = selector && !List.of("@s", "@p", "@a").contains(text) ? "Unknown selector type '" + text + "'"
                : single && text.equals("@a") ? "Only one player is allowed, but the provided selector allows more than one"
                : text.isEmpty() ? "Invalid name or UUID" : null;
        if (problem != null) {
            reader.setCursor(start);
            throw error(problem);
        }
        return new Selector(text);
    }

    // The players the argument names, for the command's source; none found is an error.
    public static Collection<class_3222> method_9312(CommandContext<class_2168> context, String name) throws CommandSyntaxException { // getPlayers
        class_2168 source = context.getSource();
        String text = context.getArgument(name, Selector.class).text();
        if (text.startsWith("@") && !source.method_9259(2)) {
            throw error("Selector not allowed");
        }
        List<class_3222> players = source.server.method_3760().method_14571();
        class_243 origin = source.entity != null ? source.entity.method_19538() : class_243.field_1353;
        List<class_3222> found = switch (text) {
            case "@a" -> players;
            case "@s" -> source.entity instanceof class_3222 self ? List.of(self) : List.of();
            case "@p" -> players.stream().min(Comparator.comparingDouble(p -> p.method_19538().method_1025(origin))).stream().toList();
            // This stub matches names only, ignoring case, while Minecraft also finds a player by
            // UUID.
            default -> players.stream().filter(p -> p.method_7334().getName().equalsIgnoreCase(text)).toList();
        };
        if (found.isEmpty()) {
            throw error("No player was found");
        }
        return found;
    }

    public static class_3222 method_9315(CommandContext<class_2168> context, String name) throws CommandSyntaxException { // getPlayer
        return method_9312(context, name).iterator().next();
    }

    // Online player names, and the selectors for a source of level 2 or more.
    @Override
    public <S> CompletableFuture<Suggestions> listSuggestions(CommandContext<S> context, SuggestionsBuilder builder) {
        List<String> candidates = new ArrayList<>();
        if (context.getSource() instanceof class_2168 source) {
            if (source.method_9259(2)) {
                candidates.addAll(single ? List.of("@p", "@s") : List.of("@a", "@p", "@s"));
            }
            source.server.method_3760().method_14571().forEach(p -> candidates.add(p.method_7334().getName()));
        }
        return class_2172.method_9265(candidates, builder);
    }

    private static CommandSyntaxException error(String message) {
        return new CommandSyntaxException(class_2561.method_43470(message));
    }

    // The parsed argument: a player name or a selector, resolved when the command runs.
    public record Selector(String text) {
    }
}
