package org.bukkit.entity;

import java.util.Collection;
import org.bukkit.Location;
import org.bukkit.potion.PotionEffect;

// Stand-in for Bukkit's LivingEntity.
public class LivingEntity extends Entity {
    private double health = 20;

    public LivingEntity(Location location) {
        super(location);
    }

    public void damage(double amount) {
        // Raw loss clamped at zero; no armor, death or events.
        health = Math.max(0, health - amount);
        System.out.println(this + " takes " + amount + " damage (health " + health + ")");
    }

    public void addPotionEffects(Collection<PotionEffect> effects) {
        effects.forEach(effect -> System.out.println(this + " gets " + effect));
    }
}
