package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.event.entity.EntityChangeBlockEvent;

// Stand-in for Bukkit's FallingBlock.
public class FallingBlock extends Entity {
    public FallingBlock(Location location) {
        super(location);
    }

    // Here it never lands, drops or hurts.
    public void setDropItem(boolean dropItem) {
    }

    public void setHurtEntities(boolean hurtEntities) {
    }

    @Override
    public void tick() {
        super.tick();
        if (getLocation().getBlock().getType().isSolid()) {
            EntityChangeBlockEvent event = new EntityChangeBlockEvent(this);
            Bukkit.getPluginManager().callEvent(event);
            if (!event.isCancelled()) remove();
        }
    }
}
