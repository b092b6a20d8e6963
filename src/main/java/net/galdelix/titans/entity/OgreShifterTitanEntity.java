package net.galdelix.titans.entity;

import net.minecraft.class_1299;
import net.minecraft.class_1937;
import net.minecraft.class_5132;

/** The Ogre Titan: Danny's Ogre Titan with its own type, art and hit parts. */
public class OgreShifterTitanEntity extends daot.OgreShifterTitanEntity {
    public OgreShifterTitanEntity(class_1299<? extends OgreShifterTitanEntity> type, class_1937 world) {
        super(type, world);
    }

    public static class_5132.class_5133 createAttributes() {
        return daot.OgreShifterTitanEntity.createAttributes();
    }

    @Override
    public void spawnHitboxes() {
        GaldeLixEntities.spawnPart(this, GaldeLixEntities.OGRE_SHIFTER_TITAN_NAPE);
    }
}
