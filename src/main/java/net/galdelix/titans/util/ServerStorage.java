package net.galdelix.titans.util;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.minecraft.server.MinecraftServer;

/**
 * The static block registers the lifecycle listeners when the class loads. init() exists only to
 * trigger that load.
 */
public class ServerStorage {
    private static MinecraftServer currentServer = null;

    static {
        // Register server started event
        ServerLifecycleEvents.SERVER_STARTED.register(server -> {
            currentServer = server;
        });

        // Register server stopped event
        ServerLifecycleEvents.SERVER_STOPPED.register(server -> {
            currentServer = null;
        });
    }

    /**
     * Gets the current MinecraftServer
     * @return MinecraftServer instance, or null if server not started
     */
    public static MinecraftServer getServer() {
        // This is null before the first start and again after a stop until the next start.
        return currentServer;
    }

    /**
     * Initialize the server storage (call this in your main mod initializer)
     */
    public static void init() {
        // This method can be called to ensure the class is loaded and events are registered
    }
}
