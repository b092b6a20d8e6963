// Stand-in for daot.TitanPowerType (host titan mod): the titan powers a shifter can hold; the tag marks the holder.
package daot;

public enum TitanPowerType {
    ATTACK("attack", "Attack Titan"),
    COLOSSAL("colossal", "Colossal Titan"),
    ARMORED("armored", "Armored Titan"),
    BEAST("beast", "Beast Titan"),
    FEMALE("female", "Female Titan"),
    WARHAMMER("warhammer", "War Hammer Titan"),
    JAW("jaw", "Jaw Titan");

    private final String tagName;
    private final String displayName;

    TitanPowerType(String tagName, String displayName) {
        this.tagName = tagName;
        this.displayName = displayName;
    }

    public String getTagName() {
        return tagName;
    }

    public String getDisplayName() {
        return displayName;
    }

    /** The power whose tag is {@code tag}, or null. */
    public static TitanPowerType byTag(String tag) {
        for (TitanPowerType type : values()) if (type.tagName.equals(tag)) return type;
        return null;
    }
}
