/*
 * Extends the daot War Hammer Titan with its own entity type, a GeckoLib animation controller and
 * two hit parts. spawnHitboxes attaches a nape and an eye part through GaldeLixEntities.spawnPart,
 * and spawnCrystalShell places a warhammer_spike entity at a given point and records its owner
 * through an accessor. Each frame the controller picks the walk or idle loop from isMoving, and
 * the cache field holds the per-entity animation state that GeckoLib reads back through
 * getAnimatableInstanceCache.
 */
package net.galdelix.titans.entity;

import daot.WarhammerSpikeEntity;
import daot.WarhammerTitanEntity;

import java.util.UUID;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1937;
import net.galdelix.titans.mixin.dannys.WarhammerSpikeEntityAccessor;
import net.galdelix.titans.util.TitanUtil;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

/** Warhammer Titan 2: Danny's War Hammer Titan with its own type, GeckoLib model and hit parts. */
public class Warhammer2TitanEntity extends WarhammerTitanEntity implements GeoEntity {
    /**
     * Both loops are played by name from this entity's GeckoLib animation file.
     */
    private static final RawAnimation IDLE = RawAnimation.begin().thenLoop("idle");
    private static final RawAnimation WALK = RawAnimation.begin().thenLoop("walk");
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public Warhammer2TitanEntity(class_1299<? extends Warhammer2TitanEntity> type, class_1937 world) {
        super(type, world);
    }

    @Override
    public void spawnHitboxes() {
        GaldeLixEntities.spawnPart(this, GaldeLixEntities.WARHAMMER_2_TITAN_NAPE);
        GaldeLixEntities.spawnPart(this, GaldeLixEntities.WARHAMMER_2_TITAN_EYE);
    }

    /** Hardens a crystal over the spot the shifter stood on: a war hammer spike that spares the owner and the owner's titan. */
    public void spawnCrystalShell(double x, double y, double z, UUID ownerUuid) {
        // The instance form passes this titan, so the shell takes this titan's world and facing.
        spawnCrystalShell(this, x, y, z, ownerUuid);
    }

    /** The crystal shell of any war hammer titan, facing as the titan does. */
    public static void spawnCrystalShell(class_1297 titan, double x, double y, double z, UUID ownerUuid) {
        class_1299<?> type = TitanUtil.getDannyEntityType("warhammer_spike");
        // Stops without error when the spike type is not registered or creates something other
        // than a WarhammerSpikeEntity.
        if (type == null || !(type.method_5883(titan.method_37908()) instanceof WarhammerSpikeEntity shell)) return;
        // Uses the titan's yaw so the shell faces the way the titan does; pitch is always zero.
        shell.method_5808(x, y, z, titan.method_36454(), 0.0F);
        ((WarhammerSpikeEntityAccessor) shell).galdelix$setOwnerUUID(ownerUuid);
        titan.method_37908().method_8649(shell);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // The 5-tick transition blends between walk and idle when isMoving changes, and
        // setAndContinue keeps the chosen loop running.
        controllers.add(new AnimationController<>(this, "movement", 5,
                (AnimationState<Warhammer2TitanEntity> state) -> state.setAndContinue(isMoving() ? WALK : IDLE)));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }
}
