package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

// Stand-in for Bukkit's BukkitRunnable.
public abstract class BukkitRunnable implements Runnable {
    private long wait;
    private long period;

    public void runTaskTimer(JavaPlugin plugin, long delay, long period) {
        // Even with no delay, the first run is on the next tick.
        wait = Math.max(delay, 1);
        this.period = period;
        Bukkit.tasks.add(this);
    }

    public void cancel() {
        Bukkit.tasks.remove(this);
    }

    public void tick() {
        if (--wait > 0) return;
        wait = period;
        run();
    }
}
