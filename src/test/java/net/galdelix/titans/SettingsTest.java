/*
 * JUnit tests of the admin settings flow. F10 opens AdminSettingsScreen filled from the server,
 * and an operator's Save updates the server config file, the live server settings, the synced
 * client copy and the game rules. Updates from non-operators and invalid updates change none of
 * these. The first start in a test captures the server JSON, the family JSON and the cooldown;
 * restore puts them back, saves the file and resyncs after every test, so edits never leak between
 * tests. Some cases bypass the screen and send UpdateSettingsPacket directly, to reach the
 * server's own checks.
 */
package net.galdelix.titans;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.impl.game.Connection;
import net.fabricmc.loader.impl.game.Launcher;
import net.galdelix.titans.gui.AdminSettingsScreen;
import net.galdelix.titans.handler.LowHealthBleedingHandler;
import net.galdelix.titans.network.UpdateSettingsPacket;
import net.minecraft.class_1928;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class SettingsTest {
    /**
     * The file that fileCooldown reads back, to check what was actually written to disk.
     */
    private static final Path SERVER_FILE = FabricLoader.getInstance().getConfigDir().resolve("galdelix_titans-server.json");
    private Launcher game;
    /**
     * line holds the saved server JSON collapsed onto one line, the form in which the screen's
     * text field shows it.
     */
    private String savedServer, savedFamily, line;
    private double cooldown;

    private Launcher start(int opLevel) {
        game = Launcher.start(opLevel);
        // Captured only on the first start of a test, so a second start in the same test compares
        // against the original values, not against what the first half left behind.
        if (savedServer == null) {
            savedServer = GaldeLixConfig.serverJson();
            savedFamily = GaldeLixConfig.familyAttributesJson();
            // Each line break and the indentation after it become one space, e.g. "{\n  \"a\":
            // 1\n}" becomes "{ \"a\": 1 }".
            line = savedServer.replaceAll("\\R\\s*", " ");
            cooldown = GaldeLixConfig.server.healingCooldownSeconds;
        }
        return game;
    }

    @AfterEach
    void restore() {
        game.stop();
        // Parses the saved strings back, applies them, writes the file and pushes the two synced
        // fields, so the next test starts from the original settings on disk and on both sides.
        GaldeLixConfig.applyServerSettings(GaldeLixConfig.parseServerConfig(savedServer), GaldeLixConfig.parseFamilyAttributes(savedFamily));
        GaldeLixConfig.saveServerSettings();
        GaldeLixConfig.syncedServer.update(GaldeLixConfig.server.familyHeightEnabled, GaldeLixConfig.server.healingCooldownSeconds);
    }

    private class_1928 rules() {
        return game.player.method_51469().method_8450();
    }

    private static double fileCooldown() throws IOException {
        // Reads healingCooldownSeconds straight from the JSON file, independent of the in-memory
        // config.
        return JsonParser.parseString(Files.readString(SERVER_FILE)).getAsJsonObject().get("healingCooldownSeconds").getAsDouble();
    }

    @Test
    void settingsKeyOpensTheFilledScreenAndClosesIt() {
        start(4);
        String shown = game.run("key F10");
        assertInstanceOf(AdminSettingsScreen.class, game.client.field_1755);
        // Opening the screen must have sent a request_settings packet, and the fields must be
        // filled with no loading text left.
        assertTrue(Connection.RECORD.stream().anyMatch(r -> r.type().contains("request_settings")));
        assertTrue(shown.contains("[text field Server config: " + line + "]"), shown);
        assertTrue(shown.contains("[text field Family attributes: {}]"), shown);
        assertTrue(shown.contains("[button Save]") && !shown.contains("Loading settings..."), shown);
        assertTrue(shown.contains("Instant shift health %: " + rules().method_8356(LowHealthBleedingHandler.INSTANT_SHIFT_HEALTH_PERCENTAGE)), shown);
        // A second F10 closes the screen.
        assertTrue(game.run("key F10").contains("[screen] closed"));
        assertNull(game.client.field_1755);
    }

    @Test
    void operatorSavesEditsEverywhere() throws IOException {
        start(4);
        // All three rules are read before editing, to work out the expected values afterwards.
        int percent = rules().method_8356(LowHealthBleedingHandler.INSTANT_SHIFT_HEALTH_PERCENTAGE);
        boolean lowLife = rules().method_8355(LowHealthBleedingHandler.INSTANT_SHIFTING_LOW_LIFE);
        boolean bleeding = rules().method_8355(LowHealthBleedingHandler.SHIFTER_BLEEDING);
        game.run("key F10");
        game.run("click Server config");
        // Erases exactly the shown text length, so the typed JSON replaces the whole field.
        game.run("erase " + line.length());
        assertTrue(game.run("type {\"healingCooldownSeconds\": 12.5}").contains("[text field Server config: {\"healingCooldownSeconds\": 12.5}_]"));
        // Steps down when the value is at least 5 and up otherwise; e.g. 20 is expected to become
        // 15, and 3 to become 8, matching expected below.
        game.run("click Instant shift health % " + (percent >= 5 ? "-" : "+"));
        // Toggles the low-life rule; bleeding is left alone and must come out unchanged.
        game.run("click Instant shifting at low life: " + (lowLife ? "ON" : "OFF"));
        String shown = game.run("click Save");
        int expected = percent >= 5 ? percent - 5 : percent + 5;
        assertTrue(shown.contains("[action bar] GaldeLix settings saved."), shown);
        assertTrue(shown.contains("\"healingCooldownSeconds\": 12.5 }]") && shown.contains("Instant shift health %: " + expected), shown);
        // The cooldown of 12.5 must reach the file, the server settings and the synced copy.
        assertEquals(12.5, fileCooldown());
        assertEquals(12.5, GaldeLixConfig.server.healingCooldownSeconds);
        assertEquals(12.5, GaldeLixConfig.syncedServer.healingCooldownSeconds);
        assertEquals(expected, rules().method_8356(LowHealthBleedingHandler.INSTANT_SHIFT_HEALTH_PERCENTAGE));
        assertEquals(!lowLife, rules().method_8355(LowHealthBleedingHandler.INSTANT_SHIFTING_LOW_LIFE));
        assertEquals(bleeding, rules().method_8355(LowHealthBleedingHandler.SHIFTER_BLEEDING));
    }

    @Test
    void nonOperatorAndInvalidSettingsChangeNothing() throws IOException {
        // At operator level 0, the screen is read-only and shows neither buttons nor text fields.
        start(0);
        int percent = rules().method_8356(LowHealthBleedingHandler.INSTANT_SHIFT_HEALTH_PERCENTAGE);
        String shown = game.run("key F10");
        assertTrue(shown.contains("Read only: only operators can change server settings.") && shown.contains("Server config: " + line), shown);
        assertFalse(shown.contains("[button") || shown.contains("[text field"), shown);
        // A client that sends the update anyway is refused.
        ClientPlayNetworking.send(update("{\"healingCooldownSeconds\": 5}", 0));
        assertTrue(game.run("tick").contains("[action bar] Only operators can change server settings."));
        assertUnchanged(percent);
        game.stop();

        start(4);
        game.run("key F10");
        game.run("click Server config");
        // "oops" is appended to the stored JSON, so Save refuses everything, including the percent
        // change made in the same form, and the field shows the stored JSON again.
        game.run("type oops");
        game.run("click Instant shift health % " + (percent >= 5 ? "-" : "+"));
        shown = game.run("click Save");
        assertTrue(shown.contains("[action bar] Some settings were invalid and were not saved."), shown);
        assertTrue(shown.contains("[text field Server config: " + line + "]"), shown);
        assertUnchanged(percent);
        // Well-formed JSON with a negative cooldown is refused as well.
        ClientPlayNetworking.send(update("{\"healingCooldownSeconds\": -1}", 0));
        assertTrue(game.run("tick").contains("Some settings were invalid and were not saved."));
        assertUnchanged(percent);
    }

    private void assertUnchanged(int percent) throws IOException {
        // Checks the cooldown in the file, on the server and in the synced copy, plus the percent
        // rule.
        assertEquals(cooldown, fileCooldown());
        assertEquals(cooldown, GaldeLixConfig.server.healingCooldownSeconds);
        assertEquals(cooldown, GaldeLixConfig.syncedServer.healingCooldownSeconds);
        assertEquals(percent, rules().method_8356(LowHealthBleedingHandler.INSTANT_SHIFT_HEALTH_PERCENTAGE));
    }

    private static UpdateSettingsPacket update(String serverJson, int percent) {
        // Every update carries the family JSON marley height 1.1; only the restart test checks
        // that it was saved.
        return new UpdateSettingsPacket(serverJson, "{\"marley\": {\"height\": 1.1}}", false, false, false, false, percent, false, false, 0, 0);
    }

    @Test
    void restartReadsTheSavedValuesBack() {
        start(4);
        // Percent 40 and cooldown 7 are sent in one packet.
        ClientPlayNetworking.send(update("{\"familyHeightEnabled\": false, \"healingCooldownSeconds\": 7}", 40));
        assertTrue(game.run("tick").contains("GaldeLix settings saved."));
        game.stop();
        // A new JVM starts from the defaults and its entrypoints load the files.
        GaldeLixConfig.ServerSettings defaults = new GaldeLixConfig.ServerSettings();
        // Resetting the in-memory settings to defaults first ensures that the values seen after
        // load come from the files.
        GaldeLixConfig.applyServerSettings(defaults, new JsonObject());
        GaldeLixConfig.syncedServer.update(defaults.familyHeightEnabled, defaults.healingCooldownSeconds);
        GaldeLixConfig.load();
        start(4);
        assertEquals(7.0, GaldeLixConfig.syncedServer.healingCooldownSeconds);
        assertFalse(GaldeLixConfig.syncedServer.familyHeightEnabled);
        String shown = game.run("key F10");
        // The integer 7 comes back as 7.0 once it has been saved and reloaded.
        assertTrue(shown.contains("[text field Server config: { \"familyHeightEnabled\": false, \"healingCooldownSeconds\": 7.0 }]"), shown);
        assertTrue(shown.contains("[text field Family attributes: { \"marley\": { \"height\": 1.1 } }]"), shown);
    }
}
