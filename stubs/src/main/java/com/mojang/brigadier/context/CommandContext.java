// Stand-in for brigadier's CommandContext.
package com.mojang.brigadier.context;

import com.mojang.brigadier.Command;

import java.util.HashMap;
import java.util.Map;

public class CommandContext<S> {
    private final S source;
    private final Map<String, Object> arguments;
    private final Command<S> command;

    public CommandContext(S source) {
        this(source, Map.of(), null);
    }

    private CommandContext(S source, Map<String, Object> arguments, Command<S> command) {
        this.source = source;
        this.arguments = arguments;
        this.command = command;
    }

    // The context one node further on: its parsed value (null for a literal) and its command.
    public CommandContext<S> with(String name, Object value, Command<S> command) {
        Map<String, Object> next = new HashMap<>(arguments);
        next.put(name, value);
        return new CommandContext<>(source, next, command);
    }

    public S getSource() {
        return source;
    }

    public Command<S> getCommand() {
        return command;
    }

    public <V> V getArgument(String name, Class<V> clazz) {
        Object value = arguments.get(name);
        if (value == null) {
            throw new IllegalArgumentException("No such argument '" + name + "' exists on this command");
        }
        // A value of the wrong type throws ClassCastException, and a primitive class such as
        // int.class always fails; brigadier boxes primitives and throws IllegalArgumentException.
        return clazz.cast(value);
    }
}
