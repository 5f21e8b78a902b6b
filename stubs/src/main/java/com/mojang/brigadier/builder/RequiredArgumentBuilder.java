// Stand-in for Brigadier's RequiredArgumentBuilder: a node that reads a named argument.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Map;

public class RequiredArgumentBuilder<S, T> extends ArgumentBuilder<S, RequiredArgumentBuilder<S, T>> {
    private final String name;
    private final ArgumentType<T> type;

    public RequiredArgumentBuilder(String name, ArgumentType<T> type) {
        this.name = name;
        this.type = type;
    }

    @Override
    protected RequiredArgumentBuilder<S, T> getThis() {
        return this;
    }

    @Override
    public boolean parse(StringReader reader, Map<String, Object> values) {
        // Swallows the error, so a bad argument reads as unknown; Brigadier throws its own error.
        try {
            values.put(name, type.parse(reader));
            return true;
        } catch (CommandSyntaxException e) {
            return false;
        }
    }
}
