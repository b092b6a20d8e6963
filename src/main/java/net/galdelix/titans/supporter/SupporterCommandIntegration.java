/*
 * Extends the command mod's sets of valid types and shifter tags with the command name of every
 * registered titan variant. Both sets are copied into LinkedHashSets, which keep the existing
 * order and drop duplicates, so running this twice adds nothing new. The results are written back
 * as unmodifiable views through the accessor.
 */
package net.galdelix.titans.supporter;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import net.galdelix.api.registry.TitanVariantRegistry;
import net.galdelix.titans.mixin.supporter.dannys.ModCommandsAccessor;

final class SupporterCommandIntegration {
    private SupporterCommandIntegration() {
    }

    static void registerTypes() {
        Set<String> validTypes = new LinkedHashSet<>(ModCommandsAccessor.galdelix_titans$getValidTypes());
        Set<String> allTags = new LinkedHashSet<>(ModCommandsAccessor.galdelix_titans$getAllShifterTags());
        // Only variants already in TitanVariantRegistry are seen, so this runs after
        // SupporterTransformations.register in TitanSupporterContent.
        TitanVariantRegistry.entries().forEach(entry -> {
            validTypes.add(entry.getValue().commandName());
            allTags.add(entry.getValue().commandName());
        });
        ModCommandsAccessor.galdelix_titans$setValidTypes(Collections.unmodifiableSet(validTypes));
        ModCommandsAccessor.galdelix_titans$setAllShifterTags(Collections.unmodifiableSet(allTags));
    }
}
