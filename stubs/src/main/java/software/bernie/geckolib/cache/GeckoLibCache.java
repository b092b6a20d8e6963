// Stand-in for GeckoLib's GeckoLibCache: geo and animation json read from the class path (assets/<namespace>/<path>).
package software.bernie.geckolib.cache;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.class_2960;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;

public final class GeckoLibCache {
    private static final Map<class_2960, BakedGeoModel> MODELS = new HashMap<>();
    private static final Map<class_2960, Set<String>> ANIMATIONS = new HashMap<>();

    private GeckoLibCache() {
    }

    public static BakedGeoModel getBakedModel(class_2960 location) {
        // Each location is read once, on first request, and kept for the life of the process,
        // whereas GeckoLib loads every model when resources reload.
        return MODELS.computeIfAbsent(location, id -> {
            List<GeoBone> bones = new ArrayList<>();
            for (JsonElement geometry : read(id, "model").getAsJsonArray("minecraft:geometry")) {
                JsonArray boneArray = geometry.getAsJsonObject().getAsJsonArray("bones");
                for (JsonElement element : boneArray == null ? new JsonArray() : boneArray) {
                    JsonObject bone = element.getAsJsonObject();
                    float[] pivot = new float[3];
                    for (int i = 0; bone.has("pivot") && i < 3; i++) pivot[i] = bone.getAsJsonArray("pivot").get(i).getAsFloat();
                    // Only name and pivot are kept; the cubes, rotations and parent links that
                    // GeckoLib bakes are dropped.
                    bones.add(new GeoBone(bone.get("name").getAsString(), pivot[0], pivot[1], pivot[2]));
                }
            }
            return new BakedGeoModel(List.copyOf(bones));
        });
    }

    public static Set<String> getAnimationNames(class_2960 location) {
        return ANIMATIONS.computeIfAbsent(location,
                id -> Set.copyOf(read(id, "animation file").getAsJsonObject("animations").keySet()));
    }

    // A missing file fails as GeckoLib does when it cannot find a resource.
    private static JsonObject read(class_2960 id, String kind) {
        String path = "assets/" + id.namespace + "/" + id.method_12832();
        try (InputStream in = GeckoLibCache.class.getClassLoader().getResourceAsStream(path)) {
            if (in == null) {
                throw new IllegalStateException("Unable to find " + kind + " " + id + " (" + path + ")");
            }
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
