package net.galdelix.titans.entity;

import net.minecraft.class_1299;
import net.minecraft.class_1937;

/** The Ogre Titan: Danny's Ogre Titan, drawn by Danny's renderer, with its own type and nape part. */
public class OgreShifterTitanEntity extends daot.OgreShifterTitanEntity {
    public OgreShifterTitanEntity(class_1299<? extends OgreShifterTitanEntity> type, class_1937 world) {
        super(type, world);
    }

    @Override
    public void spawnHitboxes() {
        GaldeLixEntities.spawnPart(this, GaldeLixEntities.OGRE_SHIFTER_TITAN_NAPE);
    }
}
