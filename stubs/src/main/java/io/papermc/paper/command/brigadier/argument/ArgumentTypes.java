package io.papermc.paper.command.brigadier.argument;

import com.mojang.brigadier.arguments.ArgumentType;
import io.papermc.paper.command.brigadier.argument.resolvers.selector.PlayerSelectorArgumentResolver;
import org.bukkit.Bukkit;

// Stand-in for Paper's ArgumentTypes.
public class ArgumentTypes {
    public static ArgumentType<PlayerSelectorArgumentResolver> player() {
        // Exact names only; unknown names resolve empty, Paper throws.
        return word -> source -> Bukkit.players(word);
    }
}
