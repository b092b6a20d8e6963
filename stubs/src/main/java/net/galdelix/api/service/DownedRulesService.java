// Stand-in for the API mod's DownedRulesService; NONE: no downed rules (disabled, zero seconds, apply ignored).
package net.galdelix.api.service;

import net.minecraft.class_3222;

public interface DownedRulesService {
    DownedRulesService NONE = new DownedRulesService() {
        @Override
        public Snapshot snapshot(class_3222 player) {
            return new Snapshot(false, 0, 0);
        }

        @Override
        public void apply(class_3222 player, boolean revive, int bleedOutSeconds, int reviveSeconds) {
        }
    };

    Snapshot snapshot(class_3222 player);

    void apply(class_3222 player, boolean revive, int bleedOutSeconds, int reviveSeconds);

    record Snapshot(boolean enabled, int bleedOutSeconds, int reviveSeconds) {
    }
}
