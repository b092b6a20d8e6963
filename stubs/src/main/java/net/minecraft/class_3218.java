// Stand-in for Minecraft's ServerWorld (class_3218).
package net.minecraft;

import java.util.List;
import java.util.UUID;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.fabricmc.loader.impl.game.Connection;
import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 {
    private final MinecraftServer server;
    public final class_5579<class_1297> entityManager = new class_5579<>();

    public class_3218(MinecraftServer server) {
        super(false);
        this.server = server;
    }

    @Override
    public MinecraftServer method_8503() { // getServer
        return server;
    }

    public List<class_3222> method_18456() { // getPlayers
        return method_8390(class_3222.class, null, p -> true);
    }

    public class_1297 method_14190(UUID uuid) { // getEntity
        return entities().stream().filter(e -> e.method_5667().equals(uuid)).findFirst().orElse(null);
    }

    // Adds the entity, tracks it in the entity manager and fires Fabric's ENTITY_LOAD.
    @Override
    public boolean method_8649(class_1297 entity) { // spawnEntity
        if (!super.method_8649(entity)) {
            return false;
        }
        entityManager.section.add(entity);
        ServerEntityEvents.ENTITY_LOAD.invoker().onLoad(entity, this);
        return true;
    }

    @Override
    protected boolean removeEntity(class_1297 entity) {
        if (!super.removeEntity(entity)) {
            return false;
        }
        entityManager.section.remove(entity);
        ServerEntityEvents.ENTITY_UNLOAD.invoker().onUnload(entity, this);
        return true;
    }

    // Sent to each player of this world within 32 blocks, whose client adds it count times (no spread here).
    public int method_14199(class_2394 particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) { // spawnParticles
        for (class_3222 player : method_18456()) {
            if (player.method_19538().method_1025(new class_243(x, y, z)) < 32 * 32) Connection.particles(player, particle, x, y, z, count);
        }
        return count;
    }

    // One world tick: the time advances and every entity ticks.
    public void tick() {
        time++;
        tickEntities();
    }
}
