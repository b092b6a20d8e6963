package net.galdelix.titans.mixin.dannys;

import daot.WarhammerSpikeEntity;

import java.util.UUID;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

// Setter for the owner of a war hammer spike the mod raises.
@Mixin(value = WarhammerSpikeEntity.class, remap = false)
public interface WarhammerSpikeEntityAccessor {
    @Accessor("ownerUUID")
    void galdelix$setOwnerUUID(UUID ownerUUID);
}
