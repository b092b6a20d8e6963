package net.galdelix.titans;

import daot.MCACompat;
import daot.network.ModNetworking;
import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.loader.impl.game.Launcher;
import net.minecraft.class_1297;
import net.minecraft.class_1646;
import net.minecraft.class_1928;
import net.minecraft.class_3222;
import net.minecraft.class_3244;

/** Test code only: what many tests do with the players of a launched game. */
public final class TestPlayers {
    private TestPlayers() {
    }

    /** A second player, connected on the server as the launcher connects its own, standing at x. */
    public static class_3222 join(Launcher game, String name, double x) {
        class_3222 player = game.connectServerPlayer(name);
        player.method_5808(x, 0, 0, 0, 0);
        return player;
    }

    /** Danny's shift, pressed twice (bite, then transform) by the launcher's player or sent for another; the titan comes 10 ticks later. */
    public static class_1297 shift(Launcher game, class_3222 player) {
        for (int i = 0; i < 2; i++) {
            if (player == game.player) game.run("key Y");
            else ModNetworking.handleTitanShift(player, player.method_51469());
        }
        game.run("tick 12");
        return player.method_5854();
    }

    /** The launcher's player takes the tag and shifts. */
    public static class_1297 shift(Launcher game, String tag) {
        game.run("/daot shifter set Player " + tag);
        return shift(game, game.player);
    }

    /** The launcher's player shifts into Danny's Attack Titan and waits out the transformation. */
    public static class_1297 shiftIntoAttackTitan(Launcher game) {
        class_1297 titan = shift(game, "attack");
        game.run("tick 88");
        return titan;
    }

    /** The entity, placed at x y z facing yaw and pitch 0, added to the launcher's world. */
    public static <T extends class_1297> T spawn(Launcher game, T entity, double x, double y, double z) {
        entity.method_5808(x, y, z, 0, 0);
        game.player.method_51469().method_8649(entity);
        return entity;
    }

    /** A villager as Danny's MCA compatibility makes it, spawned at x 0 z. */
    public static class_1646 villager(Launcher game, double x, double z) {
        return spawn(game, MCACompat.createVillager(game.player.method_51469()), x, 0, z);
    }

    /** Sets the game rule in the launcher's world. */
    public static void rule(Launcher game, class_1928.class_4313<class_1928.class_4310> key, boolean value) {
        game.player.method_51469().method_8450().method_20746(key).method_20758(value, game.server);
    }

    /** The launcher's player joins again with the tags it has, as after a reconnect. */
    public static void rejoin(Launcher game) {
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(new class_3244(game.player), new PacketSender() { }, game.server);
        game.run("");
    }
}
