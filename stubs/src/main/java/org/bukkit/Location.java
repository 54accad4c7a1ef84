package org.bukkit;

import java.util.List;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;

// Stand-in for Bukkit's Location.
public class Location {
    private final World world;
    double x, y, z;

    public Location(World world, double x, double y, double z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public World getWorld() {
        return world;
    }

    @Override
    public Location clone() {
        return new Location(world, x, y, z);
    }

    public Location add(double x, double y, double z) {
        this.x += x;
        this.y += y;
        this.z += z;
        return this;
    }

    public Location add(Vector vector) {
        return add(vector.x, vector.y, vector.z);
    }

    public Vector toVector() {
        return new Vector(x, y, z);
    }

    /**
     * Ignores worlds; Bukkit throws when the worlds differ.
     */
    public double distance(Location other) {
        return Math.hypot(Math.hypot(x - other.x, y - other.y), z - other.z);
    }

    // The world is flat: the ground is every block below y = 0.
    public Block getBlock() {
        return new Block(y < 0 ? Material.STONE : Material.AIR);
    }

    public List<Player> getNearbyPlayers(double radius) {
        return world.players().filter(player -> player.getLocation().distance(this) <= radius).toList();
    }

    @Override
    public String toString() {
        return String.format("(%.1f, %.1f, %.1f)", x, y, z);
    }
}
