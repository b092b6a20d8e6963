// Stand-in for playerAnimator's PlayerAnimationRegistry: animations read from assets/<namespace>/player_animation/<path>.json.
package dev.kosmx.playerAnim.minecraftApi;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import dev.kosmx.playerAnim.api.IPlayable;
import dev.kosmx.playerAnim.core.data.KeyframeAnimation;
import net.minecraft.class_2960;

public final class PlayerAnimationRegistry {
    private static final Map<class_2960, Optional<IPlayable>> ANIMATIONS = new HashMap<>();

    private PlayerAnimationRegistry() {
    }

    // Null when no such file is on the class path; the name is the file's "name" field, else its path.
    public static IPlayable getAnimation(class_2960 id) {
        return ANIMATIONS.computeIfAbsent(id, PlayerAnimationRegistry::load).orElse(null);
    }

    private static Optional<IPlayable> load(class_2960 id) {
        // Each file is read from the class path on first request and cached, a missing one
        // included; playerAnimator loads them when resources reload.
        String path = "assets/" + id.namespace + "/player_animation/" + id.method_12832() + ".json";
        try (InputStream in = PlayerAnimationRegistry.class.getClassLoader().getResourceAsStream(path)) {
            if (in == null) {
                return Optional.empty();
            }
            JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            return Optional.of(new KeyframeAnimation(json.has("name") ? json.get("name").getAsString() : id.method_12832()));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
