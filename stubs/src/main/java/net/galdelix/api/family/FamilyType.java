// Stand-in for the API mod's FamilyType (only the "no family" value is known here).
package net.galdelix.api.family;

import net.minecraft.class_2561;

public enum FamilyType {
    NONE("None");

    private final String displayName;

    FamilyType(String displayName) {
        this.displayName = displayName;
    }

    public class_2561 getTranslatedDisplayName() {
        return class_2561.method_43470(displayName);
    }
}
