package net.galdelix.titans.supporter.entity;

import daot.CartShifterTitanEntity;

import net.minecraft.class_1299;
import net.minecraft.class_1937;

/**
 * The Fish Titan (tag support_fish): Danny's Cart Titan under its own type and art.
 */
public class FishTitanEntity extends CartShifterTitanEntity {
    public FishTitanEntity(class_1299<? extends FishTitanEntity> type, class_1937 world) {
        super(type, world);
    }
}
