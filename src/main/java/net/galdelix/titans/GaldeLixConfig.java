/*
 * Keeps the server settings and family attributes as shared static state, backed by two JSON files
 * in the Fabric config folder. load reads each file and parses it; when a file is absent it first
 * writes the current in-memory values as that file's content. applyServerSettings swaps in new
 * values, and saveServerSettings writes both files back.
 */
package net.galdelix.titans;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

/**
 * The server settings and the family-attributes settings, each a JSON file in the game's config
 * folder (written with the defaults when absent), and the client's copy of the server values
 * that SyncServerConfigPacket sends.
 */
public final class GaldeLixConfig {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /** The live server values. */
    public static ServerSettings server = new ServerSettings();
    /** The client's copy of the server values, until the server sends its own. */
    public static final ServerSettings syncedServer = new ServerSettings();
    /**
     * Starts empty, so before load the family file's default content is "{}".
     */
    private static JsonObject familyAttributes = new JsonObject();

    private GaldeLixConfig() {
    }

    public static final class ServerSettings {
        public boolean familyHeightEnabled = true;
        public double healingCooldownSeconds = 30.0;

        /**
         * Overwrites the fields in place, which is how the final syncedServer instance takes new
         * values.
         */
        public void update(boolean familyHeightEnabled, double healingCooldownSeconds) {
            this.familyHeightEnabled = familyHeightEnabled;
            this.healingCooldownSeconds = healingCooldownSeconds;
        }
    }

    public static void load() {
        // serverJson() runs first, so a missing file gets the current values; if parsing throws,
        // server keeps its old object.
        server = parseServerConfig(readOrWriteDefault(serverPath(), serverJson()));
        // Runs after server was replaced, so a failure here leaves new server values beside the
        // old family attributes.
        familyAttributes = parseFamilyAttributes(readOrWriteDefault(familyPath(), familyAttributesJson()));
        // Only creates the client file as "{}" when absent; its content is not read here.
        readOrWriteDefault(getClientConfigPath(), "{}");
    }

    public static String serverJson() {
        return GSON.toJson(server);
    }

    public static String familyAttributesJson() {
        return GSON.toJson(familyAttributes);
    }

    /** Throws a RuntimeException when the text is not a JSON object of the server settings. */
    public static ServerSettings parseServerConfig(String json) {
        // Keys missing from the object keep the field defaults, because Gson builds the instance
        // with the no-arg constructor: {"familyHeightEnabled":false} yields a cooldown of 30.0.
        ServerSettings parsed = GSON.fromJson(parseObject(json), ServerSettings.class);
        // NaN, infinities and negatives are refused: -1 throws, 0 passes.
        if (!Double.isFinite(parsed.healingCooldownSeconds) || parsed.healingCooldownSeconds < 0) {
            throw new JsonParseException("healingCooldownSeconds must be a number of at least 0");
        }
        return parsed;
    }

    /** Throws a RuntimeException when the text is not a JSON object. */
    public static JsonObject parseFamilyAttributes(String json) {
        return parseObject(json);
    }

    /**
     * Stores the given objects themselves and writes nothing; saveServerSettings persists them.
     */
    public static void applyServerSettings(ServerSettings config, JsonObject family) {
        server = config;
        familyAttributes = family;
    }

    public static void saveServerSettings() {
        write(serverPath(), serverJson());
        write(familyPath(), familyAttributesJson());
    }

    public static Path getClientConfigPath() {
        return configDir().resolve("galdelix_titans-client.json");
    }

    private static Path serverPath() {
        return configDir().resolve("galdelix_titans-server.json");
    }

    private static Path familyPath() {
        return configDir().resolve("galdelix_titans-family_attributes.json");
    }

    private static Path configDir() {
        return FabricLoader.getInstance().getConfigDir();
    }

    private static JsonObject parseObject(String json) {
        JsonElement element = JsonParser.parseString(json);
        // An array or primitive such as [1] or 5 is refused; malformed text already throws inside
        // parseString.
        if (!element.isJsonObject()) throw new JsonParseException("Expected a JSON object");
        return element.getAsJsonObject();
    }

    private static String readOrWriteDefault(Path path, String defaults) {
        try {
            // A file that exists but cannot be read throws instead of falling back to the
            // defaults.
            if (Files.exists(path)) return Files.readString(path);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        write(path, defaults);
        return defaults;
    }

    private static void write(Path path, String json) {
        try {
            Files.createDirectories(path.getParent());
            Files.writeString(path, json);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
