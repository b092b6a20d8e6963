/*
 * Lets a player be carried along by a moving titan when they stand on one of its collision parts,
 * run once per client tick after registration. Each tick it gathers the distinct owners of
 * collision part entities in the current level and captures each owner's pose. It swaps that pose
 * into OLD_POSES, which is keyed by owner id. If the player stood on any part box in an owner's
 * previous pose, the player is moved by the shift that the pose change applies to their position.
 * At most one owner moves the player per tick, and stored poses are dropped for owners no longer
 * seen or when the level changes.
 */
package net.galdelix.titans.client;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_638;
import net.minecraft.class_746;
import net.galdelix.titans.entity.TitanCollisionLayout;
import net.galdelix.titans.entity.TitanCollisionPartEntity;

public final class TitanCollisionClientManager {
    /**
     * Pose each owner had at the end of the previous tick, keyed by owner id.
     */
    private static final Map<Integer, TitanCollisionLayout.Pose> OLD_POSES = new HashMap<>();
    /**
     * Entity ids from one level mean nothing in another, so a change of level clears the stored
     * poses.
     */
    private static class_638 previousLevel;
    private static boolean registered;

    private TitanCollisionClientManager() {
    }

    public static void register() {
        // Repeated calls return here, so the tick handler is added only once.
        if (registered) {
            return;
        }

        registered = true;
        ClientTickEvents.END_CLIENT_TICK.register(TitanCollisionClientManager::tick);
    }

    private static void tick(class_310 minecraft) {
        class_638 level = minecraft.field_1687;
        class_746 player = minecraft.field_1724;
        // With no level or player, stored poses are dropped, so the next session's first tick only
        // records poses.
        if (level == null || player == null) {
            OLD_POSES.clear();
            previousLevel = null;
            return;
        }

        if (level != previousLevel) {
            OLD_POSES.clear();
            previousLevel = level;
        }

        // Several parts share one owner; keying by id keeps each owner once.
        Map<Integer, class_1309> owners = new HashMap<>();
        for (class_1297 entity : level.method_18112()) {
            if (entity instanceof TitanCollisionPartEntity part) {
                class_1309 owner = part.getOwner();
                if (owner != null && owner.method_5805() && !owner.method_31481()) {
                    owners.put(owner.method_5628(), owner);
                }
            }
        }

        Set<Integer> presentOwners = new HashSet<>(owners.keySet());
        // Once set, later owners still get their pose stored but cannot move the player again this
        // tick.
        boolean carried = false;
        for (Map.Entry<Integer, class_1309> entry : owners.entrySet()) {
            class_1309 owner = entry.getValue();
            TitanCollisionLayout.Pose current = TitanCollisionLayout.capture(owner);
            // A null previous pose means the owner was not seen last tick, so it carries nobody
            // until a second consecutive tick.
            TitanCollisionLayout.Pose old = OLD_POSES.put(entry.getKey(), current);
            if (carried || old == null || owner.method_5626(player)) {
                continue;
            }

            // Carry the player along if they stood on one of the titan's parts in its previous pose.
            for (TitanCollisionLayout.Part part : TitanCollisionLayout.Part.values()) {
                // Standing is tested against the boxes where the parts were, since that is what
                // the player stood on.
                if (TitanCollisionLayout.isStandingOn(player, part.box(old))) {
                    class_243 target = TitanCollisionLayout.transformPoint(player.method_19538(), old, current);
                    TitanCollisionPartEntity.moveWithPlatform(player, owner.method_5628(), target.method_1020(player.method_19538()));
                    carried = true;
                    break;
                }
            }
        }

        // Forgets owners absent this tick, so one that returns starts with no stale pose.
        OLD_POSES.keySet().retainAll(presentOwners);
    }
}
