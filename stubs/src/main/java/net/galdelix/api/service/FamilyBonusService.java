// Stand-in for the API mod's FamilyBonusService; NONE is the answer when no family mod is present.
package net.galdelix.api.service;

import net.galdelix.api.family.FamilyType;
import net.minecraft.class_1657;
import net.minecraft.class_3222;

public interface FamilyBonusService {
    FamilyBonusService NONE = new FamilyBonusService() {
        @Override
        public FamilyType family(class_1657 player) {
            return FamilyType.NONE;
        }

        @Override
        public void reloadSettings() {
        }

        @Override
        public void applyAttributes(class_3222 player) {
        }

        @Override
        public float staminaBonus(class_3222 player) {
            return 0.0F;
        }
    };

    FamilyType family(class_1657 player);

    void reloadSettings();

    void applyAttributes(class_3222 player);

    float staminaBonus(class_3222 player);
}
