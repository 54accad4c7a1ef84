package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

// Stand-in for Bukkit's EntityChangeBlockEvent.
public class EntityChangeBlockEvent {
    private final Entity entity;
    private boolean cancelled;

    /**
     * Carries no block or block data, unlike Bukkit's.
     */
    public EntityChangeBlockEvent(Entity entity) {
        this.entity = entity;
    }

    public Entity getEntity() {
        return entity;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}
