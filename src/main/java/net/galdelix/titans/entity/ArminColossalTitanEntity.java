package net.galdelix.titans.entity;

import daot.ColossalTitanEntity;

import net.minecraft.class_1299;
import net.minecraft.class_1937;

/** The Armin Colossal Titan: Danny's Colossal Titan with its own type and art. */
public class ArminColossalTitanEntity extends ColossalTitanEntity {
    public ArminColossalTitanEntity(class_1299<? extends ArminColossalTitanEntity> type, class_1937 world) {
        super(type, world);
    }
}
