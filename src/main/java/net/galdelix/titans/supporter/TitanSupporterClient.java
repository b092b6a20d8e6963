/*
 * Client-side setup that binds a renderer factory to each supporter entity type. Eight types get
 * one: the seven entity types behind the six variants, where the Beast has two types, plus the
 * beast passenger seat. The two beast entries use different renderers, and the selector in
 * SupporterTransformations decides which of the two types spawns.
 */
package net.galdelix.titans.supporter;

import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.galdelix.titans.supporter.entity.FishTitanRenderer;
import net.galdelix.titans.supporter.entity.FriedaTitanRenderer;
import net.galdelix.titans.supporter.entity.RodReissTitanRenderer;
import net.galdelix.titans.supporter.entity.SupporterBeastPassengerSeatRenderer;
import net.galdelix.titans.supporter.entity.SupporterBeastTitanRenderer;
import net.galdelix.titans.supporter.entity.SupporterEntities;
import net.galdelix.titans.supporter.entity.SupporterRealCatBeastTitanRenderer;
import net.galdelix.titans.supporter.entity.Warhammer3TitanRenderer;
import net.galdelix.titans.supporter.entity.WildmuttTitanRenderer;

public final class TitanSupporterClient {
    private TitanSupporterClient() {
    }

    /**
     * Reads the entity type fields of SupporterEntities, so those types must already exist when
     * this runs.
     */
    public static void initialize() {
        EntityRendererRegistry.register(SupporterEntities.FISH_TITAN, FishTitanRenderer::new);
        EntityRendererRegistry.register(SupporterEntities.WARHAMMER_3_TITAN, Warhammer3TitanRenderer::new);
        EntityRendererRegistry.register(SupporterEntities.SUPPORTER_BEAST_TITAN, SupporterBeastTitanRenderer::new);
        EntityRendererRegistry.register(SupporterEntities.SUPPORTER_REAL_CAT_BEAST_TITAN, SupporterRealCatBeastTitanRenderer::new);
        EntityRendererRegistry.register(SupporterEntities.SUPPORTER_BEAST_PASSENGER_SEAT, SupporterBeastPassengerSeatRenderer::new);
        EntityRendererRegistry.register(SupporterEntities.WILDMUTT_TITAN, WildmuttTitanRenderer::new);
        EntityRendererRegistry.register(SupporterEntities.FRIEDA_TITAN, FriedaTitanRenderer::new);
        EntityRendererRegistry.register(SupporterEntities.ROD_REISS_TITAN, RodReissTitanRenderer::new);
    }
}
