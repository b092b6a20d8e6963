package net.galdelix.titans.entity;

import daot.ColossalTitanEntity;

import net.minecraft.class_1299;
import net.minecraft.class_1937;

/** The Eren Colossal Titan: Danny's Colossal Titan with its own type and art. */
public class ErenColossalTitanEntity extends ColossalTitanEntity {
    public ErenColossalTitanEntity(class_1299<? extends ErenColossalTitanEntity> type, class_1937 world) {
        super(type, world);
    }
}
