// Stand-in for Brigadier's CommandDispatcher: the command tree, and the parser that runs a typed command.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.HashMap;
import java.util.Map;

public class CommandDispatcher<S> {
    private final LiteralArgumentBuilder<S> root = new LiteralArgumentBuilder<>("");

    public void register(LiteralArgumentBuilder<S> command) {
        root.then(command);
    }

    /** Walks the tree word by word from the root, then runs the command of the node it ends on. */
    public int execute(String input, S source) throws CommandSyntaxException {
        StringReader reader = new StringReader(input);
        Map<String, Object> arguments = new HashMap<>();
        ArgumentBuilder<S, ?> node = root;
        while (reader.canRead()) {
            node = next(node, reader, arguments);
            if (node == null) throw unknown(input, reader);
            if (reader.canRead()) reader.skip();
        }
        if (node.getCommand() == null) throw unknown(input, reader);
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }

    /**
     * Returns the first child that parses and never tries a sibling after a deeper failure, unlike
     * Brigadier, which parses every matching child and keeps the best result.
     */
    private ArgumentBuilder<S, ?> next(ArgumentBuilder<S, ?> node, StringReader reader, Map<String, Object> arguments) {
        int start = reader.getCursor();
        for (ArgumentBuilder<S, ?> child : node.getArguments()) {
            if (child.parse(reader, arguments)) return child;
            reader.setCursor(start);
        }
        return null;
    }

    private static CommandSyntaxException unknown(String input, StringReader reader) {
        return new CommandSyntaxException("Unknown or incomplete command at position " + reader.getCursor() + ": "
                + input.substring(0, reader.getCursor()) + "<--[HERE]");
    }
}
