// Stand-in for daot.SyringeInteractionHandler (host titan mod): injecting titan serum into a living being.
package daot;

import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1799;

public final class SyringeInteractionHandler {
    private SyringeInteractionHandler() {
    }

    /** The injected being (not a player, not a titan) turns into a Pure Titan; the syringe is used up. */
    public static void register() {
        UseEntityCallback.EVENT.register((player, world, hand, entity, hit) -> {
            class_1799 stack = player.method_5998(hand);
            if (!(stack.method_7909() instanceof SyringeItem) || !(entity instanceof class_1309)
                    || entity instanceof class_1657 || entity instanceof TitanEntity || entity instanceof TitanPartEntity<?>) {
                return class_1269.field_5811;
            }
            if (!world.method_8608()) {
                class_1297 titan = DannysAot.SMALL_TITAN.method_5883(world);
                titan.method_5808(entity.method_23317(), entity.method_23318(), entity.method_23321(), entity.method_36454(), 0.0F);
                entity.method_31472();
                world.method_8649(titan);
                stack.method_7934(1);
            }
            return class_1269.field_5812;
        });
    }
}
