package net.galdelix.titans.entity;

import daot.AttackTitanEntity;

import net.minecraft.class_1299;
import net.minecraft.class_1937;

/** The Ymir Founding Titan: Danny's Attack Titan with its own type, art and hit parts. */
public class YmirFoundingTitanEntity extends AttackTitanEntity {
    public YmirFoundingTitanEntity(class_1299<? extends YmirFoundingTitanEntity> type, class_1937 world) {
        super(type, world);
    }

    @Override
    public void spawnHitboxes() {
        GaldeLixEntities.spawnPart(this, GaldeLixEntities.YMIR_FOUNDING_TITAN_NAPE);
    }
}
