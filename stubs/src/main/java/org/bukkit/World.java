package org.bukkit;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;
import net.kyori.adventure.audience.Audience;
import net.kyori.adventure.text.Component;
import org.bukkit.block.data.BlockData;
import org.bukkit.entity.Entity;
import org.bukkit.entity.FallingBlock;
import org.bukkit.entity.Player;

// Stand-in for Bukkit's World.
public class World implements Audience {
    public final List<Entity> entities = new ArrayList<>();

    // Particles print nothing: a renderer is not rebuilt.
    public void spawnParticle(Particle particle, Location location, int count) {
    }

    public void spawnParticle(Particle particle, Location location, int count, double dx, double dy, double dz, double speed) {
    }

    /**
     * Only prints; Bukkit's lightning also damages and ignites.
     */
    public void strikeLightning(Location location) {
        System.out.println("Lightning strikes at " + location);
    }

    public void strikeLightningEffect(Location location) {
        System.out.println("Lightning effect at " + location);
    }

    /**
     * Only prints; Bukkit's explosion also damages entities and, as asked, breaks blocks and sets
     * fires.
     */
    public void createExplosion(Location location, float power, boolean setFire, boolean breakBlocks) {
        System.out.println("Explosion of power " + power + " at " + location);
    }

    /**
     * The block data is ignored.
     */
    public FallingBlock spawnFallingBlock(Location location, BlockData data) {
        return new FallingBlock(location.clone());
    }

    public List<Entity> getNearbyEntities(Location location, double x, double y, double z) {
        return entities.stream().filter(entity -> {
            Location at = entity.getLocation();
            return Math.abs(at.x - location.x) <= x && Math.abs(at.y - location.y) <= y
                    && Math.abs(at.z - location.z) <= z;
        }).toList();
    }

    public Stream<Player> players() {
        return entities.stream().filter(Player.class::isInstance).map(Player.class::cast);
    }

    @Override
    public void sendMessage(Component message) {
        players().forEach(player -> player.sendMessage(message));
    }
}
