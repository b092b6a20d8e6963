package net.galdelix.titans.data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_3222;

/**
 * The titans a player keeps on the wheel besides the active one. The player's command tags
 * "stored_<type>" are the store, so it survives a restart; the list held here only keeps the
 * order in which titans were stored.
 */
public final class TitanStorageData {
    private static final String PREFIX = "stored_";
    private static final Map<UUID, List<String>> STORED = new HashMap<>();

    private TitanStorageData() {
    }

    /**
     * Rebuilds the held list from the tags: entries whose tag is gone are dropped, tags not held
     * yet are appended.
     */
    public static void syncFromPlayer(class_3222 player) {
        List<String> stored = STORED.computeIfAbsent(player.method_5667(), id -> new ArrayList<>());
        List<String> tagged = player.method_5752().stream()
                .filter(tag -> tag.startsWith(PREFIX))
                .map(tag -> tag.substring(PREFIX.length()))
                .sorted()
                .toList();
        stored.retainAll(tagged);
        tagged.stream().filter(type -> !stored.contains(type)).forEach(stored::add);
    }

    public static List<String> getStoredTitans(class_3222 player) {
        syncFromPlayer(player);
        return List.copyOf(STORED.get(player.method_5667()));
    }

    public static boolean hasStoredTitan(class_3222 player, String type) {
        return player.method_5752().contains(PREFIX + type);
    }

    public static void addStoredTitan(class_3222 player, String type) {
        syncFromPlayer(player);
        if (player.method_5780(PREFIX + type)) {
            STORED.get(player.method_5667()).add(type);
        }
    }

    public static void removeStoredTitan(class_3222 player, String type) {
        player.method_5738(PREFIX + type);
        syncFromPlayer(player);
    }

    public static void clearAll() {
        STORED.clear();
    }
}
