package net.galdelix.titans.supporter.entity;

import daot.TestShifterTitanEntity;

import net.minecraft.class_1299;
import net.minecraft.class_1937;

/**
 * The Wildmutt Titan (tag support_wildmutt, family jaw): Danny's Jaw Titan under its own type and art.
 */
public class WildmuttTitanEntity extends TestShifterTitanEntity {
    public WildmuttTitanEntity(class_1299<? extends WildmuttTitanEntity> type, class_1937 world) {
        super(type, world);
    }
}
