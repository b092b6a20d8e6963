package net.galdelix.titans.supporter.entity;

import daot.WarhammerTitanEntity;

import java.util.UUID;

import net.minecraft.class_1299;
import net.minecraft.class_1937;
import net.galdelix.titans.entity.Warhammer2TitanEntity;

/**
 * The Warhammer Titan 3 (tag support_warhammer): Danny's War Hammer Titan under its own type and
 * art, shifting like Warhammer Titan 2, crystal shell included.
 */
public class Warhammer3TitanEntity extends WarhammerTitanEntity {
    public Warhammer3TitanEntity(class_1299<? extends Warhammer3TitanEntity> type, class_1937 world) {
        super(type, world);
    }

    /** As Warhammer2TitanEntity: a crystal (war hammer spike) over the spot, sparing its owner and the owner's titan. */
    public void spawnCrystalShell(double x, double y, double z, UUID ownerUuid) {
        Warhammer2TitanEntity.spawnCrystalShell(this, x, y, z, ownerUuid);
    }
}
