// Stand-in for Minecraft's PlayerManager (class_3324).
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class class_3324 {
    private final List<class_3222> players = new ArrayList<>();

    public List<class_3222> method_14571() { // getPlayerList
        return Collections.unmodifiableList(players);
    }

    public class_3222 method_14602(UUID uuid) { // getPlayer
        return players.stream().filter(p -> p.method_5667().equals(uuid)).findFirst().orElse(null);
    }

    // Connects the player: listed here and added to its world.
    public void addPlayer(class_3222 player) {
        players.add(player);
        player.method_51469().method_8649(player);
    }

    public void removePlayer(class_3222 player) {
        players.remove(player);
        player.method_5650(class_1297.class_5529.UNLOADED_WITH_PLAYER);
    }
}
