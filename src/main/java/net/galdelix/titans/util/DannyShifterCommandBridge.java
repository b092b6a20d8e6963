/*
 * Grants and removes Danny's native shifter powers by running the "daot shifter" server command
 * for a player. Each titan type is first mapped through TitanUtil.getDannyPowerType, and types
 * with no native power count as success without any command being run. Removal first makes sure
 * the player carries the base power tag the command expects. If the command then fails, it takes
 * that tag away again.
 */
package net.galdelix.titans.util;

import daot.TitanPowerType;

import java.util.Optional;

import net.minecraft.class_3222;
import net.galdelix.titans.SpringDaoTitansMod;

/**
 * Keeps Danny's shifter system in sync with formed/locked Titan powers.
 *
 * <p>Danny represents several GaldeLix family aliases with one native power
 * tag, which is granted or removed through Danny's shifter command.</p>
 */
public final class DannyShifterCommandBridge {
    private DannyShifterCommandBridge() {
    }

    /**
     * Returns true for an unmapped type so callers can activate any titan type; for example
     * "cart", with no registry entry overriding it, maps to nothing and returns true at once.
     */
    public static boolean activateNativePower(class_3222 player, String titanType) {
        Optional<TitanPowerType> nativePower = TitanUtil.getDannyPowerType(titanType);
        return nativePower.isEmpty() || runShifterCommand(player, "set", nativePower.get(), titanType);
    }

    public static boolean revokeNativePower(class_3222 player, String titanType) {
        Optional<TitanPowerType> nativePower = TitanUtil.getDannyPowerType(titanType);
        if (nativePower.isEmpty()) return true;

        // The remove command expects the base tag; add it temporarily and roll back on failure.
        String baseTag = nativePower.get().getTagName();
        // Remembers whether the tag was already present, so that a failed removal only takes back
        // the tag this method added.
        boolean hadBaseTag = player.method_5752().contains(baseTag);
        if (!hadBaseTag) player.method_5780(baseTag);
        boolean removed = runShifterCommand(player, "remove", nativePower.get(), titanType);
        if (!removed && !hadBaseTag) player.method_5738(baseTag);
        return removed;
    }

    private static boolean runShifterCommand(
        class_3222 player,
        String operation,
        TitanPowerType nativePower,
        String exactTitanType
    ) {
        // Without a server the command cannot be dispatched, so this reports failure without
        // logging anything.
        if (player.method_5682() == null) return false;
        // Builds a command such as "daot shifter remove <profile name> <power tag name>"; the
        // profile name, not the display name, identifies the player.
        String command = "daot shifter " + operation + " " + player.method_7334().getName()
            + " " + nativePower.getTagName();
        try {
            // The returned count decides success: above zero returns true, while zero or below
            // falls through to the warning below.
            int result = player.method_5682().method_3734().method_9235()
                .execute(command, player.method_5671()
                    .method_9206(4).method_9217());
            if (result > 0) return true;
        } catch (Exception | LinkageError exception) {
            SpringDaoTitansMod.LOGGER.error(
                "Failed to {} {} power for {} through Danny's shifter command",
                operation, exactTitanType, player.method_5477().getString(), exception);
            return false;
        }
        SpringDaoTitansMod.LOGGER.warn(
            "Danny's shifter command refused {} {} power for {}",
            operation, exactTitanType, player.method_5477().getString());
        return false;
    }
}
