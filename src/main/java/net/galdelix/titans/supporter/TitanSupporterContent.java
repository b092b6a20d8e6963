/*
 * Runs the common setup for supporter content in a fixed order: access setup, entity types,
 * default attributes for the titan types, transformation variants, command integration, then the
 * beast passenger handler. The order matters because SupporterCommandIntegration reads the variant
 * registry, so it must come after SupporterTransformations.register, or the supporter command
 * names would be missing from the command sets.
 */
package net.galdelix.titans.supporter;

import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;
import net.galdelix.api.supporter.SupporterAccess;
import net.galdelix.titans.supporter.entity.FishTitanEntity;
import net.galdelix.titans.supporter.entity.FriedaTitanEntity;
import net.galdelix.titans.supporter.entity.RodReissTitanEntity;
import net.galdelix.titans.supporter.entity.SupporterBeastTitanEntity;
import net.galdelix.titans.supporter.entity.SupporterEntities;
import net.galdelix.titans.supporter.entity.Warhammer3TitanEntity;
import net.galdelix.titans.supporter.entity.WildmuttTitanEntity;
import net.galdelix.titans.supporter.handler.SupporterBeastPassengerHandler;

public final class TitanSupporterContent {
    private TitanSupporterContent() {
    }

    public static void initialize() {
        SupporterAccess.initialize();
        // Entity types are initialized before the attribute registrations below, which reference
        // them.
        SupporterEntities.initialize();
        FabricDefaultAttributeRegistry.register(SupporterEntities.FISH_TITAN, FishTitanEntity.createAttributes());
        FabricDefaultAttributeRegistry.register(SupporterEntities.WARHAMMER_3_TITAN, Warhammer3TitanEntity.createAttributes());
        FabricDefaultAttributeRegistry.register(SupporterEntities.SUPPORTER_BEAST_TITAN, SupporterBeastTitanEntity.createAttributes());
        // The real cat form reuses the regular beast's attribute set, so both beast forms share
        // the same base stats.
        FabricDefaultAttributeRegistry.register(SupporterEntities.SUPPORTER_REAL_CAT_BEAST_TITAN, SupporterBeastTitanEntity.createAttributes());
        FabricDefaultAttributeRegistry.register(SupporterEntities.WILDMUTT_TITAN, WildmuttTitanEntity.createAttributes());
        FabricDefaultAttributeRegistry.register(SupporterEntities.FRIEDA_TITAN, FriedaTitanEntity.createAttributes());
        FabricDefaultAttributeRegistry.register(SupporterEntities.ROD_REISS_TITAN, RodReissTitanEntity.createAttributes());
        SupporterTransformations.register();
        SupporterCommandIntegration.registerTypes();
        // The passenger seat type gets no default attributes here; its behaviour is set up by this
        // handler, registered last.
        SupporterBeastPassengerHandler.register();
    }
}
