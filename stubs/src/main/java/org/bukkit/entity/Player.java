package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;

// Stand-in for Bukkit's Player.
public class Player extends LivingEntity implements CommandSender {
    private final String name;
    public boolean op;

    public Player(String name, Location location) {
        super(location);
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean hasPermission(String permission) {
        // Ignores the permission name; only the op flag decides.
        return op;
    }

    @Override
    public String toString() {
        return name;
    }
}
