// Stand-in for Brigadier's LiteralArgumentBuilder: a node matched by its word.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.StringReader;

import java.util.Map;

public class LiteralArgumentBuilder<S> extends ArgumentBuilder<S, LiteralArgumentBuilder<S>> {
    private final String literal;

    public LiteralArgumentBuilder(String literal) {
        this.literal = literal;
    }

    @Override
    protected LiteralArgumentBuilder<S> getThis() {
        return this;
    }

    @Override
    public boolean parse(StringReader reader, Map<String, Object> values) {
        String rest = reader.getRemaining();
        if (!rest.startsWith(literal) || (rest.length() > literal.length() && rest.charAt(literal.length()) != ' ')) {
            return false;
        }
        reader.setCursor(reader.getCursor() + literal.length());
        return true;
    }
}
