package net.galdelix.titans;

import com.mojang.authlib.GameProfile;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.loader.impl.game.Launcher;
import net.minecraft.class_1297;
import net.minecraft.class_3222;
import net.minecraft.class_3244;

/** Test code only: what many tests do with the players of a launched game. */
public final class TestPlayers {
    private TestPlayers() {
    }

    /** A second player, connected on the server as the launcher connects its own, standing at x. */
    public static class_3222 join(Launcher game, String name, double x) {
        class_3222 player = new class_3222(game.server, game.server.method_30002(),
                new GameProfile(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), name));
        player.method_5808(x, 0, 0, 0, 0);
        game.server.method_3760().addPlayer(player);
        return player;
    }

    /** The launcher's player takes the tag and presses Danny's shift key twice; the titan comes 10 ticks later. */
    public static class_1297 shift(Launcher game, String tag) {
        game.run("/daot shifter set Player " + tag);
        game.run("key Y");
        game.run("key Y");
        game.run("tick 12");
        return game.player.method_5854();
    }

    /** The launcher's player joins again with the tags it has, as after a reconnect. */
    public static void rejoin(Launcher game) {
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(new class_3244(game.player), new PacketSender() { }, game.server);
        game.run("");
    }
}
