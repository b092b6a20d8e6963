// Stand-in for the API mod's KillAttributionEvents (fired by the titans mod when a kill is credited).
package net.galdelix.api.event;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.class_1282;
import net.minecraft.class_1309;
import net.minecraft.class_3222;

public final class KillAttributionEvents {
    public static final Event<AfterKill> AFTER_KILL = EventFactory.createArrayBacked(AfterKill.class,
            listeners -> context -> {
                for (AfterKill listener : listeners) {
                    listener.afterKill(context);
                }
            });

    private KillAttributionEvents() {
    }

    @FunctionalInterface
    public interface AfterKill {
        void afterKill(Context context);
    }

    public record Context(class_3222 killer, class_1309 victim, class_1282 source) {
    }
}
