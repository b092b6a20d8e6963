package net.galdelix.titans.entity;

import daot.ColossalTitanEntity;

import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1937;

/** The half-sized Colossal Titan a colossal shifter with the half_colossal_form tag turns into. */
public class HalfColossalTitanEntity extends ColossalTitanEntity {
    public HalfColossalTitanEntity(class_1299<? extends class_1308> type, class_1937 world) {
        super((class_1299) type, world);
    }
}
