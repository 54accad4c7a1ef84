package io.papermc.paper.command.brigadier;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;

// Stand-in for Paper's CommandSourceStack.
public record CommandSourceStack(CommandSender getSender, Location getLocation) {
}
