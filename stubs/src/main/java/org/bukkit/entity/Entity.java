package org.bukkit.entity;

import java.util.HashMap;
import java.util.Map;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.util.Vector;

// Stand-in for Bukkit's Entity.
public class Entity {
    private final Location location;
    private Vector velocity = new Vector(0, 0, 0);
    private boolean valid = true;
    private final Map<String, FixedMetadataValue> metadata = new HashMap<>();

    public Entity(Location location) {
        this.location = location;
        getWorld().entities.add(this);
    }

    /**
     * Moves by velocity alone, with no gravity or drag.
     */
    public void tick() {
        location.add(velocity);
    }

    public Location getLocation() {
        return location.clone();
    }

    public World getWorld() {
        return location.getWorld();
    }

    public boolean isValid() {
        return valid;
    }

    public void remove() {
        valid = false;
        getWorld().entities.remove(this);
    }

    public void setVelocity(Vector velocity) {
        this.velocity = velocity.clone();
    }

    // Nothing falls here but by its velocity.
    public void setGravity(boolean gravity) {
    }

    /**
     * One value per key; Bukkit keeps one per plugin.
     */
    public void setMetadata(String key, FixedMetadataValue value) {
        metadata.put(key, value);
    }

    public boolean hasMetadata(String key) {
        return metadata.containsKey(key);
    }

    /**
     * Only prints; nothing burns.
     */
    public void setFireTicks(int ticks) {
        System.out.println(this + " is set on fire for " + ticks + " ticks");
    }
}
