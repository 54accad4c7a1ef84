package io.papermc.paper.plugin.lifecycle.event.types;

import io.papermc.paper.command.brigadier.Commands;

// Stand-in for Paper's lifecycle event types.
public enum LifecycleEvents {
    COMMANDS;

    public record Event(Commands registrar) {
    }
}
