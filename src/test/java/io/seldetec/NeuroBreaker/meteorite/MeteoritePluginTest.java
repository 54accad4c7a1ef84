package io.seldetec.NeuroBreaker.meteorite;

import static org.junit.jupiter.api.Assertions.*;

import io.papermc.paper.command.brigadier.CommandSourceStack;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.entity.FallingBlock;
import org.bukkit.event.entity.EntityChangeBlockEvent;
import org.bukkit.util.Vector;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

// Feeds the stand-in server's console as a user does.
class MeteoritePluginTest {
    /**
     * Once start redirects System.out here, every println from the server lands in this buffer, so
     * assertions read output as text.
     */
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    @BeforeEach
    void start() throws Exception {
        System.setOut(new PrintStream(out, true));
        Bukkit.start();
        // Only Steve is made an operator, so only he passes the command's requirement, while Alex
        // serves for refusals and as a far-off bystander.
        run("join Steve 0 0 0", "op Steve", "join Alex 40 0 0");
    }

    private String run(String... lines) {
        // Clearing first keeps the setup greeting and earlier runs out of the returned text.
        out.reset();
        for (String line : lines) Bukkit.handle(line);
        return out.toString();
    }

    private void assertPrinted(String printed, String... lines) {
        // The expected line is the failure message, so a failure names what was not printed.
        for (String line : lines) assertTrue(printed.contains(line), line);
    }

    private List<Entity> parts() {
        // Players sit in the same entity list, so only falling blocks count as parts.
        return Bukkit.world.entities.stream().filter(FallingBlock.class::isInstance).toList();
    }

    private Vector centre() {
        Vector sum = new Vector(0, 0, 0);
        // Subtracting each position and then multiplying by minus one over the count gives the
        // mean: parts at (0, 100, 0) and (2, 100, 0) sum to (-2, -200, 0), and times -1/2 that is
        // (1, 100, 0). With no parts the result is not a number, so at least one part must exist.
        parts().forEach(part -> sum.subtract(part.getLocation().toVector()));
        return sum.multiply(-1.0 / parts().size());
    }

    // The shell's centre, the mean of its parts, starts 100 blocks over the target, at most 30 to a side.
    private void assertOver(double x, double y, double z) {
        Vector centre = centre();
        assertTrue(Math.abs(centre.x - x) <= 30 && Math.abs(centre.z - z) <= 30);
        assertEquals(y + 100, centre.y, 1e-9);
    }

    @Test
    void joiningPlayerIsGreeted() {
        assertPrinted(run("join Zed 1 0 0"), "Zed receives: Hello, Zed!");
    }

    @Test
    void callFallsOverTheCaller() {
        // Alex gets the message too, so the announcement reaches every player, not only the
        // caller.
        assertPrinted(run("Steve /meteorite call"), "Steve receives: Meteorite called!", "Alex receives: Meteorite called!");
        assertOver(0, 0, 0);
    }

    @Test
    void callOnAPlayerFallsOverThatPlayer() {
        assertPrinted(run("Steve /meteorite call Alex"), "Meteorite called on Alex!");
        assertOver(40, 0, 0);
    }

    @Test
    void callAtCoordinatesFallsOverThemFromConsoleOrPlayer() {
        assertPrinted(run("/meteorite call 10 0 -5"), "Steve receives: Meteorite called at (10.0, 0.0, -5.0)!");
        assertOver(10, 0, -5);
        // This second shell joins the first in the world, so only the message is checked;
        // assertOver would average both shells.
        assertPrinted(run("Steve /meteorite call 100 64 10"), "Meteorite called at (100.0, 64.0, 10.0)!");
    }

    @Test
    void refusedOrEmptyCallsSpawnNothing() {
        // Alex is not an operator, so the node is hidden from him and no branch matches.
        assertPrinted(run("Alex /meteorite call"), "Alex receives: Unknown or incomplete command");
        assertPrinted(run("Steve /meteorite call Nobody"), "Steve receives: Player not found");
        run("/meteorite call");
        // Dispatching directly lets the source carry a location without a world, which handle
        // never builds.
        Bukkit.dispatch(new CommandSourceStack(Bukkit.console, new Location(null, 0, 0, 0)), "meteorite call 1 2 3");
        assertPrinted(out.toString(), "Console receives: Cannot determine world. Use this command as a player.");
        assertTrue(parts().isEmpty());
    }

    @Test
    void impactHurtsWithinSixBlocksAndAfflictsWithinThirtyTwo() {
        // Distances from Steve at the origin are Al 3, Edge 5.9, Corner about 7.07, Zed 20 and
        // Alex 40.
        String printed = run("join Al 3 0 0", "join Edge 5.9 0 0", "join Corner 5 0 5", "join Zed 20 0 0",
                "Steve /meteorite call", "tick 200");
        // Everyone starts at 20 health, so 30 damage leaves Steve at 0 and 15 leaves Al at 5.
        assertPrinted(printed, "Steve takes 30.0 damage (health 0.0)", "Al takes 15.0 damage (health 5.0)",
                "Edge takes 1.0 damage (health 19.0)", "Zed gets PotionEffect[type=WITHER, duration=100, amplifier=1]",
                "Zed gets PotionEffect[type=WEAKNESS, duration=100, amplifier=0]",
                "Zed gets PotionEffect[type=NAUSEA, duration=150, amplifier=0]", "Zed is set on fire for 50 ticks");
        // Corner is about 7.07 blocks away, outside six, though each axis is only 5; Alex at 40 is
        // outside thirty-two.
        assertFalse(printed.contains("Corner takes") || printed.contains("Zed takes") || printed.contains("Alex gets"));
        // After landing, every part is gone and every scheduled task has ended.
        assertTrue(printed.endsWith("Falling blocks: 0\n") && Bukkit.tasks.isEmpty());
    }

    @Test
    void onlyMeteoritePartsAreKeptFromLanding() {
        run("Steve /meteorite call");
        // The second block lies below ground, has no metadata and is added to the world on
        // creation.
        for (Entity block : List.of(parts().getFirst(), new FallingBlock(new Location(Bukkit.world, 0, -1, 0)))) {
            EntityChangeBlockEvent event = new EntityChangeBlockEvent(block);
            Bukkit.getPluginManager().callEvent(event);
            // A tagged part must be both kept from landing and removed; the untagged block must
            // not be both.
            assertEquals(block.hasMetadata("meteorite_part"), event.isCancelled() && !block.isValid());
        }
    }

    @Test
    void centrePartIsSpawnedAtTheShellCentre() {
        run("/meteorite call 0 50 0");
        Vector centre = centre();
        Location at = new Location(Bukkit.world, centre.x, centre.y, centre.z);
        // No ticks have run, so exactly one part must sit at the mean of all parts, within 1e-9
        // blocks.
        assertEquals(1, parts().stream().filter(part -> part.getLocation().distance(at) < 1e-9).count());
    }
}
