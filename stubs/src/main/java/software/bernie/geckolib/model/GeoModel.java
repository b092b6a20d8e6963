// Stand-in for GeckoLib's GeoModel: names a model's geo, texture and animation resources and runs its animations.
package software.bernie.geckolib.model;

import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import net.minecraft.class_2960;

import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.AnimationProcessor;
import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.cache.GeckoLibCache;
import software.bernie.geckolib.cache.object.BakedGeoModel;

public abstract class GeoModel<T extends GeoAnimatable> {
    private static final Logger LOGGER = LoggerFactory.getLogger("GeckoLib");
    private final AnimationProcessor<T> processor = new AnimationProcessor<>();
    private BakedGeoModel currentModel;

    public abstract class_2960 getModelResource(T animatable);

    public abstract class_2960 getTextureResource(T animatable);

    public abstract class_2960 getAnimationResource(T animatable);

    public AnimationProcessor<T> getAnimationProcessor() {
        return processor;
    }

    public BakedGeoModel getBakedModel(class_2960 location) {
        BakedGeoModel model = GeckoLibCache.getBakedModel(location);
        if (model != currentModel) {
            processor.setActiveModel(model);
            currentModel = model;
        }
        return model;
    }

    // Runs every controller of the instance once; an animation missing from the animation file is logged.
    public void handleAnimations(T animatable, long instanceId, AnimationState<T> state) {
        Set<String> known = GeckoLibCache.getAnimationNames(getAnimationResource(animatable));
        for (AnimationController<T> controller : animatable.getAnimatableInstanceCache()
                .<T>getManagerForId(instanceId).getAnimationControllers().values()) {
            // Only the controller handlers run here; GeckoLib also advances animation time and
            // applies keyframes to bones, which stay untouched.
            controller.process(state);
            RawAnimation animation = controller.getCurrentRawAnimation();
            if (animation != null) {
                animation.getAnimationStages().stream().map(RawAnimation.Stage::animationName)
                        .filter(name -> !known.contains(name))
                        .forEach(name -> LOGGER.error("Unable to find animation: {} for {}", name,
                                animatable.getClass().getSimpleName()));
            }
        }
    }
}
