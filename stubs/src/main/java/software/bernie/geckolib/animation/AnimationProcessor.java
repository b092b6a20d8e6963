// Stand-in for GeckoLib's AnimationProcessor: the bones of the model last rendered, by name.
package software.bernie.geckolib.animation;

import java.util.HashMap;
import java.util.Map;

import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;

public class AnimationProcessor<T extends GeoAnimatable> {
    private final Map<String, GeoBone> bones = new HashMap<>();

    public void setActiveModel(BakedGeoModel model) {
        bones.clear();
        model.bones().forEach(bone -> bones.put(bone.getName(), bone));
    }

    // Null when the active model has no such bone (or nothing was rendered yet).
    public GeoBone getBone(String name) {
        return bones.get(name);
    }
}
