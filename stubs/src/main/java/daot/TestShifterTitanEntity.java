// Stand-in for daot.TestShifterTitanEntity (host titan mod): the Jaw Titan, animated by GeckoLib.
package daot;

import net.minecraft.class_1299;
import net.minecraft.class_1937;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

public class TestShifterTitanEntity extends ShifterTitanEntity implements GeoEntity {
    private static final RawAnimation IDLE = RawAnimation.begin().thenLoop("idle");
    private static final RawAnimation WALK = RawAnimation.begin().thenLoop("walk");
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public TestShifterTitanEntity(class_1299<? extends TestShifterTitanEntity> type, class_1937 world) {
        super(type, world);
    }

    @Override
    public TitanPowerType powerType() {
        return TitanPowerType.JAW;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        controllers.add(new AnimationController<>(this, "movement", 5,
                (AnimationState<TestShifterTitanEntity> state) -> state.setAndContinue(isMoving() ? WALK : IDLE)));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }
}
