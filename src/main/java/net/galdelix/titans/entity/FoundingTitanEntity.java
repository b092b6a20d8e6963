package net.galdelix.titans.entity;

import daot.AttackTitanEntity;

import net.minecraft.class_1299;
import net.minecraft.class_1937;

/** The Founding Titan: Danny's Attack Titan with its own type, art and hit parts. */
public class FoundingTitanEntity extends AttackTitanEntity {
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

    public FoundingTitanNapeEntity getFoundingNapeEntity() {
        return napeEntity;
    }

    public FoundingTitanEyeEntity getFoundingEyeEntity() {
        return eyeEntity;
    }
}
