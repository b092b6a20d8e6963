// Stand-in for playerAnimator's PlayerAnimationFactory: layer factories run once for each client player.
package dev.kosmx.playerAnim.minecraftApi;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import dev.kosmx.playerAnim.api.layered.IAnimation;
import net.minecraft.class_2960;
import net.minecraft.class_742;

@FunctionalInterface
public interface PlayerAnimationFactory {
    FactoryHolder ANIMATION_DATA_FACTORY = new FactoryHolder();

    IAnimation invoke(class_742 player);

    final class FactoryHolder {
        private record Entry(class_2960 id, int priority, PlayerAnimationFactory factory) {
        }

        private final List<Entry> factories = new ArrayList<>();

        private FactoryHolder() {
        }

        public void registerFactory(class_2960 id, int priority, PlayerAnimationFactory factory) {
            factories.add(new Entry(id, priority, factory));
        }

        // The layers for one player, by id, in priority order; a factory returning null adds none.
        Map<class_2960, IAnimation> createLayers(class_742 player) {
            Map<class_2960, IAnimation> layers = new LinkedHashMap<>();
            // Layers are only returned, in ascending priority; playerAnimator instead also adds
            // each one to the player's animation stack at that priority.
            factories.stream().sorted(Comparator.comparingInt(Entry::priority)).forEach(entry -> {
                IAnimation layer = entry.factory().invoke(player);
                if (layer != null) {
                    layers.put(entry.id(), layer);
                }
            });
            return layers;
        }
    }
}
