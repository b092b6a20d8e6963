/*
 * Gives Founding Titan 2's eye part its own entity type, spawned by
 * Founding2TitanEntity.spawnHitboxes, with all behaviour from the Attack Titan eye base and the
 * shared titan attributes.
 */
package net.galdelix.titans.entity;

import daot.AttackTitanEyeEntity;
import daot.TitanEntity;

import net.minecraft.class_1299;
import net.minecraft.class_1937;
import net.minecraft.class_5132;

/** The eye hit part of Founding Titan 2. */
public class Founding2TitanEyeEntity extends AttackTitanEyeEntity {
    public Founding2TitanEyeEntity(class_1299<? extends Founding2TitanEyeEntity> type, class_1937 world) {
        super(type, world);
    }

    public static class_5132.class_5133 createAttributes() {
        return TitanEntity.createAttributes();
    }
}
