package net.galdelix.titans.entity;

import daot.AttackTitanEntity;

import net.minecraft.class_1299;
import net.minecraft.class_1937;

/** Founding Titan 2: Danny's Attack Titan with its own type, art and hit parts. */
public class Founding2TitanEntity extends AttackTitanEntity {
    public Founding2TitanEntity(class_1299<? extends Founding2TitanEntity> type, class_1937 world) {
        super(type, world);
    }

    @Override
    public void spawnHitboxes() {
        GaldeLixEntities.spawnPart(this, GaldeLixEntities.FOUNDING_2_TITAN_NAPE);
        GaldeLixEntities.spawnPart(this, GaldeLixEntities.FOUNDING_2_TITAN_EYE);
        GaldeLixEntities.spawnPart(this, GaldeLixEntities.FOUNDING_2_TITAN_GRAB);
    }
}
