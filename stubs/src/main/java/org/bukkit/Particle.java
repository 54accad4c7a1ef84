package org.bukkit;

// Stand-in for Bukkit's Particle.
public enum Particle {
    EXPLOSION, FIREWORK, FLAME, LARGE_SMOKE, LAVA
}
