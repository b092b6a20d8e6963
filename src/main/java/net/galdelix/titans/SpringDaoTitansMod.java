/*
 * Initializes the mod in a fixed order. Static fields register a block, its item, an item and
 * eight spawn items when the class first loads. onInitialize then loads config and registers
 * components, entities, default attributes, particles, sounds, storage, creative-tab entries and
 * commands, declares network payloads with their server receivers, publishes service
 * implementations and hooks event handlers. Each service object only forwards calls to static
 * methods in handler or util classes, and it is reached through SpringDaoServices. When a player
 * joins, stored titan data is migrated and synced, and the client is sent config, ability loadouts
 * and one power-type string.
 */
package net.galdelix.titans;

import daot.TitanPowerData;
import daot.TitanPowerType;

import java.util.Optional;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1646;
import net.minecraft.class_1657;
import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3620;
import net.minecraft.class_4174;
import net.minecraft.class_4970;
import net.minecraft.class_7706;
import net.minecraft.class_7923;
import net.minecraft.class_8710;
import net.galdelix.api.SpringDaoApiMod;
import net.galdelix.api.service.DeathAttributionService;
import net.galdelix.api.service.GrabService;
import net.galdelix.api.service.SpringDaoServices;
import net.galdelix.api.service.TitanLookupService;
import net.galdelix.titans.command.DaotShifterAddCommand;
import net.galdelix.titans.command.GaldeLixCommand;
import net.galdelix.titans.component.ModComponents;
import net.galdelix.titans.data.TitanAbilityLoadoutData;
import net.galdelix.titans.data.TitanStorageData;
import net.galdelix.titans.entity.ArminColossalTitanEntity;
import net.galdelix.titans.entity.Attack2TitanEntity;
import net.galdelix.titans.entity.Attack2TitanEyeEntity;
import net.galdelix.titans.entity.Attack2TitanGrabEntity;
import net.galdelix.titans.entity.Attack2TitanNapeEntity;
import net.galdelix.titans.entity.Attack3TitanEntity;
import net.galdelix.titans.entity.Attack3TitanEyeEntity;
import net.galdelix.titans.entity.Attack3TitanGrabEntity;
import net.galdelix.titans.entity.Attack3TitanNapeEntity;
import net.galdelix.titans.entity.Attack4TitanEntity;
import net.galdelix.titans.entity.Attack4TitanEyeEntity;
import net.galdelix.titans.entity.Attack4TitanGrabEntity;
import net.galdelix.titans.entity.Attack4TitanNapeEntity;
import net.galdelix.titans.entity.Beast2TitanEntity;
import net.galdelix.titans.entity.Beast2TitanEyeEntity;
import net.galdelix.titans.entity.Beast2TitanGrabEntity;
import net.galdelix.titans.entity.Beast2TitanNapeEntity;
import net.galdelix.titans.entity.ErenColossalTitanEntity;
import net.galdelix.titans.entity.FalcoJawTitanEntity;
import net.galdelix.titans.entity.Founding2TitanEntity;
import net.galdelix.titans.entity.Founding2TitanEyeEntity;
import net.galdelix.titans.entity.Founding2TitanGrabEntity;
import net.galdelix.titans.entity.Founding2TitanNapeEntity;
import net.galdelix.titans.entity.FoundingTitanEntity;
import net.galdelix.titans.entity.FoundingTitanEyeEntity;
import net.galdelix.titans.entity.FoundingTitanGrabEntity;
import net.galdelix.titans.entity.FoundingTitanNapeEntity;
import net.galdelix.titans.entity.HalfColossalTitanEntity;
import net.galdelix.titans.entity.OgreShifterTitanEntity;
import net.galdelix.titans.entity.OgreShifterTitanNapeEntity;
import net.galdelix.titans.entity.GaldeLixEntities;
import net.galdelix.titans.entity.TitanCollisionManager;
import net.galdelix.titans.entity.Warhammer2TitanEntity;
import net.galdelix.titans.entity.Warhammer2TitanEyeEntity;
import net.galdelix.titans.entity.Warhammer2TitanNapeEntity;
import net.galdelix.titans.entity.YmirFoundingTitanEntity;
import net.galdelix.titans.entity.YmirFoundingTitanNapeEntity;
import net.galdelix.titans.handler.AIShifterHandler;
import net.galdelix.titans.handler.PreshiftStateHandler;
import net.galdelix.titans.handler.TitanKillHandler;
import net.galdelix.titans.handler.TitanSwapHandler;
import net.galdelix.titans.item.PoweredVillagerSpawnItem;
import net.galdelix.titans.network.AssignTitanAbilityPacket;
import net.galdelix.titans.network.FalcoJawFlightInputPacket;
import net.galdelix.titans.network.FalcoJawFormPacket;
import net.galdelix.titans.network.FoundingTitanHitboxSyncPacket;
import net.galdelix.titans.network.GrabEscapeChallengePacket;
import net.galdelix.titans.network.GrabEscapeInputPacket;
import net.galdelix.titans.network.GrabEscapePacket;
import net.galdelix.titans.network.HealingAbilityPacket;
import net.galdelix.titans.network.OpenTitanSkillsPacket;
import net.galdelix.titans.network.OpenTitanWheelPacket;
import net.galdelix.titans.network.RequestPlayerDataSyncPacket;
import net.galdelix.titans.network.RequestSettingsPacket;
import net.galdelix.titans.network.SettingsSnapshotPacket;
import net.galdelix.titans.network.SupporterCatBeastCrouchInputPacket;
import net.galdelix.titans.network.SwapTitanPacket;
import net.galdelix.titans.network.SyncAvailableTitansPacket;
import net.galdelix.titans.network.SyncBleedingStatePacket;
import net.galdelix.titans.network.SyncBorrowedConsciousnessTransferPacket;
import net.galdelix.titans.network.SyncServerConfigPacket;
import net.galdelix.titans.network.SyncTitanLoadoutsPacket;
import net.galdelix.titans.network.SyncTitanPowerPacket;
import net.galdelix.titans.network.SyncTitanSkillsPacket;
import net.galdelix.titans.network.SyncUncontrolledTransformationPacket;
import net.galdelix.titans.network.TitanTransformPacket;
import net.galdelix.titans.network.UpdateSettingsPacket;
import net.galdelix.titans.particle.GaldeLixParticles;
import net.galdelix.titans.sound.GaldeLixSounds;
import net.galdelix.titans.supporter.TitanSupporterContent;
import net.galdelix.titans.util.FriedaTagMigration;
import net.galdelix.titans.util.ServerStorage;
import net.galdelix.titans.util.TitanUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Fabric calls onInitialize once as the mod entrypoint. The static registry fields below are
 * filled when this class is first initialized, which happens before that call, so they are already
 * registered when onInitialize refers to them.
 */
public class SpringDaoTitansMod implements ModInitializer {
    /**
     * MOD_ID is used here only as the logger name, while every id registered in this file uses
     * CONTENT_NAMESPACE, a different string, so the two are not interchangeable.
     */
    public static final String MOD_ID = "galdelix_titans";
    public static final String CONTENT_NAMESPACE = "galdelix";
    /**
     * Shared static logger. Most messages in this file go to info, and recoverable failures go to
     * debug.
     */
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    // Register an example block
    public static final class_2248 EXAMPLE_BLOCK = class_2378.method_10230(
            class_7923.field_41175,
            class_2960.method_60655(CONTENT_NAMESPACE, "example_block"),
        new class_2248(class_4970.class_2251.method_9630(class_2246.field_10340).method_31710(class_3620.field_16023))
    );

    // Register the item form of the block
    public static final class_1792 EXAMPLE_BLOCK_ITEM = class_2378.method_10230(
            class_7923.field_41178,
            class_2960.method_60655(CONTENT_NAMESPACE, "example_block"),
        new class_1747(EXAMPLE_BLOCK, new class_1792.class_1793())
    );

    // Register an example item
    public static final class_1792 EXAMPLE_ITEM = class_2378.method_10230(
            class_7923.field_41178,
            class_2960.method_60655(CONTENT_NAMESPACE, "example_item"),
        new class_1792(new class_1792.class_1793().method_19265(new class_4174.class_4175().method_19240().method_19238(1).method_19237(2f).method_19242()))
    );

    /**
     * Each spawn item is bound to one TitanPowerType and goes through registerPoweredVillagerItem,
     * so its id is CONTENT_NAMESPACE plus the given string. Each one is built with its own copy of
     * the same settings chain. Because these are static initializers, the items are registered
     * before onInitialize adds them to the creative tab.
     */
    public static final class_1792 ATTACK_VILLAGER_SPAWN_EGG = registerPoweredVillagerItem("attack_villager_spawn_egg", new PoweredVillagerSpawnItem(TitanPowerType.ATTACK, new class_1792.class_1793().method_7889(64)));
    public static final class_1792 COLOSSAL_VILLAGER_SPAWN_EGG = registerPoweredVillagerItem("colossal_villager_spawn_egg", new PoweredVillagerSpawnItem(TitanPowerType.COLOSSAL, new class_1792.class_1793().method_7889(64)));
    public static final class_1792 ARMORED_VILLAGER_SPAWN_EGG = registerPoweredVillagerItem("armored_villager_spawn_egg", new PoweredVillagerSpawnItem(TitanPowerType.ARMORED, new class_1792.class_1793().method_7889(64)));
    public static final class_1792 BEAST_VILLAGER_SPAWN_EGG = registerPoweredVillagerItem("beast_villager_spawn_egg", new PoweredVillagerSpawnItem(TitanPowerType.BEAST, new class_1792.class_1793().method_7889(64)));
    public static final class_1792 FEMALE_VILLAGER_SPAWN_EGG = registerPoweredVillagerItem("female_villager_spawn_egg", new PoweredVillagerSpawnItem(TitanPowerType.FEMALE, new class_1792.class_1793().method_7889(64)));
    public static final class_1792 WARHAMMER_VILLAGER_SPAWN_EGG = registerPoweredVillagerItem("warhammer_villager_spawn_egg", new PoweredVillagerSpawnItem(TitanPowerType.WARHAMMER, new class_1792.class_1793().method_7889(64)));
    public static final class_1792 JAW_VILLAGER_SPAWN_EGG = registerPoweredVillagerItem("jaw_villager_spawn_egg", new PoweredVillagerSpawnItem(TitanPowerType.JAW, new class_1792.class_1793().method_7889(64)));
    /**
     * The cart item is the only one built through the PoweredVillagerSpawnItem.cart factory
     * instead of the constructor, so it takes no TitanPowerType argument.
     */
    public static final class_1792 CART_VILLAGER_SPAWN_EGG = registerPoweredVillagerItem("cart_villager_spawn_egg", PoweredVillagerSpawnItem.cart(new class_1792.class_1793().method_7889(64)));

    /**
     * Static so the field initializers above can call it. CONTENT_NAMESPACE is a compile-time
     * constant, so it is already set even though these fields initialize in declaration order. The
     * field stores whatever class_2378.method_10230 returns for the item.
     */
    private static class_1792 registerPoweredVillagerItem(String id, class_1792 item) {
        return class_2378.method_10230(class_7923.field_41178, class_2960.method_60655(CONTENT_NAMESPACE, id), item);
    }

    /**
     * Later steps use what earlier ones set up: attribute registration needs the entity types
     * created by GaldeLixEntities.init. The item-group and command callbacks are only registered
     * here and run later, when Fabric fires those events.
     */
    @Override
    public void onInitialize() {
        LOGGER.info("Initializing GaldeLix Mod");

        // Loaded before every other step, so nothing registered below runs ahead of the config
        // load.
        GaldeLixConfig.load();

        // Initialize custom components
        ModComponents.init();

        // Register entities
        GaldeLixEntities.init();
        // This is called right after GaldeLixEntities.init() and before the attribute
        // registrations below.
        TitanSupporterContent.initialize();

        // Setup collision management between titans
        TitanCollisionManager.register();

        // Register entity attributes
        FabricDefaultAttributeRegistry.register(GaldeLixEntities.FOUNDING_TITAN,
                FoundingTitanEntity.createAttributes().method_26866());
        // Each entity type here gets the default attributes from its own createAttributes(). The
        // sets are not uniform: OGRE_SHIFTER_TITAN and YMIR_FOUNDING_TITAN have only a nape part,
        // WARHAMMER_2_TITAN has nape and eye but no grab, and the colossal variants and
        // FALCO_JAW_TITAN have a single type each. A new entity type in GaldeLixEntities gets no
        // attributes unless a line is added here.
        FabricDefaultAttributeRegistry.register(GaldeLixEntities.FOUNDING_TITAN_NAPE,
                FoundingTitanNapeEntity.createAttributes().method_26866());
        FabricDefaultAttributeRegistry.register(GaldeLixEntities.FOUNDING_TITAN_EYE,
                FoundingTitanEyeEntity.createAttributes().method_26866());
        FabricDefaultAttributeRegistry.register(GaldeLixEntities.FOUNDING_TITAN_GRAB,
                FoundingTitanGrabEntity.createAttributes().method_26866());
        FabricDefaultAttributeRegistry.register(GaldeLixEntities.OGRE_SHIFTER_TITAN,
                OgreShifterTitanEntity.createAttributes().method_26866());
        FabricDefaultAttributeRegistry.register(GaldeLixEntities.OGRE_SHIFTER_TITAN_NAPE,
                OgreShifterTitanNapeEntity.createAttributes().method_26866());
        FabricDefaultAttributeRegistry.register(GaldeLixEntities.ATTACK_2_TITAN,
                Attack2TitanEntity.createAttributes().method_26866());
        FabricDefaultAttributeRegistry.register(GaldeLixEntities.ATTACK_2_TITAN_NAPE,
                Attack2TitanNapeEntity.createAttributes().method_26866());
        FabricDefaultAttributeRegistry.register(GaldeLixEntities.ATTACK_2_TITAN_EYE,
                Attack2TitanEyeEntity.createAttributes().method_26866());
        FabricDefaultAttributeRegistry.register(GaldeLixEntities.ATTACK_2_TITAN_GRAB,
                Attack2TitanGrabEntity.createAttributes().method_26866());
        FabricDefaultAttributeRegistry.register(GaldeLixEntities.ATTACK_3_TITAN,
                Attack3TitanEntity.createAttributes().method_26866());
        FabricDefaultAttributeRegistry.register(GaldeLixEntities.ATTACK_3_TITAN_NAPE,
                Attack3TitanNapeEntity.createAttributes().method_26866());
        FabricDefaultAttributeRegistry.register(GaldeLixEntities.ATTACK_3_TITAN_EYE,
                Attack3TitanEyeEntity.createAttributes().method_26866());
        FabricDefaultAttributeRegistry.register(GaldeLixEntities.ATTACK_3_TITAN_GRAB,
                Attack3TitanGrabEntity.createAttributes().method_26866());
        FabricDefaultAttributeRegistry.register(GaldeLixEntities.ATTACK_4_TITAN,
                Attack4TitanEntity.createAttributes().method_26866());
        FabricDefaultAttributeRegistry.register(GaldeLixEntities.ATTACK_4_TITAN_NAPE,
                Attack4TitanNapeEntity.createAttributes().method_26866());
        FabricDefaultAttributeRegistry.register(GaldeLixEntities.ATTACK_4_TITAN_EYE,
                Attack4TitanEyeEntity.createAttributes().method_26866());
        FabricDefaultAttributeRegistry.register(GaldeLixEntities.ATTACK_4_TITAN_GRAB,
                Attack4TitanGrabEntity.createAttributes().method_26866());
        FabricDefaultAttributeRegistry.register(GaldeLixEntities.BEAST_2_TITAN,
                Beast2TitanEntity.createAttributes().method_26866());
        FabricDefaultAttributeRegistry.register(GaldeLixEntities.BEAST_2_TITAN_NAPE,
                Beast2TitanNapeEntity.createAttributes().method_26866());
        FabricDefaultAttributeRegistry.register(GaldeLixEntities.BEAST_2_TITAN_EYE,
                Beast2TitanEyeEntity.createAttributes().method_26866());
        FabricDefaultAttributeRegistry.register(GaldeLixEntities.BEAST_2_TITAN_GRAB,
                Beast2TitanGrabEntity.createAttributes().method_26866());
        FabricDefaultAttributeRegistry.register(GaldeLixEntities.FOUNDING_2_TITAN,
                Founding2TitanEntity.createAttributes().method_26866());
        FabricDefaultAttributeRegistry.register(GaldeLixEntities.FOUNDING_2_TITAN_NAPE,
                Founding2TitanNapeEntity.createAttributes().method_26866());
        FabricDefaultAttributeRegistry.register(GaldeLixEntities.FOUNDING_2_TITAN_EYE,
                Founding2TitanEyeEntity.createAttributes().method_26866());
        FabricDefaultAttributeRegistry.register(GaldeLixEntities.FOUNDING_2_TITAN_GRAB,
                Founding2TitanGrabEntity.createAttributes().method_26866());
        FabricDefaultAttributeRegistry.register(GaldeLixEntities.WARHAMMER_2_TITAN,
                Warhammer2TitanEntity.createAttributes().method_26866());
        FabricDefaultAttributeRegistry.register(GaldeLixEntities.WARHAMMER_2_TITAN_NAPE,
                Warhammer2TitanNapeEntity.createAttributes().method_26866());
        FabricDefaultAttributeRegistry.register(GaldeLixEntities.WARHAMMER_2_TITAN_EYE,
                Warhammer2TitanEyeEntity.createAttributes().method_26866());
        FabricDefaultAttributeRegistry.register(GaldeLixEntities.FALCO_JAW_TITAN,
                FalcoJawTitanEntity.createAttributes().method_26866());
        FabricDefaultAttributeRegistry.register(GaldeLixEntities.YMIR_FOUNDING_TITAN,
                YmirFoundingTitanEntity.createAttributes().method_26866());
        FabricDefaultAttributeRegistry.register(GaldeLixEntities.YMIR_FOUNDING_TITAN_NAPE,
                YmirFoundingTitanNapeEntity.createAttributes().method_26866());
        FabricDefaultAttributeRegistry.register(GaldeLixEntities.HALF_COLOSSAL_TITAN,
                HalfColossalTitanEntity.createAttributes().method_26866());
        FabricDefaultAttributeRegistry.register(GaldeLixEntities.EREN_COLOSSAL_TITAN,
                ErenColossalTitanEntity.createAttributes().method_26866());
        FabricDefaultAttributeRegistry.register(GaldeLixEntities.ARMIN_COLOSSAL_TITAN,
                ArminColossalTitanEntity.createAttributes().method_26866());

        GaldeLixParticles.register();
        GaldeLixSounds.register();

        ServerStorage.init();

        // Adds the eight spawn items to group field_40205 in this order, after any entries already
        // present. The lambda runs whenever Fabric builds that group's entries, not at this point.
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_40205).register(content -> {
            content.method_45421(ATTACK_VILLAGER_SPAWN_EGG);
            content.method_45421(COLOSSAL_VILLAGER_SPAWN_EGG);
            content.method_45421(ARMORED_VILLAGER_SPAWN_EGG);
            content.method_45421(BEAST_VILLAGER_SPAWN_EGG);
            content.method_45421(FEMALE_VILLAGER_SPAWN_EGG);
            content.method_45421(WARHAMMER_VILLAGER_SPAWN_EGG);
            content.method_45421(JAW_VILLAGER_SPAWN_EGG);
            content.method_45421(CART_VILLAGER_SPAWN_EGG);
        });

        // Fabric passes a dispatcher each time this event fires, so both commands are registered
        // on the dispatcher given to that call rather than on one kept in a field.
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
            GaldeLixCommand.register(dispatcher);
            DaotShifterAddCommand.register(dispatcher);
        });

        // Register network packets
        registerNetworkPackets();
        // Services are published after packet registration and before the event handlers.
        // GrabService is not published in this step but at the end of registerEventHandlers, after
        // GrabEscapeHandler.register.
        registerApiServices();


        // Register event handlers
        registerEventHandlers();

        LOGGER.info("GaldeLix Mod initialized!");
    }

    /**
     * Each anonymous implementation adapts argument types and forwards to one static method. None
     * of them holds state of its own.
     */
    private void registerApiServices() {
        SpringDaoServices.register(TitanLookupService.class, new TitanLookupService() {
            @Override
            public boolean beginScriptedArmoredTransformation(class_1646 villager, String transformationType) {
                return AIShifterHandler.beginScriptedArmoredTransformation(villager, transformationType);
            }

            @Override
            public boolean beginScriptedColossalTransformation(class_1646 villager, String colossalType) {
                return AIShifterHandler.beginScriptedColossalTransformation(villager, colossalType);
            }

            // For an entity that is not a class_1309, this returns false without calling
            // TitanUtil, because the pattern variable living is bound only when the instanceof
            // test passes.
            @Override
            public boolean isTitan(class_1297 entity) {
                return entity instanceof class_1309 living && TitanUtil.isTitan(living);
            }

            // Returns empty for any non-class_1309 entity and whenever TitanUtil finds no power.
            // Otherwise the power is turned into an id by SpringDaoApiMod::id.
            @Override
            public Optional<class_2960> variant(class_1297 entity) {
                if (!(entity instanceof class_1309 living)) {
                    return Optional.empty();
                }
                return TitanUtil.getTitanPowerFromEntity(living).map(SpringDaoApiMod::id);
            }

            @Override
            public boolean hasTitanPower(class_1657 player) {
                return TitanUtil.hasTitanPower(player);
            }

            // Uses the same instanceof guard as isTitan: a non-class_1309 entity is never passed
            // to TitanUtil.isCountableTitan.
            @Override
            public boolean isCountableTitan(class_1297 entity) {
                return entity instanceof class_1309 living && TitanUtil.isCountableTitan(living);
            }
        });
        // Both methods forward a server player to TitanKillHandler's pending power-death methods.
        // The capture call also passes the damage source, while the clear call takes only the
        // player.
        SpringDaoServices.register(DeathAttributionService.class, new DeathAttributionService() {
            @Override
            public void capturePendingDeath(class_3222 player,
                                            class_1282 source) {
                TitanKillHandler.capturePendingPowerDeath(player, source);
            }

            @Override
            public void clearPendingDeath(class_3222 player) {
                TitanKillHandler.clearPendingPowerDeath(player);
            }
        });
    }

    /**
     * Every payload type is declared with its codec before any receiver is attached. Fabric needs
     * a type registered in a direction before that type can be received or sent in that direction.
     */
    private void registerNetworkPackets() {
        // Register client-to-server packets
        PayloadTypeRegistry.playC2S().register(RequestPlayerDataSyncPacket.TYPE,
                RequestPlayerDataSyncPacket.CODEC);
        PayloadTypeRegistry.playC2S().register(TitanTransformPacket.TYPE,
                TitanTransformPacket.CODEC);
        PayloadTypeRegistry.playC2S().register(FalcoJawFormPacket.TYPE,
                FalcoJawFormPacket.CODEC);
        PayloadTypeRegistry.playC2S().register(FalcoJawFlightInputPacket.TYPE,
                FalcoJawFlightInputPacket.CODEC);
        PayloadTypeRegistry.playC2S().register(SupporterCatBeastCrouchInputPacket.TYPE,
                SupporterCatBeastCrouchInputPacket.CODEC);
        PayloadTypeRegistry.playC2S().register(PreshiftStateHandler.BiteAnimationPacket.TYPE,
                PreshiftStateHandler.BiteAnimationPacket.CODEC);
        PayloadTypeRegistry.playC2S().register(HealingAbilityPacket.TYPE,
                HealingAbilityPacket.CODEC);
        PayloadTypeRegistry.playC2S().register(GrabEscapePacket.TYPE,
                GrabEscapePacket.CODEC);
        PayloadTypeRegistry.playC2S().register(GrabEscapeInputPacket.TYPE,
                GrabEscapeInputPacket.CODEC);
        PayloadTypeRegistry.playC2S().register(FoundingTitanHitboxSyncPacket.TYPE,
                FoundingTitanHitboxSyncPacket.CODEC);
        PayloadTypeRegistry.playC2S().register(OpenTitanWheelPacket.TYPE,
                OpenTitanWheelPacket.CODEC);
        PayloadTypeRegistry.playC2S().register(OpenTitanSkillsPacket.TYPE,
                OpenTitanSkillsPacket.CODEC);
        PayloadTypeRegistry.playC2S().register(AssignTitanAbilityPacket.TYPE,
                AssignTitanAbilityPacket.CODEC);
        PayloadTypeRegistry.playC2S().register(SwapTitanPacket.TYPE,
                SwapTitanPacket.CODEC);

        // Both of these settings payloads are client-to-server. SettingsSnapshotPacket, declared
        // below, is the server-to-client settings payload.
        PayloadTypeRegistry.playC2S().register(RequestSettingsPacket.TYPE,
                RequestSettingsPacket.CODEC);
        PayloadTypeRegistry.playC2S().register(UpdateSettingsPacket.TYPE,
                UpdateSettingsPacket.CODEC);

        // Register server-to-client packets
        PayloadTypeRegistry.playS2C().register(SyncTitanPowerPacket.TYPE,
                SyncTitanPowerPacket.CODEC);
        // GrabEscapePacket is declared in both directions with the same codec. Only the
        // client-to-server side gets a receiver in this method.
        PayloadTypeRegistry.playS2C().register(GrabEscapePacket.TYPE,
                GrabEscapePacket.CODEC);
        PayloadTypeRegistry.playS2C().register(GrabEscapeChallengePacket.TYPE,
                GrabEscapeChallengePacket.CODEC);
        PayloadTypeRegistry.playS2C().register(SyncServerConfigPacket.TYPE,
                SyncServerConfigPacket.CODEC);
        PayloadTypeRegistry.playS2C().register(SyncAvailableTitansPacket.TYPE,
                SyncAvailableTitansPacket.CODEC);
        PayloadTypeRegistry.playS2C().register(SyncTitanSkillsPacket.TYPE,
                SyncTitanSkillsPacket.CODEC);
        PayloadTypeRegistry.playS2C().register(SyncTitanLoadoutsPacket.TYPE,
                SyncTitanLoadoutsPacket.CODEC);
        PayloadTypeRegistry.playS2C().register(SyncBorrowedConsciousnessTransferPacket.TYPE,
                SyncBorrowedConsciousnessTransferPacket.CODEC);
        PayloadTypeRegistry.playS2C().register(SyncUncontrolledTransformationPacket.TYPE,
                SyncUncontrolledTransformationPacket.CODEC);

        PayloadTypeRegistry.playS2C().register(SettingsSnapshotPacket.TYPE,
                SettingsSnapshotPacket.CODEC);
        PayloadTypeRegistry.playS2C().register(SyncBleedingStatePacket.TYPE,
                SyncBleedingStatePacket.CODEC);

        // Register server receivers
        ServerPlayNetworking.registerGlobalReceiver(RequestPlayerDataSyncPacket.TYPE,
                (packet, context) -> RequestPlayerDataSyncPacket.handle(packet, context));
        // These receivers pass packet and context straight to the packet class's static handle
        // method. Whether the work moves onto the server thread is left to those methods.
        ServerPlayNetworking.registerGlobalReceiver(TitanTransformPacket.TYPE,
                (packet, context) -> TitanTransformPacket.handle(packet, context));
        ServerPlayNetworking.registerGlobalReceiver(FalcoJawFormPacket.TYPE,
                (packet, context) -> FalcoJawFormPacket.handle(packet, context));
        ServerPlayNetworking.registerGlobalReceiver(FalcoJawFlightInputPacket.TYPE,
                (packet, context) -> FalcoJawFlightInputPacket.handle(packet, context));
        ServerPlayNetworking.registerGlobalReceiver(SupporterCatBeastCrouchInputPacket.TYPE,
                (packet, context) -> SupporterCatBeastCrouchInputPacket.handle(packet, context));
        // Unlike the other receivers, this one schedules its own work: the body goes to
        // context.server().execute so GrabEscapeHandler.handleGrabEscape runs there. retryKeyName
        // is the only field read from the packet.
        ServerPlayNetworking.registerGlobalReceiver(GrabEscapePacket.TYPE,
                (packet, context) -> {
                    context.server().execute(() -> {
                        class_3222 player = context.player();
                        net.galdelix.titans.handler.GrabEscapeHandler.handleGrabEscape(player, packet.retryKeyName());
                    });
                });
        ServerPlayNetworking.registerGlobalReceiver(GrabEscapeInputPacket.TYPE,
                (packet, context) -> GrabEscapeInputPacket.handle(packet, context));
        ServerPlayNetworking.registerGlobalReceiver(RequestSettingsPacket.TYPE,
                (packet, context) -> RequestSettingsPacket.handle(packet, context));
        ServerPlayNetworking.registerGlobalReceiver(UpdateSettingsPacket.TYPE,
                (packet, context) -> UpdateSettingsPacket.handle(packet, context));
        ServerPlayNetworking.registerGlobalReceiver(FoundingTitanHitboxSyncPacket.TYPE,
                (packet, context) -> FoundingTitanHitboxSyncPacket.handle(packet, context));
        ServerPlayNetworking.registerGlobalReceiver(OpenTitanWheelPacket.TYPE,
                (packet, context) -> OpenTitanWheelPacket.handle(packet, context));
        ServerPlayNetworking.registerGlobalReceiver(OpenTitanSkillsPacket.TYPE,
                (packet, context) -> OpenTitanSkillsPacket.handle(packet, context));
        ServerPlayNetworking.registerGlobalReceiver(AssignTitanAbilityPacket.TYPE,
                (packet, context) -> AssignTitanAbilityPacket.handle(packet, context));
        ServerPlayNetworking.registerGlobalReceiver(SwapTitanPacket.TYPE,
                (packet, context) -> SwapTitanPacket.handle(packet, context));
        // BiteAnimationPacket is declared only client-to-server. What goes back to clients is a
        // different payload, built by reflection, so this file has no compile-time reference to
        // its class.
        ServerPlayNetworking.registerGlobalReceiver(PreshiftStateHandler.BiteAnimationPacket.TYPE,
                (packet, context) -> {
                    context.server().execute(() -> {
                        try {
                            // The payload class is looked up by name at run time. If it is absent,
                            // Class.forName throws, the catch below logs at debug level, and the
                            // bite is not forwarded.
                            Class<?> bitePayloadClass = Class.forName("daot.network.PlayBitePayload");

                            // The payload is constructed with the single int from the sender's
                            // method_5628(). The result is cast to class_8710 because
                            // ServerPlayNetworking.send takes that type, and a failed cast would
                            // also end up in the catch.
                            Object dannyPacket = bitePayloadClass.getDeclaredConstructor(int.class)
                                    .newInstance(context.player().method_5628());

                            // Sent to every player in the list from the sender's
                            // method_51469().method_18456(), including the sender. If one send
                            // throws partway through, players earlier in the list have already
                            // received it and the rest get nothing.
                            for (class_3222 serverPlayer :
                                    context.player().method_51469().method_18456()) {
                                ServerPlayNetworking.send(serverPlayer, (class_8710) dannyPacket);
                            }

                            LOGGER.debug("Forwarded bite animation for player {}", context.player().method_5477().getString());
                        } catch (Exception e) {
                            // Any reflection or send failure is reduced to its message at debug
                            // level, with no stack trace, and the receiver returns normally.
                            LOGGER.debug("Could not forward bite packet: {}", e.getMessage());
                        }
                    });
                });
    }

    /**
     * Handlers are registered in the order listed. The GrabService adapter is published only after
     * GrabEscapeHandler.register, so its three methods forward to a handler whose register has
     * already run.
     */
    private void registerEventHandlers() {
        // Register event handlers
        AIShifterHandler.register();
        net.galdelix.titans.handler.PoweredVillagerParticleHandler.register();
        net.galdelix.titans.handler.HealingAbilityHandler.register();
        net.galdelix.titans.handler.ForceShiftingHandler.register();
        net.galdelix.titans.handler.FalcoJawPassengerHandler.register();
        TitanKillHandler.register();
        net.galdelix.titans.handler.LowHealthBleedingHandler.register();
        net.galdelix.titans.handler.FirstTransformationHandler.register();
        net.galdelix.titans.handler.CrossTitanColossalSteamHandler.register();
        net.galdelix.titans.handler.CrossTitanFemaleAbilityHandler.register();
        net.galdelix.titans.handler.CrossTitanArmoredAbilityHandler.register();
        net.galdelix.titans.handler.GrabEscapeHandler.register();
        // isGrabbed and tryEmergencyEscape return the handler's boolean unchanged.
        // tryRescueRelease returns nothing to the caller.
        SpringDaoServices.register(GrabService.class, new GrabService() {
            @Override
            public boolean isGrabbed(class_3222 player) {
                return net.galdelix.titans.handler.GrabEscapeHandler.isGrabbed(player);
            }

            @Override
            public boolean tryEmergencyEscape(class_3222 player) {
                return net.galdelix.titans.handler.GrabEscapeHandler.tryEmergencyEscape(player);
            }

            @Override
            public void tryRescueRelease(class_3222 player) {
                net.galdelix.titans.handler.GrabEscapeHandler.tryRescueRelease(player);
            }
        });

        // Entity load event through Fabric events
        ServerEntityEvents.ENTITY_LOAD.register((entity, world) -> {
        });

        // Basic living entity damage handling
        ServerLivingEntityEvents.ALLOW_DAMAGE.register((entity, source, amount) -> {
            // Allow all damage
            return true;
        });

        // Server lifecycle events
        ServerLifecycleEvents.SERVER_STARTING.register(server -> {
            LOGGER.info("Server starting!");
        });

        // Player data sync on join
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
            // Every step below works on this joining player, in order. Tag migration comes before
            // the storage sync, so any change it makes is in place when TitanStorageData reads the
            // player. The default loadouts are built after the sync from the list
            // TitanSwapHandler.getAvailableTitans returns.
            class_3222 player = handler.method_32311();

            // Migrate Frieda tags
            FriedaTagMigration.migrate(player);

            // Initialize and sync titan storage from the player
            TitanStorageData.syncFromPlayer(player);
            TitanAbilityLoadoutData.initializeDefaultLoadouts(player, TitanSwapHandler.getAvailableTitans(player));
            SyncServerConfigPacket.sendToPlayer(player);
            AssignTitanAbilityPacket.sync(player);

            // The power lookup has its own try block, so a failure here skips only the
            // SyncTitanPowerPacket. The earlier syncs have already been sent, and the info log
            // below still runs.
            try {
                TitanPowerData powerData = TitanPowerData.get(player.method_51469());
                // The string sent when none of the checked types has this player as its holder.
                String powerType = "NONE";
                // Types are tested in the order ATTACK, COLOSSAL, ARMORED, BEAST, FEMALE,
                // WARHAMMER, and the first match wins. Each branch calls getPlayerWithPower twice,
                // once for the null check and once for the comparison with method_5667(). Only
                // these six are tested, so a player holding JAW or any other unlisted type is sent
                // NONE. Example: a COLOSSAL holder fails the ATTACK test, on null or a different
                // holder, then matches COLOSSAL and is sent COLOSSAL.
                if (powerData.getPlayerWithPower(TitanPowerType.ATTACK) != null &&
                        powerData.getPlayerWithPower(TitanPowerType.ATTACK).equals(player.method_5667())) {
                    powerType = "ATTACK";
                } else if (powerData.getPlayerWithPower(TitanPowerType.COLOSSAL) != null &&
                        powerData.getPlayerWithPower(TitanPowerType.COLOSSAL).equals(player.method_5667())) {
                    powerType = "COLOSSAL";
                } else if (powerData.getPlayerWithPower(TitanPowerType.ARMORED) != null &&
                        powerData.getPlayerWithPower(TitanPowerType.ARMORED).equals(player.method_5667())) {
                    powerType = "ARMORED";
                } else if (powerData.getPlayerWithPower(TitanPowerType.BEAST) != null &&
                        powerData.getPlayerWithPower(TitanPowerType.BEAST).equals(player.method_5667())) {
                    powerType = "BEAST";
                } else if (powerData.getPlayerWithPower(TitanPowerType.FEMALE) != null &&
                        powerData.getPlayerWithPower(TitanPowerType.FEMALE).equals(player.method_5667())) {
                    powerType = "FEMALE";
                } else if (powerData.getPlayerWithPower(TitanPowerType.WARHAMMER) != null &&
                        powerData.getPlayerWithPower(TitanPowerType.WARHAMMER).equals(player.method_5667())) {
                    powerType = "WARHAMMER";
                }

                // The string is the enum constant's name written out as a literal in each branch,
                // not taken from TitanPowerType, so a renamed constant would not change what is
                // sent.
                ServerPlayNetworking.send(player, new SyncTitanPowerPacket(powerType));
            } catch (Exception e) {
                // A failure here, such as TitanPowerData.get throwing, is logged by message only
                // at debug level, and no power packet is sent for this join.
                LOGGER.debug("Could not sync titan power data: {}", e.getMessage());
            }
            // Logged on every join, including joins where the power sync above failed.
            LOGGER.info("Synced player data to client for {}", player.method_5477().getString());
        });
    }

}
