package org.bukkit.command;

import net.kyori.adventure.audience.Audience;
import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.TextComponent;

// Stand-in for Bukkit's CommandSender.
public interface CommandSender extends Audience {
    boolean hasPermission(String permission);

    @Override
    default void sendMessage(Component message) {
        // Prints to stdout; other Component types throw ClassCastException.
        System.out.println(this + " receives: " + ((TextComponent) message).content());
    }
}
