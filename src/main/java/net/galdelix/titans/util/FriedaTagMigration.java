/*
 * Rewrites a player's tags so the older power names support_frieda and supporter_frieda become
 * frieda. This covers bare tags, the suffix of stored, loadout-default, AI power and AI variant
 * tags, and the two power slots of four-part loadout tags. migrate walks a snapshot of the tags
 * and maps each one through migrateTag. It drops an old tag only once its replacement is present.
 */
package net.galdelix.titans.util;

import java.util.Set;

import net.minecraft.class_3222;

/**
 * Moves pre-rename Frieda absorption state to the current power identity.
 *
 * <p>Loadout storage tags are positional with four parts; the first and
 * third parts hold power names and are migrated.</p>
 */
public final class FriedaTagMigration {
    private FriedaTagMigration() {
    }

    public static void migrate(class_3222 player) {
        // Iterating a copy lets the loop add and remove tags without modifying the collection it
        // is walking.
        for (String tag : Set.copyOf(player.method_5752())) {
            String replacement = migrateTag(tag);
            if (replacement.equals(tag)) continue;
            // If the replacement was neither already present nor successfully added, the old tag
            // is kept so no state is lost.
            if (player.method_5752().contains(replacement) || player.method_5780(replacement)) {
                player.method_5738(tag);
            }
        }
    }

    public static String canonicalPower(String power) {
        return "support_frieda".equals(power) || "supporter_frieda".equals(power)
            ? "frieda" : power;
    }

    public static String migrateTag(String tag) {
        // A bare old name is itself a power tag, so it is returned as "frieda" before any prefix
        // checks.
        String active = canonicalPower(tag);
        if (!active.equals(tag)) return active;

        for (String prefix : new String[] {
            "stored_",
            "galdelix_loadout_defaults_initialized:",
            "galdelix_ai_power:",
            "galdelix_ai_variant:"
        }) {
            if (tag.startsWith(prefix)) {
                return prefix + canonicalPower(tag.substring(prefix.length()));
            }
        }

        String prefix = "galdelix_loadout:";
        if (tag.startsWith(prefix)) {
            // The limit of -1 keeps trailing empty parts, so "a:b:c:" still counts as four parts.
            String[] parts = tag.substring(prefix.length()).split(":", -1);
            // Any other part count is left alone; for example, the five-part
            // "galdelix_loadout:a:b:c:d:e" is returned unchanged.
            if (parts.length == 4) {
                // For example, "galdelix_loadout:support_frieda:x:supporter_frieda:y" becomes
                // "galdelix_loadout:frieda:x:frieda:y".
                parts[0] = canonicalPower(parts[0]);
                parts[2] = canonicalPower(parts[2]);
                return prefix + String.join(":", parts);
            }
        }
        return tag;
    }
}
