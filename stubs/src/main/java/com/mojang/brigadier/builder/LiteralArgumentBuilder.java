package com.mojang.brigadier.builder;

// Stand-in for Brigadier's LiteralArgumentBuilder.
public class LiteralArgumentBuilder<S> extends ArgumentBuilder<S, LiteralArgumentBuilder<S>> {
    public LiteralArgumentBuilder(String name) {
        super(name, word -> {
            if (!word.equals(name)) throw new IllegalArgumentException(word);
            return word;
        });
    }

    /**
     * Returns the builder itself, not a node.
     */
    public LiteralArgumentBuilder<S> build() {
        return this;
    }
}
