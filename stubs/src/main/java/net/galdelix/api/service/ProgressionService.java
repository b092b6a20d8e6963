// Stand-in for the API mod's ProgressionService; NONE means progression is off (neutral multipliers).
package net.galdelix.api.service;

import net.minecraft.class_1657;
import net.minecraft.class_3222;

public interface ProgressionService {
    ProgressionService NONE = new ProgressionService() {
        @Override
        public boolean isEnabled(class_1657 player) {
            return false;
        }

        @Override
        public int titanLevel(class_1657 player) {
            return 0;
        }

        @Override
        public int titanXpForNextLevel(class_1657 player) {
            return 0;
        }

        @Override
        public int currentTitanXp(class_1657 player) {
            return 0;
        }

        @Override
        public int skillPoints(class_1657 player) {
            return 0;
        }

        @Override
        public void sync(class_3222 player) {
        }

        @Override
        public void reloadSettings() {
        }

        @Override
        public double shifterStateAndActionCostMultiplier(class_3222 player) {
            return 1.0D;
        }

        @Override
        public double shifterRegenerationMultiplier(class_3222 player) {
            return 1.0D;
        }

        @Override
        public double shifterMaximumStaminaMultiplier(class_3222 player) {
            return 1.0D;
        }

        @Override
        public double shifterTransformationPercentagePointAdjustment(class_3222 player) {
            return 0.0D;
        }
    };

    boolean isEnabled(class_1657 player);

    int titanLevel(class_1657 player);

    int titanXpForNextLevel(class_1657 player);

    int currentTitanXp(class_1657 player);

    int skillPoints(class_1657 player);

    void sync(class_3222 player);

    void reloadSettings();

    double shifterStateAndActionCostMultiplier(class_3222 player);

    double shifterRegenerationMultiplier(class_3222 player);

    double shifterMaximumStaminaMultiplier(class_3222 player);

    double shifterTransformationPercentagePointAdjustment(class_3222 player);
}
