// Stand-in for Brigadier's CommandDispatcher: a tree of literals and arguments, one token per space.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommandDispatcher<S> {
    public static final String UNKNOWN = "Unknown or incomplete command, see below for error";
    private final List<ArgumentBuilder<S, ?>> roots = new ArrayList<>();

    public LiteralArgumentBuilder<S> register(LiteralArgumentBuilder<S> command) {
        // A second register under the same name drops the whole earlier tree here; Brigadier
        // merges the new node's children and command into the existing node.
        roots.removeIf(r -> r.getName().equals(command.getName()));
        roots.add(command);
        return command;
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        Map<String, Object> arguments = new HashMap<>();
        List<ArgumentBuilder<S, ?>> children = roots;
        ArgumentBuilder<S, ?> node = null;
        int cursor = 0;
        for (String token : input.split(" ", -1)) {
            ArgumentBuilder<S, ?> next = null;
            CommandSyntaxException error = null;
            // Literals are tried before arguments; a node whose requirement fails does not exist for this source.
            List<ArgumentBuilder<S, ?>> ordered = new ArrayList<>(children);
            ordered.sort((a, b) -> Boolean.compare(!(a instanceof LiteralArgumentBuilder), !(b instanceof LiteralArgumentBuilder)));
            for (ArgumentBuilder<S, ?> child : ordered) {
                if (!child.getRequirement().test(source)) continue;
                try {
                    Object value = child.parse(token);
                    if (value == null) continue;
                    if (!(child instanceof LiteralArgumentBuilder)) arguments.put(child.getName(), value);
                    next = child;
                    break;
                } catch (CommandSyntaxException e) {
                    if (error == null) error = e.at(input, cursor);
                }
            }
            if (next == null) {
                if (error != null) throw error;
                String message = node == null ? UNKNOWN : "Incorrect argument for command";
                throw new CommandSyntaxException(message, input, cursor + token.length());
            }
            node = next;
            children = node.getChildren();
            cursor += token.length() + 1;
        }
        if (node.getCommand() == null) throw new CommandSyntaxException(UNKNOWN, input, input.length());
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }
}
