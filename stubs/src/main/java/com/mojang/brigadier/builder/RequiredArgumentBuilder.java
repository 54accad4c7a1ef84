package com.mojang.brigadier.builder;

import com.mojang.brigadier.arguments.ArgumentType;

// Stand-in for Brigadier's RequiredArgumentBuilder.
public class RequiredArgumentBuilder<S, T> extends ArgumentBuilder<S, RequiredArgumentBuilder<S, T>> {
    public RequiredArgumentBuilder(String name, ArgumentType<T> type) {
        super(name, type);
    }
}
