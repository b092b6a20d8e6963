/*
 * Builds a GeckoLib-rendered titan on the Attack Titan base. spawnHitboxes creates the nape, eye
 * and grab parts through GaldeLixEntities.spawnPart and keeps references to the nape and eye so
 * that the getters can hand them out.
 */
package net.galdelix.titans.entity;

import daot.AttackTitanEntity;

import net.minecraft.class_1299;
import net.minecraft.class_1937;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.util.GeckoLibUtil;

/** The Founding Titan: Danny's Attack Titan with its own type, GeckoLib model and hit parts. */
public class FoundingTitanEntity extends AttackTitanEntity implements GeoEntity {
    /**
     * One GeckoLib animation cache per titan, built from this instance and returned unchanged by
     * getAnimatableInstanceCache.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    private FoundingTitanNapeEntity napeEntity;
    private FoundingTitanEyeEntity eyeEntity;

    public FoundingTitanEntity(class_1299<? extends FoundingTitanEntity> type, class_1937 world) {
        super(type, world);
    }

    @Override
    public void spawnHitboxes() {
        napeEntity = GaldeLixEntities.spawnPart(this, GaldeLixEntities.FOUNDING_TITAN_NAPE);
        eyeEntity = GaldeLixEntities.spawnPart(this, GaldeLixEntities.FOUNDING_TITAN_EYE);
        GaldeLixEntities.spawnPart(this, GaldeLixEntities.FOUNDING_TITAN_GRAB);
    }

    /**
     * Null until spawnHitboxes has run, or if the part type could not be created; the grab part is
     * never stored.
     */
    public FoundingTitanNapeEntity getFoundingNapeEntity() {
        return napeEntity;
    }

    public FoundingTitanEyeEntity getFoundingEyeEntity() {
        return eyeEntity;
    }

    /** The placeholder model has no animations to play. */
    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }
}
