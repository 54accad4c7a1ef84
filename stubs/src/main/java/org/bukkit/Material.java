package org.bukkit;

// Stand-in for Bukkit's Material.
public enum Material {
    AIR, STONE, MAGMA_BLOCK, OBSIDIAN, CRYING_OBSIDIAN, GILDED_BLACKSTONE, NETHERRACK;

    public boolean isSolid() {
        return this != AIR;
    }
}
