package org.bukkit.block;

import org.bukkit.Material;

// Stand-in for Bukkit's Block.
public record Block(Material getType) {
}
