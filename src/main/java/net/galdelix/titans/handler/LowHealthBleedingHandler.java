/*
 * Registers three game rules that share one low-health test. Every BLEED_INTERVAL server ticks,
 * each qualifying player loses one health point. canInstantShift uses the same threshold check for
 * the shift rule.
 */
package net.galdelix.titans.handler;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.gamerule.v1.GameRuleFactory;
import net.fabricmc.fabric.api.gamerule.v1.GameRuleRegistry;
import net.galdelix.titans.util.TitanUtil;
import net.minecraft.class_1928;
import net.minecraft.class_3222;

/**
 * A shifter below INSTANT_SHIFT_HEALTH_PERCENTAGE of their health is "low": with INSTANT_SHIFTING_LOW_LIFE
 * the wound is enough and the shift skips the bite (ModNetworkingMixin); with SHIFTER_BLEEDING a low
 * shifter in human form bleeds, half a heart every half second, down to half a heart.
 */
public final class LowHealthBleedingHandler {
    public static final class_1928.class_4313<class_1928.class_4310> SHIFTER_BLEEDING =
        GameRuleRegistry.register("shifterBleeding", class_1928.class_5198.field_24094,
            GameRuleFactory.createBooleanRule(false));
    public static final class_1928.class_4313<class_1928.class_4310> INSTANT_SHIFTING_LOW_LIFE =
        GameRuleRegistry.register("instantShiftingLowLife", class_1928.class_5198.field_24094,
            GameRuleFactory.createBooleanRule(true));
    public static final class_1928.class_4313<class_1928.class_4312> INSTANT_SHIFT_HEALTH_PERCENTAGE =
        GameRuleRegistry.register("instantShiftHealthPercentage", class_1928.class_5198.field_24094,
            GameRuleFactory.createIntRule(30));
    private static final int BLEED_INTERVAL = 10;
    /**
     * A single server-wide counter for all worlds. Only its remainder by BLEED_INTERVAL matters.
     */
    private static int ticks;

    private LowHealthBleedingHandler() {
    }

    public static void register() {
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            // At 20 ticks per second, every tenth tick means every half second.
            if (++ticks % BLEED_INTERVAL != 0) {
                return;
            }
            for (class_3222 player : server.method_3760().method_14571()) {
                // Bleeds only where the rule is on in the player's own world. The player must be
                // alive, not in creative mode, riding nothing, holding a titan power and below the
                // threshold.
                if (player.method_51469().method_8450().method_8355(SHIFTER_BLEEDING) && player.method_5805()
                        && !player.method_7337() && player.method_5854() == null && TitanUtil.hasTitanPower(player)
                        && isLowHealth(player)) {
                    // One health point is half a heart. The floor of 1 keeps bleeding from
                    // killing: 1.5 goes to 1, and 1 stays 1.
                    player.method_6033(Math.max(1.0F, player.method_6032() - 1.0F));
                }
            }
        });
    }

    public static boolean canInstantShift(class_3222 player) {
        return player.method_51469().method_8450().method_8355(INSTANT_SHIFTING_LOW_LIFE) && isLowHealth(player);
    }

    private static boolean isLowHealth(class_3222 player) {
        int percentage = player.method_51469().method_8450().method_8356(INSTANT_SHIFT_HEALTH_PERCENTAGE);
        // The test is strictly below max times percentage. With max 20 and 30 percent the limit is
        // 6, so 5.5 is low and 6 is not. A percentage of 0 never counts as low.
        return player.method_6032() < player.method_6063() * percentage / 100.0F;
    }
}
