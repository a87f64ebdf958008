// Stand-in for Brigadier's literal node (the library is not served here).
package com.mojang.brigadier.builder;

import java.util.Map;

public class LiteralArgumentBuilder<S> extends ArgumentBuilder<S, LiteralArgumentBuilder<S>> {
    private final String literal;

    private LiteralArgumentBuilder(String literal) {
        this.literal = literal;
    }

    public static <S> LiteralArgumentBuilder<S> literal(String name) {
        return new LiteralArgumentBuilder<>(name);
    }

    @Override
    protected LiteralArgumentBuilder<S> getThis() {
        return this;
    }

    @Override
    String literalName() {
        return literal;
    }

    /**
     * Empty body: find has already matched the literal's name, and a literal stores no argument
     * value.
     */
    @Override
    void parse(String word, Map<String, Object> arguments) {
    }
}
