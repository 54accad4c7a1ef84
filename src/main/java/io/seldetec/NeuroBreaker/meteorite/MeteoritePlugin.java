/*
 * Adds a permission-gated meteorite command that drops a one-block-thick sphere of falling blocks
 * from 100 blocks above a target location and explodes it on impact. The command tree picks the
 * target (the caller, a chosen player or given coordinates) and passes it to spawnMeteorite. That
 * method spawns tagged parts and starts a per-tick task that keeps them moving, draws a trail and
 * checks for landing. On landing the task runs the lightning and visual effects, deals
 * distance-scaled damage, applies potion effects to nearby players and removes the parts. The
 * block-change listener uses the shared meteorite_part tag to stop parts from turning into placed
 * blocks.
 */
package io.seldetec.NeuroBreaker.meteorite;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.DoubleArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import io.papermc.paper.command.brigadier.CommandSourceStack;
import io.papermc.paper.command.brigadier.Commands;
import io.papermc.paper.command.brigadier.argument.ArgumentTypes;
import io.papermc.paper.command.brigadier.argument.resolvers.selector.PlayerSelectorArgumentResolver;
import io.papermc.paper.plugin.lifecycle.event.types.LifecycleEvents;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Random;

import net.kyori.adventure.text.Component;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.FallingBlock;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityChangeBlockEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Vector;

/**
 * Serves as both the plugin and its own event listener, so onEnable registers this same instance
 * for both roles.
 */
public class MeteoritePlugin extends JavaPlugin implements Listener {

    /**
     * Visual burst at impact: one explosion particle, 100 firework particles spread up to 2 blocks
     * on each axis, and a lightning effect that does no damage.
     */
    public void spawnMeteoriteFlash(Location location) {
        if (location.getWorld() == null) return;
        location.getWorld().spawnParticle(Particle.EXPLOSION, location, 1);
        location.getWorld().spawnParticle(Particle.FIREWORK, location, 100, 2.0, 2.0, 2.0, 0.1);
        location.getWorld().strikeLightningEffect(location);
    }

    /**
     * Power 0 with fire and block-breaking off gives the explosion's sound and particles without
     * changing terrain.
     */
    public void playFakeExplosion(Location location) {
        if (location.getWorld() != null) {
            location.getWorld().createExplosion(location, 0.0F, false, false);
        }
    }

    /**
     * Nothing is spawned when the target has no world. The plugin argument owns the metadata tags
     * and the scheduled task.
     */
    public void spawnMeteorite(Location targetLocation, MeteoritePlugin plugin) {
        World world = targetLocation.getWorld();
        if (world == null) return;

        Random rand = new Random();
        // nextInt(origin, bound) excludes the bound, so each horizontal offset is -30 to 29 and
        // the spawn point sits 100 blocks up within that square.
        int x_deviation = rand.nextInt(-30, 30);
        int z_deviation = rand.nextInt(-30, 30);
        Location spawnLocation = targetLocation.clone().add(x_deviation, 100, z_deviation);

        // The direction is a unit vector from spawn to target. It is fixed at spawn, so a moving
        // target player is not followed.
        Vector direction = targetLocation.toVector().subtract(spawnLocation.toVector()).normalize();
        double speed = 1.0;
        // With speed 1.0 every part moves one block per tick. The drop is at least 100 blocks, so
        // a fall to an open target takes roughly 95 ticks before the 6-block landing radius
        // triggers.
        Vector velocity = direction.multiply(speed);

        List<FallingBlock> parts = new ArrayList<>();
        // A one-slot array, because the loop assigns the centre part while the task reads it
        // through a final local.
        FallingBlock[] centerBlockContainer = new FallingBlock[1];
        double radius = 6.0;
        double innerRadiusSq = radius * radius;
        double outerRadiusSq = (radius + 1) * (radius + 1);

        double density = 1.0;

        // Build a hollow spherical shell of falling blocks around the spawn point
        for (int x = (int) -radius; x <= radius; x++) {
            for (int y = (int) -radius; y <= radius; y++) {
                for (int z = (int) -radius; z <= radius; z++) {
                    double distanceSq = x * x + y * y + z * z;
                    boolean isCenter = (x == 0 && y == 0 && z == 0);

                    // The shell keeps cells with 36 <= x²+y²+z² <= 49, a layer about one block
                    // thick at radius 6 to 7, and the centre cell for the part that is tracked.
                    if (isCenter || distanceSq <= outerRadiusSq && distanceSq >= innerRadiusSq) {
                        // Setting density below 1.0 would randomly thin the shell. The centre cell
                        // bypasses this test, so it always exists for tracking.
                        if (isCenter || Math.random() < density) {
                            Location partLoc = spawnLocation.clone().add(x, y, z);
                            Material material = getRandomMeteoriteMaterial();

                            FallingBlock fallingBlock = world.spawnFallingBlock(partLoc, Bukkit.createBlockData(material));
                            fallingBlock.setDropItem(false);
                            fallingBlock.setHurtEntities(false);
                            // With gravity off the parts travel only along the shared velocity.
                            // The whole shell keeps its shape on the straight line to the target.
                            fallingBlock.setGravity(false);
                            fallingBlock.setVelocity(velocity);
                            // This tag is what onEntityChangeBlock checks to cancel a part's
                            // landing and delete it.
                            fallingBlock.setMetadata("meteorite_part", new FixedMetadataValue(plugin, true));

                            parts.add(fallingBlock);

                            if (isCenter) {
                                centerBlockContainer[0] = fallingBlock;
                            }
                        }
                    }
                }
            }
        }

        // The centre part is always spawned, so it is the one tracked.
        FallingBlock centerBlock = centerBlockContainer[0] != null ? centerBlockContainer[0] : parts.getFirst();

        // Runs every tick from the first tick. The centre part stands in for the whole meteorite
        // when position and landing are checked.
        new BukkitRunnable() {
            private boolean exploded = false;

            @Override
            public void run() {

                if (exploded) {
                    this.cancel();
                    return;
                }

                Location currentLoc = centerBlock.getLocation();

                // The leading edge is the point one radius ahead of the centre along the flight
                // path, roughly the shell's front surface.
                Location leadingEdge = currentLoc.clone().add(direction.clone().multiply(radius));

                // Landing triggers on any of three conditions. The centre part may be gone, for
                // example after it touched ground and the listener removed it. The centre may be
                // closer than 6 blocks to the target. Or the leading edge may be inside a solid
                // block, which catches terrain hit before reaching the target.
                boolean landed = !centerBlock.isValid() || currentLoc.distance(targetLocation) < radius || leadingEdge.getBlock().getType().isSolid();

                if (landed) {
                    exploded = true;

                    // Unlike the effect in spawnMeteoriteFlash, this is a real lightning strike at
                    // the target.
                    world.strikeLightning(targetLocation);
                    spawnMeteoriteFlash(targetLocation);
                    playFakeExplosion(targetLocation);

                    double maxDamage = 30.0;
                    // The query is a box with 6-block half-extents. The distance check below trims
                    // it to a sphere, so corner entities up to about 10.4 blocks away are skipped.
                    Collection<Entity> nearbyEntities = world.getNearbyEntities(targetLocation, radius, radius, radius);
                    for (Entity entity : nearbyEntities) {
                        if (entity instanceof LivingEntity living) {
                            double distance = living.getLocation().distance(targetLocation);
                            if (distance <= radius) {
                                // Damage falls off linearly from 30 at the centre. At distance 3
                                // the ratio is 0.5 and the damage is 15. At distance 6 the ratio
                                // is 0, and the floor of 1 applies.
                                double damageRatio = 1.0 - (distance / radius);
                                double finalDamage = maxDamage * damageRatio;
                                living.damage(Math.max(1.0, finalDamage));
                            }
                        }
                    }

                    // Within 32 blocks, players get Wither II and Weakness for 100 ticks, Nausea
                    // for 150 ticks, and 50 ticks of fire.
                    for (Player player : targetLocation.getNearbyPlayers(32.0)) {
                        player.addPotionEffects(Arrays.asList(
                                new PotionEffect(PotionEffectType.WITHER, 100, 1),
                                new PotionEffect(PotionEffectType.WEAKNESS, 100, 0),
                                new PotionEffect(PotionEffectType.NAUSEA, 150, 0)
                        ));
                        player.setFireTicks(50);
                    }

                    // Any parts still flying are removed so no blocks are left in the air once the
                    // task stops.
                    for (FallingBlock part : parts) {
                        if (part.isValid()) part.remove();
                    }

                    this.cancel();
                    return;
                }

                // Re-applying the same velocity each tick keeps all parts moving together at a
                // constant speed instead of letting it decay.
                for (FallingBlock part : parts) {
                    if (part.isValid()) {
                        part.setVelocity(velocity);
                    }
                }

                // Flame appears every tick. Smoke appears on about 60% of ticks and lava on about
                // 30%, spread around the centre part.
                world.spawnParticle(Particle.FLAME, currentLoc, 25, 3.5, 3.5, 3.5, 0.02);

                if (Math.random() > 0.4)
                    world.spawnParticle(Particle.LARGE_SMOKE, currentLoc, 8, 4, 4, 4, 0.01);

                if (Math.random() > 0.7)
                    world.spawnParticle(Particle.LAVA, currentLoc, 5, 3, 3, 3, 0);

            }
        }.runTaskTimer(plugin, 0L, 1L);
    }

    /**
     * The thresholds are cumulative: 40% magma, 25% obsidian, 15% crying obsidian, 10% gilded
     * blackstone, 10% netherrack.
     */
    private Material getRandomMeteoriteMaterial() {
        double rand = Math.random();
        if (rand < 0.4) return Material.MAGMA_BLOCK;
        if (rand < 0.65) return Material.OBSIDIAN;
        if (rand < 0.80) return Material.CRYING_OBSIDIAN;
        if (rand < 0.90) return Material.GILDED_BLACKSTONE;
        return Material.NETHERRACK;
    }

    /**
     * Builds the meteorite call subtree with three forms: no argument, a player selector, or x y z
     * coordinates. The requires check hides the whole tree from senders without meteorite.call.
     */
    public LiteralArgumentBuilder<CommandSourceStack> meteoriteTree(MeteoritePlugin plugin) {
        return Commands.literal("meteorite")
                .requires(source -> source.getSender().hasPermission("meteorite.call")) // require permission
                .then(Commands.literal("call")
                        .executes((context) -> {
                            CommandSender sender = context.getSource().getSender();

                            // Only a player sender gets a meteorite at their own position. Any
                            // other sender gets no meteorite and no message, and the command still
                            // returns success.
                            if (sender instanceof Player player) {
                                Location location = player.getLocation();
                                location.getWorld().sendMessage(Component.text("Meteorite called!"));
                                spawnMeteorite(location, plugin);
                            }

                            return Command.SINGLE_SUCCESS;
                        })
                        .then(Commands.argument("target", ArgumentTypes.player())
                                .executes((context) -> {
                                    PlayerSelectorArgumentResolver resolver = context.getArgument("target", PlayerSelectorArgumentResolver.class);
                                    // The selector is a single-player type. An empty result
                                    // returns 0 so the command counts as failed, and the first
                                    // match is the target.
                                    List<Player> targets = resolver.resolve(context.getSource());

                                    if (targets.isEmpty()) {
                                        context.getSource().getSender().sendMessage(Component.text("Player not found"));
                                        return 0;
                                    }

                                    Player target = targets.getFirst();
                                    target.getWorld().sendMessage(Component.text("Meteorite called on " + target.getName() + "!"));
                                    spawnMeteorite(target.getLocation(), plugin);
                                    return Command.SINGLE_SUCCESS;
                                })
                        )
                        .then(Commands.argument("x", DoubleArgumentType.doubleArg())
                                .then(Commands.argument("y", DoubleArgumentType.doubleArg())
                                        .then(Commands.argument("z", DoubleArgumentType.doubleArg())
                                                .executes((context) -> {
                                                    CommandSourceStack source = context.getSource();
                                                    CommandSender sender = source.getSender();

                                                    World world = null;

                                                    // An entity sender supplies its own world. Otherwise
                                                    // the world comes from the source location, which
                                                    // covers console or command block senders. The y
                                                    // value is used as given, without clamping.
                                                    if (sender instanceof Entity entity) {
                                                        world = entity.getWorld();
                                                    } else {
                                                        world = source.getLocation().getWorld();
                                                    }

                                                    if (world == null) {
                                                        sender.sendMessage(Component.text("Cannot determine world. Use this command as a player."));
                                                        return 0;
                                                    }

                                                    double x = DoubleArgumentType.getDouble(context, "x");
                                                    double y = DoubleArgumentType.getDouble(context, "y");
                                                    double z = DoubleArgumentType.getDouble(context, "z");

                                                    Location target = new Location(world, x, y, z);
                                                    world.sendMessage(Component.text(String.format("Meteorite called at (%.1f, %.1f, %.1f)!", x, y, z)));
                                                    spawnMeteorite(target, plugin);
                                                    return Command.SINGLE_SUCCESS;
                                                })
                                        )
                                )
                        )
                );
    }


    /**
     * Commands are registered through the lifecycle COMMANDS event rather than directly, and the
     * same instance is passed as the plugin for tasks and metadata.
     */
    @Override
    public void onEnable() {
        getLogger().info("[Meteorite] is loaded");
        Bukkit.getPluginManager().registerEvents(this, this);

        getLifecycleManager().registerEventHandler(LifecycleEvents.COMMANDS, event -> {
            final Commands registrar = event.registrar();
            registrar.register(meteoriteTree(this).build());
        });
    }

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {
        event.getPlayer().sendMessage(Component.text("Hello, " + event.getPlayer().getName() + "!"));
    }

    @EventHandler
    public void onEntityChangeBlock(EntityChangeBlockEvent event) {
        // A falling block that lands raises this event. Cancelling it stops the block being
        // placed, and removing the entity makes an invalid centre part trigger the explosion on
        // the next tick.
        if (event.getEntity() instanceof FallingBlock fallingBlock && fallingBlock.hasMetadata("meteorite_part")) {
            event.setCancelled(true);
            fallingBlock.remove();
        }
    }
}
