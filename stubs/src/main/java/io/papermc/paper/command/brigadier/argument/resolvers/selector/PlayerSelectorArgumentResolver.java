package io.papermc.paper.command.brigadier.argument.resolvers.selector;

import io.papermc.paper.command.brigadier.CommandSourceStack;
import java.util.List;
import org.bukkit.entity.Player;

// Stand-in for Paper's PlayerSelectorArgumentResolver.
public interface PlayerSelectorArgumentResolver {
    /**
     * Unlike Paper's, declares no CommandSyntaxException.
     */
    List<Player> resolve(CommandSourceStack source);
}
