/*
 * JUnit tests that the mod starts inside the in-process Launcher game and that its player-facing
 * entry points work. They cover the mixin audit and network records, the playerinfo command run by
 * a player and by the console, the M key with its synced power data and screen, the inventory star
 * button, and tag migration and sync on rejoin. A new game starts with each test instance through
 * the field initialiser and stops after each test.
 */
package net.galdelix.titans;

import static org.junit.jupiter.api.Assertions.*;

import daot.TitanPowerData;
import daot.TitanPowerType;
import net.fabricmc.loader.impl.MixinAgent;
import net.fabricmc.loader.impl.game.Connection;
import net.fabricmc.loader.impl.game.Launcher;
import net.galdelix.titans.data.TitanLoadoutClientData;
import net.galdelix.titans.data.TitanPowerClientData;
import net.galdelix.titans.gui.PlayerInfoScreen;
import net.minecraft.class_490;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Issue 3: the mod and its client start as Fabric starts them, with one player to play it. */
class StartTest {
    /**
     * JUnit creates a new instance for each test, so each test gets its own game, started at
     * operator level 4.
     */
    private Launcher game = Launcher.start(4);

    @AfterEach
    void stop() {
        game.stop();
    }

    @Test
    void startsWithEveryMixinAppliedAndNoNetworkProblem() {
        MixinAgent.audit();
        // Every connection record must be free of problems, and 20 ticks must pass with no network
        // output.
        assertTrue(Connection.RECORD.stream().allMatch(report -> report.problem() == null), Connection.RECORD::toString);
        assertFalse(game.run("tick 20").contains("[network]"));
    }

    @Test
    void playerInfoCommandForSelfOtherAndConsole() throws Exception {
        String own = game.run("/galdelix playerinfo");
        assertTrue(own.contains("[chat] === Player Info ===\n[chat] Name: Player\n"), own);
        assertFalse(own.contains("Titan:"));
        game.run("/daot shifter set Player colossal");
        assertTrue(game.run("/galdelix playerinfo Player").contains("[chat] Titan: Colossal Titan"));
        assertTrue(game.run("/galdelix playerinfo Nobody").contains("[chat red]"));

        // Runs the command from the server's console source: the result must be 0, and the last
        // console line must give the reason.
        int result = game.server.method_3734().method_9235().execute("galdelix playerinfo", game.server.method_3739());
        assertEquals(0, result);
        assertEquals("Must be run by a player or specify a player", game.server.console.getLast().getString());
    }

    @Test
    void playerInfoKeySyncsThePowerAndOpensTheScreen() {
        game.run("/daot shifter set Player attack");
        String shown = game.run("key M");
        // M syncs the power to the client as ATTACK before opening the screen.
        assertEquals("ATTACK", TitanPowerClientData.get(game.player.method_5667()));
        assertInstanceOf(PlayerInfoScreen.class, game.client.field_1755);
        assertTrue(shown.contains("Name: \n  Player\n  Family: \n  None\n  Bloodline: \n  None\n  Titan: \n  Attack Titan\n"), shown);

        // Shifted, the player rides the titan and is shown as an active shifter.
        game.run("click Close");
        TestPlayers.shift(game, game.player);
        // After 88 ticks the client player rides the titan, and the screen reports the power as
        // active.
        game.run("tick 88");
        assertNotNull(game.clientPlayer.method_5854());
        assertTrue(game.run("key M").contains("Titan: \n  Active - Attack Titan\n"));
    }

    @Test
    void inventoryStarButtonOpensPlayerInfo() {
        game.run("key E");
        assertInstanceOf(class_490.class, game.client.field_1755);
        game.run("click ★");
        assertInstanceOf(PlayerInfoScreen.class, game.client.field_1755);
    }

    @Test
    void joinMigratesTagsAndSyncsConfigLoadoutsAndPower() {
        // The setup holds a server-side COLOSSAL power, two old supporter-prefixed tags, a
        // cooldown of 42 and cleared client loadouts.
        TitanPowerData.get(game.player.method_51469()).setPower(game.player.method_5667(), TitanPowerType.COLOSSAL);
        game.player.method_5780("supporter_frieda");
        game.player.method_5780("stored_support_frieda");
        GaldeLixConfig.server.healingCooldownSeconds = 42.0;
        TitanLoadoutClientData.clearAll();

        TestPlayers.rejoin(game);

        // Rejoining must drop the supporter_ prefix from both tags and sync the cooldown, the
        // loadouts and the power.
        assertTrue(game.player.method_5752().containsAll(java.util.Set.of("frieda", "stored_frieda")));
        assertFalse(game.player.method_5752().contains("supporter_frieda"));
        assertEquals(42.0, GaldeLixConfig.syncedServer.healingCooldownSeconds);
        assertTrue(TitanLoadoutClientData.isSynchronizedFromServer());
        assertEquals("COLOSSAL", TitanPowerClientData.get(game.player.method_5667()));
        // The shared static cooldown is reset to the value of a new ServerSettings, because this
        // test changed it directly.
        GaldeLixConfig.server.healingCooldownSeconds = new GaldeLixConfig.ServerSettings().healingCooldownSeconds;
    }
}
