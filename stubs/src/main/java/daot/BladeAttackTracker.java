// Stand-in for daot.BladeAttackTracker (host titan mod): a player's blade swing at a titan lands at the end of the tick.
package daot;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1282;
import net.minecraft.class_1309;
import net.minecraft.class_3222;

public final class BladeAttackTracker {
    private static final List<BladeAttack> PENDING = new ArrayList<>();
    private static boolean striking;

    private record BladeAttack(class_1309 target, class_1282 source, float amount) {
    }

    private BladeAttackTracker() {
    }

    static void register() {
        ServerLivingEntityEvents.ALLOW_DAMAGE.register((entity, source, amount) -> !(entity instanceof TitanEntity) || !track(entity, source, amount));
        ServerTickEvents.END_SERVER_TICK.register(server -> tick());
    }

    /** Queues a player's own melee hit on a titan or a nape; false for any other hit. */
    static boolean track(class_1309 target, class_1282 source, float amount) {
        if (striking || !(source.method_5529() instanceof class_3222) || source.method_5526() != source.method_5529()) return false;
        PENDING.add(new BladeAttack(target, source, amount));
        return true;
    }

    /** The queued swings land: first a nape cut, otherwise a swing at the body. */
    private static void tick() {
        List<BladeAttack> attacks = List.copyOf(PENDING);
        PENDING.clear();
        striking = true;
        try {
            for (BladeAttack attack : attacks) {
                class_1309 target = attack.target();
                if (target instanceof TitanPartEntity<?> part && part.isNape()) {
                    target.method_5643(attack.source(), attack.amount());
                } else {
                    target.method_5643(attack.source(), attack.amount());
                }
            }
        } finally {
            striking = false;
        }
    }
}
