/*
 * Lets code write the Ogre titan's private attack cooldown by casting the entity to this
 * interface.
 */
package net.galdelix.titans.mixin.dannys;

import daot.OgreShifterTitanEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

// Setter for the Ogre titan's attack cooldown.
@Mixin(value = OgreShifterTitanEntity.class, remap = false)
public interface OgreShifterTitanEntityAccessor {
    /**
     * Void with one argument, so Mixin generates a setter for the field.
     */
    @Accessor("ogreAttackCooldown")
    void galdelix_setOgreAttackCooldown(int cooldown);
}
