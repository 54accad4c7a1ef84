package org.bukkit;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import io.papermc.paper.command.brigadier.CommandSourceStack;
import io.papermc.paper.command.brigadier.Commands;
import io.papermc.paper.plugin.lifecycle.event.types.LifecycleEvents;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;
import java.util.Scanner;
import net.kyori.adventure.text.Component;
import org.bukkit.block.data.BlockData;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.FallingBlock;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

// Stand-in for Bukkit's entry point and for the server, which reads the console.
public final class Bukkit {
    public static final CommandSender console = new CommandSender() {
        @Override
        public boolean hasPermission(String permission) {
            return true;
        }

        @Override
        public String toString() {
            return "Console";
        }
    };
    public static final List<ArgumentBuilder<CommandSourceStack, ?>> commands = new ArrayList<>();
    public static final List<BukkitRunnable> tasks = new ArrayList<>();
    public static World world;
    private static PluginManager pluginManager;

    public static PluginManager getPluginManager() {
        return pluginManager;
    }

    public static BlockData createBlockData(Material material) {
        return new BlockData(material);
    }

    public static List<Player> players(String name) {
        return world.players().filter(player -> player.getName().equals(name)).toList();
    }

    // Starts anew with an empty world and the plug-in that plugin.yml names.
    public static void start() throws Exception {
        world = new World();
        commands.clear();
        tasks.clear();
        pluginManager = new PluginManager();
        Properties description = new Properties();
        // The file is read as Java properties, so only simple key: value lines work, while Bukkit
        // parses plugin.yml as YAML.
        description.load(Bukkit.class.getResourceAsStream("/plugin.yml"));
        JavaPlugin plugin = (JavaPlugin) Class.forName(description.getProperty("main")).getConstructor().newInstance();
        plugin.onEnable();
        plugin.getLifecycleManager().handlers.forEach(handler -> handler.accept(new LifecycleEvents.Event(new Commands())));
    }

    public static void main(String[] args) throws Exception {
        start();
        for (Scanner in = new Scanner(System.in); in.hasNextLine(); ) {
            String line = in.nextLine().trim();
            try {
                if (!line.isEmpty()) handle(line);
            } catch (RuntimeException e) {
                System.out.println("Cannot do: " + line);
            }
        }
    }

    public static void handle(String line) {
        String[] words = line.split(" +");
        // Accepted lines are join name x y z, op name, tick n, /command from the console, or name
        // /command from a player; Bukkit has no such console reader.
        switch (words[0]) {
            case "join" -> pluginManager.callEvent(new PlayerJoinEvent(new Player(words[1], new Location(world,
                    Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4])))));
            case "op" -> players(words[1]).getFirst().op = true;
            case "tick" -> {
                for (int i = Integer.parseInt(words[1]); i > 0; i--) {
                    new ArrayList<>(tasks).forEach(BukkitRunnable::tick);
                    new ArrayList<>(world.entities).forEach(Entity::tick);
                }
                System.out.println("Falling blocks: " + world.entities.stream().filter(FallingBlock.class::isInstance).count());
            }
            default -> {
                CommandSender sender = line.startsWith("/") ? console : players(words[0]).getFirst();
                dispatch(new CommandSourceStack(sender, sender instanceof Player player ? player.getLocation()
                        : new Location(world, 0, 0, 0)), line.substring(line.indexOf('/') + 1));
            }
        }
    }

    public static void dispatch(CommandSourceStack source, String command) {
        if (!walk(commands, source, command.trim().split(" +"), 0, new HashMap<>())) {
            source.getSender().sendMessage(Component.text("Unknown or incomplete command"));
        }
    }

    // Runs the first branch that takes every word and ends on a node with a command.
    private static boolean walk(List<ArgumentBuilder<CommandSourceStack, ?>> nodes, CommandSourceStack source,
                                String[] words, int i, HashMap<String, Object> arguments) {
        for (ArgumentBuilder<CommandSourceStack, ?> node : nodes) {
            if (!node.requirement.test(source)) continue;
            HashMap<String, Object> taken = new HashMap<>(arguments);
            try {
                taken.put(node.name, node.type.parse(words[i]));
            } catch (RuntimeException notOfType) {
                continue;
            }
            if (i + 1 < words.length) {
                if (walk(node.children, source, words, i + 1, taken)) return true;
            } else if (node.command != null) {
                node.command.run(new CommandContext<>(source, taken));
                return true;
            }
        }
        return false;
    }
}
