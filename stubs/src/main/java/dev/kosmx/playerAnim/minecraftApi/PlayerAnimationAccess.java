// Stand-in for playerAnimator's PlayerAnimationAccess: each player's layers, made by the factories on first access.
package dev.kosmx.playerAnim.minecraftApi;

import java.util.Map;
import java.util.WeakHashMap;

import dev.kosmx.playerAnim.api.layered.IAnimation;
import net.minecraft.class_2960;
import net.minecraft.class_742;

public final class PlayerAnimationAccess {
    private static final Map<class_742, PlayerAssociatedAnimationData> DATA = new WeakHashMap<>();

    private PlayerAnimationAccess() {
    }

    public static PlayerAssociatedAnimationData getPlayerAssociatedData(class_742 player) {
        return DATA.computeIfAbsent(player,
                p -> new PlayerAssociatedAnimationData(PlayerAnimationFactory.ANIMATION_DATA_FACTORY.createLayers(p)));
    }

    public static final class PlayerAssociatedAnimationData {
        private final Map<class_2960, IAnimation> layers;

        private PlayerAssociatedAnimationData(Map<class_2960, IAnimation> layers) {
            this.layers = layers;
        }

        // Null when no factory made a layer under this id for the player.
        public IAnimation get(class_2960 id) {
            return layers.get(id);
        }
    }
}
