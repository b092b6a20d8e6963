package net.galdelix.titans.entity;

import daot.AttackTitanEntity;

import net.minecraft.class_1299;
import net.minecraft.class_1937;

/** Attack Titan 3: Danny's Attack Titan with its own type, art and hit parts. */
public class Attack3TitanEntity extends AttackTitanEntity {
    public Attack3TitanEntity(class_1299<? extends Attack3TitanEntity> type, class_1937 world) {
        super(type, world);
    }

    @Override
    public void spawnHitboxes() {
        GaldeLixEntities.spawnPart(this, GaldeLixEntities.ATTACK_3_TITAN_NAPE);
        GaldeLixEntities.spawnPart(this, GaldeLixEntities.ATTACK_3_TITAN_EYE);
        GaldeLixEntities.spawnPart(this, GaldeLixEntities.ATTACK_3_TITAN_GRAB);
    }
}
