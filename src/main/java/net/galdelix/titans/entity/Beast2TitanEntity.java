package net.galdelix.titans.entity;

import daot.BeastTitanEntity;

import net.minecraft.class_1299;
import net.minecraft.class_1937;

/** Beast Titan 2: Danny's Beast Titan with its own type, art and hit parts. */
public class Beast2TitanEntity extends BeastTitanEntity {
    public Beast2TitanEntity(class_1299<? extends Beast2TitanEntity> type, class_1937 world) {
        super(type, world);
    }

    @Override
    public void spawnHitboxes() {
        GaldeLixEntities.spawnPart(this, GaldeLixEntities.BEAST_2_TITAN_NAPE);
        GaldeLixEntities.spawnPart(this, GaldeLixEntities.BEAST_2_TITAN_EYE);
        GaldeLixEntities.spawnPart(this, GaldeLixEntities.BEAST_2_TITAN_GRAB);
    }
}
