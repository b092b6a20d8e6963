package net.galdelix.titans.supporter.entity;

import daot.AttackTitanEntity;

import net.minecraft.class_1299;
import net.minecraft.class_1937;

/**
 * The Frieda Titan (tag frieda, family attack): Danny's Attack Titan under its own type and art.
 */
public class FriedaTitanEntity extends AttackTitanEntity {
    public FriedaTitanEntity(class_1299<? extends FriedaTitanEntity> type, class_1937 world) {
        super(type, world);
    }
}
