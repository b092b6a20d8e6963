/*
 * Gives the second Beast titan's nape part its own entity type, with all behaviour from the Attack
 * Titan nape base; createAttributes returns the shared titan attribute builder.
 */
package net.galdelix.titans.entity;

import daot.AttackTitanNapeEntity;
import daot.TitanEntity;

import net.minecraft.class_1299;
import net.minecraft.class_1937;
import net.minecraft.class_5132;

/** The nape hit part of Beast Titan 2. */
public class Beast2TitanNapeEntity extends AttackTitanNapeEntity {
    public Beast2TitanNapeEntity(class_1299<? extends Beast2TitanNapeEntity> type, class_1937 world) {
        super(type, world);
    }

    public static class_5132.class_5133 createAttributes() {
        return TitanEntity.createAttributes();
    }
}
