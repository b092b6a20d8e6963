package net.galdelix.titans.data;

import java.util.List;
import java.util.Optional;

import net.minecraft.class_3222;

/**
 * Each owned titan's nine ability slots. A slot holds an ability of the titan's own family or
 * one lent by another owned titan. The store is the player's command tags
 * "galdelix_loadout:<target>:<slot>:<source>:<ability>", and the marker
 * "galdelix_loadout_defaults_initialized:<titan>" says the defaults were written once.
 */
public final class TitanAbilityLoadoutData {
    private static final String PREFIX = "galdelix_loadout:";
    private static final String DEFAULTS_PREFIX = "galdelix_loadout_defaults_initialized:";

    private TitanAbilityLoadoutData() {
    }

    public record Assignment(String sourceTitan, String abilityId) {
    }

    public static void initializeDefaultLoadouts(class_3222 player, List<String> titans) {
        titans.forEach(titan -> initializeDefaultLoadout(player, titan));
    }

    /**
     * Puts each of the titan's own abilities in its original slot, once per titan; slots the
     * player already filled are left alone.
     */
    public static void initializeDefaultLoadout(class_3222 player, String titan) {
        if (!player.method_5780(DEFAULTS_PREFIX + titan)) return;
        for (TitanAbilityCatalog.Ability ability : TitanAbilityCatalog.skillsFor(titan)) {
            int slot = ability.originalSlot();
            if (slot >= 1 && slot <= 9 && getAssignment(player, titan, slot).isEmpty()) {
                assign(player, titan, slot, titan, ability.id());
            }
        }
    }

    public static void assign(class_3222 player, String target, int slot, String source, String abilityId) {
        clear(player, target, slot);
        player.method_5780(PREFIX + target + ":" + slot + ":" + source + ":" + abilityId);
    }

    public static void clear(class_3222 player, String target, int slot) {
        String slotPrefix = PREFIX + target + ":" + slot + ":";
        List.copyOf(player.method_5752()).stream()
                .filter(tag -> tag.startsWith(slotPrefix))
                .forEach(player::method_5738);
    }

    public static Optional<Assignment> getAssignment(class_3222 player, String target, int slot) {
        String slotPrefix = target + ":" + slot + ":";
        return encodeAssignments(player).stream()
                .filter(entry -> entry.startsWith(slotPrefix))
                .map(TitanAbilityLoadoutData::decode)
                .flatMap(Optional::stream)
                .findFirst()
                .map(Decoded::assignment);
    }

    /** Every assignment as "<target>:<slot>:<source>:<ability>". */
    public static List<String> encodeAssignments(class_3222 player) {
        return player.method_5752().stream()
                .filter(tag -> tag.startsWith(PREFIX))
                .map(tag -> tag.substring(PREFIX.length()))
                .sorted()
                .toList();
    }

    record Decoded(String target, int slot, Assignment assignment) {
    }

    /** Reads one entry that encodeAssignments wrote; anything of another shape is empty. */
    static Optional<Decoded> decode(String entry) {
        String[] parts = entry.split(":", -1);
        if (parts.length != 4) return Optional.empty();
        try {
            return Optional.of(new Decoded(parts[0], Integer.parseInt(parts[1]), new Assignment(parts[2], parts[3])));
        } catch (NumberFormatException e) {
            return Optional.empty();
        }
    }
}
