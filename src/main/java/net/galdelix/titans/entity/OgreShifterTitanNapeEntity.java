/*
 * Gives the Ogre Titan's nape its own entity type; it acts as the daot attack-titan nape and takes
 * the base titan attribute set.
 */
package net.galdelix.titans.entity;

import daot.AttackTitanNapeEntity;
import daot.TitanEntity;

import net.minecraft.class_1299;
import net.minecraft.class_1937;
import net.minecraft.class_5132;

/** The nape hit part of the Ogre Titan. */
public class OgreShifterTitanNapeEntity extends AttackTitanNapeEntity {
    public OgreShifterTitanNapeEntity(class_1299<? extends OgreShifterTitanNapeEntity> type, class_1937 world) {
        super(type, world);
    }

    /**
     * Returns the generic TitanEntity attributes unchanged, so this nape's stats match every
     * titan's defaults.
     */
    public static class_5132.class_5133 createAttributes() {
        return TitanEntity.createAttributes();
    }
}
