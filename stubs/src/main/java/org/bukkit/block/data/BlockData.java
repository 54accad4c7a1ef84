package org.bukkit.block.data;

import org.bukkit.Material;

// Stand-in for Bukkit's BlockData.
public record BlockData(Material material) {
}
