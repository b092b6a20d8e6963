/*
 * Generates static getters and setters for the VALID_TYPES and ALL_SHIFTER_TAGS sets held by
 * ModCommands, so other code can read or replace them. Mixin supplies the real bodies when it
 * applies the accessor, so the AssertionError bodies run only if it was not applied. Remapping is
 * off because ModCommands is not a Minecraft class.
 */
package net.galdelix.titans.mixin.supporter.dannys;

import daot.ModCommands;

import java.util.Set;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(value = ModCommands.class, remap = false)
public interface ModCommandsAccessor {
    @Accessor("VALID_TYPES")
    static Set<String> galdelix_titans$getValidTypes() {
        throw new AssertionError();
    }

    @Accessor("VALID_TYPES")
    static void galdelix_titans$setValidTypes(Set<String> types) {
        throw new AssertionError();
    }

    @Accessor("ALL_SHIFTER_TAGS")
    static Set<String> galdelix_titans$getAllShifterTags() {
        throw new AssertionError();
    }

    @Accessor("ALL_SHIFTER_TAGS")
    static void galdelix_titans$setAllShifterTags(Set<String> tags) {
        throw new AssertionError();
    }
}
