package org.bukkit.plugin.java;

import io.papermc.paper.plugin.lifecycle.event.types.LifecycleEvents;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.logging.Logger;

// Stand-in for Bukkit's JavaPlugin, with Paper's lifecycle manager, which keeps the COMMANDS handlers.
public abstract class JavaPlugin {
    private final LifecycleManager lifecycleManager = new LifecycleManager();

    public abstract void onEnable();

    public Logger getLogger() {
        return Logger.getLogger(getClass().getSimpleName());
    }

    public LifecycleManager getLifecycleManager() {
        return lifecycleManager;
    }

    public static class LifecycleManager {
        public final List<Consumer<LifecycleEvents.Event>> handlers = new ArrayList<>();

        /**
         * The event type is ignored, so every handler runs as a COMMANDS handler.
         */
        public void registerEventHandler(LifecycleEvents type, Consumer<LifecycleEvents.Event> handler) {
            handlers.add(handler);
        }
    }
}
