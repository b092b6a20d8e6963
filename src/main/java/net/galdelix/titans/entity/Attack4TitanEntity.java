package net.galdelix.titans.entity;

import daot.AttackTitanEntity;

import net.minecraft.class_1299;
import net.minecraft.class_1937;
import net.minecraft.class_5132;

/** Attack Titan 4: Danny's Attack Titan with its own type, art and hit parts. */
public class Attack4TitanEntity extends AttackTitanEntity {
    public Attack4TitanEntity(class_1299<? extends Attack4TitanEntity> type, class_1937 world) {
        super(type, world);
    }

    public static class_5132.class_5133 createAttributes() {
        return AttackTitanEntity.createAttributes();
    }

    @Override
    public void spawnHitboxes() {
        GaldeLixEntities.spawnPart(this, GaldeLixEntities.ATTACK_4_TITAN_NAPE);
        GaldeLixEntities.spawnPart(this, GaldeLixEntities.ATTACK_4_TITAN_EYE);
        GaldeLixEntities.spawnPart(this, GaldeLixEntities.ATTACK_4_TITAN_GRAB);
    }
}
