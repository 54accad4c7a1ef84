package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;

// Stand-in for Brigadier's DoubleArgumentType.
public class DoubleArgumentType implements ArgumentType<Double> {
    public static DoubleArgumentType doubleArg() {
        return new DoubleArgumentType();
    }

    public static double getDouble(CommandContext<?> context, String name) {
        return context.getArgument(name, Double.class);
    }

    @Override
    public Double parse(String word) {
        // Accepts NaN and Infinity, which Brigadier rejects.
        return Double.parseDouble(word);
    }
}
