/*
 * Queues each titan as it loads into a server world, then at the end of that server tick spawns
 * one collision part entity for each TitanCollisionLayout.Part on every queued titan that is still
 * alive in that server. The queue is one static list shared by all worlds and emptied after every
 * pass, so register must run for any parts to appear.
 */
package net.galdelix.titans.entity;

import daot.TitanEntity;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;

/** Gives every titan that enters a server world its collision parts, at the end of that server tick. */
public final class TitanCollisionManager {
    /**
     * Titans loaded since the last end-of-tick pass; cleared after each pass, so a load is handled
     * once.
     */
    private static final List<TitanEntity> PENDING = new ArrayList<>();

    private TitanCollisionManager() {
    }

    public static void register() {
        ServerEntityEvents.ENTITY_LOAD.register((entity, world) -> {
            if (entity instanceof TitanEntity titan) PENDING.add(titan);
        });
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            // Loops over a copy, so an entity loaded while parts are being spawned cannot change
            // the list mid-loop.
            for (TitanEntity titan : List.copyOf(PENDING)) {
                // Skips titans that died or were removed before the tick ended, and titans whose
                // world belongs to another server.
                if (titan.method_5805() && titan.method_37908().method_8503() == server) spawnParts(titan);
            }
            PENDING.clear();
        });
    }

    private static void spawnParts(TitanEntity titan) {
        for (TitanCollisionLayout.Part part : TitanCollisionLayout.Part.values()) {
            TitanCollisionPartEntity entity = GaldeLixEntities.TITAN_COLLISION_PART.method_5883(titan.method_37908());
            // If the part type creates no entity, that part is skipped and the others are still
            // spawned.
            if (entity == null) continue;
            entity.attach(titan, part);
            titan.method_37908().method_8649(entity);
        }
    }
}
