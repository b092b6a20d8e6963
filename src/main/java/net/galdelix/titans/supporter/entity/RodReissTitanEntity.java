package net.galdelix.titans.supporter.entity;

import daot.TestShifterTitanEntity;

import net.minecraft.class_1299;
import net.minecraft.class_1937;

/**
 * The Rod Reiss Titan (tag supporter_rodreiss, family jaw): Danny's GeckoLib Jaw Titan under its
 * own type and art; RodReissTitanRenderer draws it six times larger.
 */
public class RodReissTitanEntity extends TestShifterTitanEntity {
    public RodReissTitanEntity(class_1299<? extends RodReissTitanEntity> type, class_1937 world) {
        super(type, world);
    }
}
