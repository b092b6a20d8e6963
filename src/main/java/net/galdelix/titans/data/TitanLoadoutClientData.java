/*
 * Keeps slot assignments in a static map keyed by target and slot. replace rebuilds the map from
 * encoded strings and marks it as synced. The optimistic methods edit the map without touching
 * that flag, and clearAll empties the map and clears the flag.
 */
package net.galdelix.titans.data;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

/**
 * The client's mirror of the server's loadouts (SyncTitanLoadoutsPacket). The skills screen
 * changes it at once when it asks the server to, and the next sync replaces it.
 */
public final class TitanLoadoutClientData {
    private static final Map<String, TitanAbilityLoadoutData.Assignment> SLOTS = new HashMap<>();
    private static boolean synchronizedFromServer;

    private TitanLoadoutClientData() {
    }

    public static void replace(List<String> encodedAssignments) {
        SLOTS.clear();
        // Entries that decode rejects are skipped; when two entries share a target and slot, the
        // later one wins.
        encodedAssignments.stream()
                .map(TitanAbilityLoadoutData::decode)
                .flatMap(Optional::stream)
                .forEach(decoded -> SLOTS.put(key(decoded.target(), decoded.slot()), decoded.assignment()));
        // Set even when the list is empty or every entry was skipped.
        synchronizedFromServer = true;
    }

    public static Optional<TitanAbilityLoadoutData.Assignment> get(String target, int slot) {
        return Optional.ofNullable(SLOTS.get(key(target, slot)));
    }

    public static void assignOptimistically(String target, int slot, String source, String abilityId) {
        SLOTS.put(key(target, slot), new TitanAbilityLoadoutData.Assignment(source, abilityId));
    }

    public static void clearOptimistically(String target, int slot) {
        SLOTS.remove(key(target, slot));
    }

    public static void clearAll() {
        SLOTS.clear();
        synchronizedFromServer = false;
    }

    public static boolean isSynchronizedFromServer() {
        return synchronizedFromServer;
    }

    private static String key(String target, int slot) {
        // Target "x" and slot 3 give the key "x:3".
        return target + ":" + slot;
    }
}
