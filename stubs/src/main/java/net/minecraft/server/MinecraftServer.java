// Stand-in for Minecraft's MinecraftServer: one world, its players and commands.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.List;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3324;
import net.minecraft.class_5584;
import net.minecraft.class_7157;

public class MinecraftServer {
    private final class_3218 world = new class_3218(this);
    private final class_3324 playerManager = new class_3324();
    private final class_2170 commandManager = new class_2170();
    // What Fabric's CommandRegistrationCallback passes along with the dispatcher.
    public final class_7157 registryAccess = new class_7157() {
    };
    public final class_2170.class_5364 environment = class_2170.class_5364.INTEGRATED;

    // What the server console was told (the log of a real server).
    public final List<class_2561> console = new ArrayList<>();

    public class_2168 method_3739() { // getCommandSource: the console, at level 4
        return new class_2168(null, this, 4, false);
    }

    public class_2170 method_3734() { // getCommandManager
        return commandManager;
    }

    public Iterable<class_3218> method_3738() { // getWorlds
        return List.of(world);
    }

    public class_3324 method_3760() { // getPlayerManager
        return playerManager;
    }

    public class_3218 method_30002() { // getOverworld
        return world;
    }

    // Single thread: the task runs at once.
    public void execute(Runnable task) {
        task.run();
    }

    // One server tick: the world ticks its entities, then Fabric's END_SERVER_TICK fires.
    public void tickServer() {
        world.tick();
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
    }

    // Unloads the world's entities through the entity manager's tracking path (players leave
    // through the player manager). The launcher fires SERVER_STOPPED afterwards.
    public void stop() {
        world.entityManager.updateTrackingStatus(class_5584.HIDDEN);
    }
}
