/*
 * Client-side setup for the titan mod. When Fabric initializes the client, it loads config,
 * registers renderers, particle factories, HUD overlays and packet receivers, and binds nine keys.
 * It also installs one end-of-tick handler that turns key presses and riding input into packets
 * for the server. Most server replies come back through the receivers, which run their work on the
 * client thread via execute and either store state in client data holders or open screens. Because
 * of this, several keys only send a request, and the visible result waits for the reply. Static
 * fields hold the key bindings and the input state the tick handler compares against on the next
 * tick, and join and disconnect events reset the HUD flags and consciousness view between
 * sessions.
 */
package net.galdelix.titans;

import daot.AttackTitanNapeRenderer;
import daot.OgreShifterTitanRenderer;

import dev.kosmx.playerAnim.api.IPlayable;
import dev.kosmx.playerAnim.api.layered.IAnimation;
import dev.kosmx.playerAnim.api.layered.KeyframeAnimationPlayer;
import dev.kosmx.playerAnim.api.layered.ModifierLayer;
import dev.kosmx.playerAnim.core.data.KeyframeAnimation;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationAccess;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationFactory;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationRegistry;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.particle.v1.ParticleFactoryRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.client.rendering.v1.LivingEntityFeatureRendererRegistrationCallback;
import net.minecraft.class_1007;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;
import net.minecraft.class_437;
import net.minecraft.class_6344;
import net.minecraft.class_677;
import net.minecraft.class_746;
import net.galdelix.api.service.SpringDaoServices;
import net.galdelix.api.service.ViewSuppressionService;
import net.galdelix.titans.client.TitanCollisionClientManager;
import net.galdelix.titans.client.TitanSkillLoadoutScreen;
import net.galdelix.titans.client.TitanWheelScreen;
import net.galdelix.titans.client.consciousness.ConsciousnessMusclesLayer;
import net.galdelix.titans.client.consciousness.ConsciousnessViewClient;
import net.galdelix.titans.data.TitanLoadoutClientData;
import net.galdelix.titans.data.TitanPowerClientData;
import net.galdelix.titans.entity.ArminColossalTitanRenderer;
import net.galdelix.titans.entity.Attack2TitanEyeRenderer;
import net.galdelix.titans.entity.Attack2TitanGrabRenderer;
import net.galdelix.titans.entity.Attack2TitanNapeRenderer;
import net.galdelix.titans.entity.Attack2TitanRenderer;
import net.galdelix.titans.entity.Attack3TitanEyeRenderer;
import net.galdelix.titans.entity.Attack3TitanGrabRenderer;
import net.galdelix.titans.entity.Attack3TitanNapeRenderer;
import net.galdelix.titans.entity.Attack3TitanRenderer;
import net.galdelix.titans.entity.Attack4TitanEyeRenderer;
import net.galdelix.titans.entity.Attack4TitanGrabRenderer;
import net.galdelix.titans.entity.Attack4TitanNapeRenderer;
import net.galdelix.titans.entity.Attack4TitanRenderer;
import net.galdelix.titans.entity.Beast2TitanEyeRenderer;
import net.galdelix.titans.entity.Beast2TitanGrabRenderer;
import net.galdelix.titans.entity.Beast2TitanNapeRenderer;
import net.galdelix.titans.entity.Beast2TitanRenderer;
import net.galdelix.titans.entity.ErenColossalTitanRenderer;
import net.galdelix.titans.entity.FalcoJawPassengerSeatRenderer;
import net.galdelix.titans.entity.FalcoJawTitanEntity;
import net.galdelix.titans.entity.FalcoJawTitanRenderer;
import net.galdelix.titans.entity.Founding2TitanEyeRenderer;
import net.galdelix.titans.entity.Founding2TitanGrabRenderer;
import net.galdelix.titans.entity.Founding2TitanNapeRenderer;
import net.galdelix.titans.entity.Founding2TitanRenderer;
import net.galdelix.titans.entity.FoundingTitanEyeRenderer;
import net.galdelix.titans.entity.FoundingTitanGrabRenderer;
import net.galdelix.titans.entity.FoundingTitanNapeRenderer;
import net.galdelix.titans.entity.FoundingTitanRenderer;
import net.galdelix.titans.entity.HalfColossalTitanRenderer;
import net.galdelix.titans.entity.GaldeLixEntities;
import net.galdelix.titans.entity.Warhammer2TitanEyeRenderer;
import net.galdelix.titans.entity.Warhammer2TitanNapeRenderer;
import net.galdelix.titans.entity.Warhammer2TitanRenderer;
import net.galdelix.titans.entity.YmirFoundingTitanNapeRenderer;
import net.galdelix.titans.entity.YmirFoundingTitanRenderer;
import net.galdelix.titans.gui.AdminSettingsScreen;
import net.galdelix.titans.gui.BorrowedConsciousnessTransferHudRenderer;
import net.galdelix.titans.gui.PlayerInfoScreen;
import net.galdelix.titans.gui.TitanLoadoutHudRenderer;
import net.galdelix.titans.gui.UncontrolledTransformationHudRenderer;
import net.galdelix.titans.handler.GrabEscapeChallengeClientHandler;
import net.galdelix.titans.handler.PreshiftStateHandler;
import net.galdelix.titans.network.FalcoJawFlightInputPacket;
import net.galdelix.titans.network.FalcoJawFormPacket;
import net.galdelix.titans.network.GrabEscapeChallengePacket;
import net.galdelix.titans.network.GrabEscapePacket;
import net.galdelix.titans.network.HealingAbilityPacket;
import net.galdelix.titans.network.OpenTitanSkillsPacket;
import net.galdelix.titans.network.OpenTitanWheelPacket;
import net.galdelix.titans.network.RequestPlayerDataSyncPacket;
import net.galdelix.titans.network.RequestSettingsPacket;
import net.galdelix.titans.network.SettingsSnapshotPacket;
import net.galdelix.titans.network.SupporterCatBeastCrouchInputPacket;
import net.galdelix.titans.network.SyncAvailableTitansPacket;
import net.galdelix.titans.network.SyncBorrowedConsciousnessTransferPacket;
import net.galdelix.titans.network.SyncServerConfigPacket;
import net.galdelix.titans.network.SyncTitanLoadoutsPacket;
import net.galdelix.titans.network.SyncTitanPowerPacket;
import net.galdelix.titans.network.SyncTitanSkillsPacket;
import net.galdelix.titans.network.SyncUncontrolledTransformationPacket;
import net.galdelix.titans.particle.GaldeLixParticles;
import net.galdelix.titans.supporter.TitanSupporterClient;
import net.galdelix.titans.supporter.entity.SupporterRealCatBeastTitanEntity;

import org.lwjgl.glfw.GLFW;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Every member is static, so the key bindings and input trackers act as one shared state for the
 * whole client, whatever instance Fabric constructs.
 */
public class SpringDaoTitansClient implements ClientModInitializer {
    public static final Logger LOGGER = LoggerFactory.getLogger("galdelix-client");
    /**
     * The key binding fields stay null until onInitializeClient assigns them. The tick handler
     * reads them without a null check, which works because it is registered only after all nine
     * are set.
     */
    public static class_304 playerInfoKey;
    public static class_304 titanTransformKey;
    public static class_304 healingAbilityKey;
    public static class_304 grabEscapeKey;
    public static class_304 falcoJawFormKey;
    public static class_304 titanWheelKey;
    public static class_304 titanSkillsKey;
    public static class_304 titanConsciousnessKey;
    public static class_304 settingsKey;
    /**
     * The same priority is passed to both animation factory registrations below.
     */
    private static final int ANIMATION_LAYER_PRIORITY = 100;
    /**
     * Holds the last healing use per player UUID, in wall-clock milliseconds. Only the local
     * player's UUID is ever written, and no entry is removed here, so the cooldown carries across
     * reconnects within one client run.
     */
    private static final Map<UUID, Long> lastHealingUseTime = new HashMap<>();
    /**
     * Holds the Falco flight input last sent, plus whether the previous tick was a flying tick.
     * The tick handler sends a new FalcoJawFlightInputPacket only when the current input differs
     * from these or a resend is due.
     */
    private static boolean wasFalcoFlying = false;
    private static boolean lastFalcoAscending = false;
    private static boolean lastFalcoDescending = false;
    private static boolean lastFalcoForward = false;
    /**
     * Counts ticks since the last flight input packet. Reaching 10 forces a resend even with
     * unchanged input, so while flying the server hears from the client at least every 10 ticks.
     */
    private static int falcoFlightInputResyncTicks = 0;
    /**
     * Same change-or-every-10-ticks tracking as the Falco fields, but for the single crouch input
     * while riding a SupporterRealCatBeastTitanEntity as its shifter passenger.
     */
    private static boolean wasRealCatBeastRiding = false;
    private static boolean lastRealCatBeastCrouching = false;
    private static int realCatBeastInputResyncTicks = 0;

    /**
     * The keys are assigned before the tick handler that reads them is registered.
     * triggerHealingAnimation and triggerEscapeAnimation later look up layers by the same ids the
     * animation factories use, so renaming one id without the other leaves the layer lookup null.
     */
    @Override
    public void onInitializeClient() {
        LOGGER.info("Initializing GaldeLix Client");
        // The config is loaded first, before anything below reads GaldeLixConfig. The tick
        // handler reads syncedServer from it.
        GaldeLixConfig.load();
        // TitanSupporterClient.initialize runs after GaldeLixConfig.load, so anything it reads
        // from the config sees the loaded values.
        TitanSupporterClient.initialize();
        LOGGER.info("Loaded GaldeLix client config from {}", GaldeLixConfig.getClientConfigPath());
        // After this setup, ConsciousnessViewClient is driven from three places below: the
        // ViewSuppressionService check, the V key toggle, and its per-tick update.
        ConsciousnessViewClient.register();
        // The service answers true only for the MEDICAL_TRAUMA overlay, for a class_746 player,
        // and only while ConsciousnessViewClient.isActiveFor that player. Every other overlay or
        // player type gets false.
        SpringDaoServices.register(ViewSuppressionService.class, (player, overlay) ->
            overlay == ViewSuppressionService.Overlay.MEDICAL_TRAUMA
                && player instanceof class_746 localPlayer
                && ConsciousnessViewClient.isActiveFor(localPlayer));
        // The callback fires per living entity type with its renderer. The muscles layer is added
        // only when the type is class_1299.field_6097 and the renderer is a class_1007, so other
        // entity renderers are left as they are.
        LivingEntityFeatureRendererRegistrationCallback.EVENT.register((entityType, entityRenderer, registrationHelper, context) -> {
            if (entityType == class_1299.field_6097 && entityRenderer instanceof class_1007 playerRenderer) {
                registrationHelper.register(new ConsciousnessMusclesLayer(playerRenderer));
            }
        });

        // Binds the FLASH particle type to the class_677.class_3997 constructor, which
        // spawnHealingParticles relies on when it emits FLASH particles.
        ParticleFactoryRegistry.getInstance().register(GaldeLixParticles.FLASH, class_677.class_3997::new);

        // Register invisible collision part renderer
        EntityRendererRegistry.register(GaldeLixEntities.TITAN_COLLISION_PART, class_6344::new);
        TitanCollisionClientManager.register();

        // Each entity type from GaldeLixEntities is paired with its renderer constructor. Body,
        // nape, eye and grab parts are separate entity types, so each needs its own entry here.
        EntityRendererRegistry.register(GaldeLixEntities.FOUNDING_TITAN, FoundingTitanRenderer::new);
        EntityRendererRegistry.register(GaldeLixEntities.FOUNDING_TITAN_NAPE, FoundingTitanNapeRenderer::new);
        EntityRendererRegistry.register(GaldeLixEntities.FOUNDING_TITAN_EYE, FoundingTitanEyeRenderer::new);
        EntityRendererRegistry.register(GaldeLixEntities.FOUNDING_TITAN_GRAB, FoundingTitanGrabRenderer::new);
        EntityRendererRegistry.register(GaldeLixEntities.OGRE_SHIFTER_TITAN, OgreShifterTitanRenderer::new);
        // The ogre shifter nape reuses AttackTitanNapeRenderer rather than a renderer of its own.
        EntityRendererRegistry.register(GaldeLixEntities.OGRE_SHIFTER_TITAN_NAPE, AttackTitanNapeRenderer::new);
        EntityRendererRegistry.register(GaldeLixEntities.ATTACK_2_TITAN, Attack2TitanRenderer::new);
        EntityRendererRegistry.register(GaldeLixEntities.ATTACK_2_TITAN_NAPE, Attack2TitanNapeRenderer::new);
        EntityRendererRegistry.register(GaldeLixEntities.ATTACK_2_TITAN_EYE, Attack2TitanEyeRenderer::new);
        EntityRendererRegistry.register(GaldeLixEntities.ATTACK_2_TITAN_GRAB, Attack2TitanGrabRenderer::new);
        EntityRendererRegistry.register(GaldeLixEntities.ATTACK_3_TITAN, Attack3TitanRenderer::new);
        EntityRendererRegistry.register(GaldeLixEntities.ATTACK_3_TITAN_NAPE, Attack3TitanNapeRenderer::new);
        EntityRendererRegistry.register(GaldeLixEntities.ATTACK_3_TITAN_EYE, Attack3TitanEyeRenderer::new);
        EntityRendererRegistry.register(GaldeLixEntities.ATTACK_3_TITAN_GRAB, Attack3TitanGrabRenderer::new);
        EntityRendererRegistry.register(GaldeLixEntities.ATTACK_4_TITAN, Attack4TitanRenderer::new);
        EntityRendererRegistry.register(GaldeLixEntities.ATTACK_4_TITAN_NAPE, Attack4TitanNapeRenderer::new);
        EntityRendererRegistry.register(GaldeLixEntities.ATTACK_4_TITAN_EYE, Attack4TitanEyeRenderer::new);
        EntityRendererRegistry.register(GaldeLixEntities.ATTACK_4_TITAN_GRAB, Attack4TitanGrabRenderer::new);
        EntityRendererRegistry.register(GaldeLixEntities.BEAST_2_TITAN, Beast2TitanRenderer::new);
        EntityRendererRegistry.register(GaldeLixEntities.BEAST_2_TITAN_NAPE, Beast2TitanNapeRenderer::new);
        EntityRendererRegistry.register(GaldeLixEntities.BEAST_2_TITAN_EYE, Beast2TitanEyeRenderer::new);
        EntityRendererRegistry.register(GaldeLixEntities.BEAST_2_TITAN_GRAB, Beast2TitanGrabRenderer::new);
        EntityRendererRegistry.register(GaldeLixEntities.FOUNDING_2_TITAN, Founding2TitanRenderer::new);
        EntityRendererRegistry.register(GaldeLixEntities.FOUNDING_2_TITAN_NAPE, Founding2TitanNapeRenderer::new);
        EntityRendererRegistry.register(GaldeLixEntities.FOUNDING_2_TITAN_EYE, Founding2TitanEyeRenderer::new);
        EntityRendererRegistry.register(GaldeLixEntities.FOUNDING_2_TITAN_GRAB, Founding2TitanGrabRenderer::new);
        EntityRendererRegistry.register(GaldeLixEntities.WARHAMMER_2_TITAN, Warhammer2TitanRenderer::new);
        EntityRendererRegistry.register(GaldeLixEntities.WARHAMMER_2_TITAN_NAPE, Warhammer2TitanNapeRenderer::new);
        EntityRendererRegistry.register(GaldeLixEntities.WARHAMMER_2_TITAN_EYE, Warhammer2TitanEyeRenderer::new);
        EntityRendererRegistry.register(GaldeLixEntities.EREN_COLOSSAL_TITAN, ErenColossalTitanRenderer::new);
        EntityRendererRegistry.register(GaldeLixEntities.ARMIN_COLOSSAL_TITAN, ArminColossalTitanRenderer::new);
        EntityRendererRegistry.register(GaldeLixEntities.FALCO_JAW_TITAN, FalcoJawTitanRenderer::new);
        EntityRendererRegistry.register(GaldeLixEntities.FALCO_JAW_PASSENGER_SEAT, FalcoJawPassengerSeatRenderer::new);
        EntityRendererRegistry.register(GaldeLixEntities.YMIR_FOUNDING_TITAN, YmirFoundingTitanRenderer::new);
        EntityRendererRegistry.register(GaldeLixEntities.YMIR_FOUNDING_TITAN_NAPE, YmirFoundingTitanNapeRenderer::new);
        EntityRendererRegistry.register(GaldeLixEntities.HALF_COLOSSAL_TITAN, HalfColossalTitanRenderer::new);
        
        // Register network handlers
        ClientPlayNetworking.registerGlobalReceiver(SyncTitanPowerPacket.TYPE, (payload, context) -> {
            // execute hands the update to the client thread, so TitanPowerClientData is written on
            // that thread rather than the one that received the packet.
            context.client().execute(() -> {
                // The power type is stored under the receiving player's own UUID from method_5667,
                // the same key type lastHealingUseTime uses.
                TitanPowerClientData.set(context.player().method_5667(), payload.titanPowerType());
                LOGGER.debug("Received titan power sync: {}", payload.titanPowerType());
            });
        });

        ClientPlayNetworking.registerGlobalReceiver(SyncServerConfigPacket.TYPE, SyncServerConfigPacket::handleClient);
        // The settings key opens an empty AdminSettingsScreen and sends RequestSettingsPacket. If
        // that screen is still open when this snapshot arrives (field_1755, read as
        // currentScreen), applySnapshot fills it in place. Otherwise a new screen is built from
        // the payload, so a reply arriving after the screen was closed opens it again.
        ClientPlayNetworking.registerGlobalReceiver(SettingsSnapshotPacket.TYPE, (payload, context) -> {
            context.client().execute(() -> {
                class_437 currentScreen = context.client().field_1755;
                if (currentScreen instanceof AdminSettingsScreen screen) {
                    screen.applySnapshot(payload);
                } else {
                    context.client().method_1507(new AdminSettingsScreen(payload));
                }
            });
        });

        ClientPlayNetworking.registerGlobalReceiver(SyncAvailableTitansPacket.TYPE, (payload, context) -> {
            context.client().execute(() -> {
                // This replaces any open screen on every SyncAvailableTitansPacket. The wheel key
                // only sends a request, so the wheel appears only when this packet arrives.
                context.client().method_1507(new TitanWheelScreen(payload.availableTitans(), payload.activeTitan()));
            });
        });

        ClientPlayNetworking.registerGlobalReceiver(SyncTitanSkillsPacket.TYPE, (payload, context) -> {
            context.client().execute(() -> {
                // As with the wheel, the skills screen opens only when this packet arrives and
                // replaces any open screen; the U key itself just sends OpenTitanSkillsPacket.
                context.client().method_1507(new TitanSkillLoadoutScreen(payload.ownedTitans(), payload.activeTitan()));
            });
        });
        ClientPlayNetworking.registerGlobalReceiver(SyncTitanLoadoutsPacket.TYPE, (payload, context) -> {
            // replace swaps in the whole encoded assignment set. DISCONNECT clears it with
            // clearAll, while JOIN leaves it untouched.
            context.client().execute(() -> TitanLoadoutClientData.replace(payload.encodedAssignments()));
        });
        ClientPlayNetworking.registerGlobalReceiver(SyncBorrowedConsciousnessTransferPacket.TYPE, (payload, context) -> {
            // This flag and the one below feed the HUD renderers registered next, and both are
            // reset on join and on disconnect.
            context.client().execute(() -> BorrowedConsciousnessTransferHudRenderer.setActive(payload.active()));
        });
        ClientPlayNetworking.registerGlobalReceiver(SyncUncontrolledTransformationPacket.TYPE, (payload, context) -> {
            context.client().execute(() -> UncontrolledTransformationHudRenderer.setActive(payload.active()));
        });
        // One instance of each HUD renderer is registered. The two whose state comes from packets
        // receive it through the static setActive calls above.
        HudRenderCallback.EVENT.register(new BorrowedConsciousnessTransferHudRenderer());
        HudRenderCallback.EVENT.register(new UncontrolledTransformationHudRenderer());
        HudRenderCallback.EVENT.register(new TitanLoadoutHudRenderer());
        GrabEscapeChallengeClientHandler.register();
        
        ClientPlayNetworking.registerGlobalReceiver(GrabEscapePacket.TYPE, (payload, context) -> {
            context.client().execute(() -> {
                class_746 player = context.player();
                // player is already typed class_746, so this pattern only acts as a null check:
                // when context.player() is null, no animation is attempted.
                if (player instanceof class_746 localPlayer) {
                    triggerEscapeAnimation(localPlayer);
                }
            });
        });

        ClientPlayNetworking.registerGlobalReceiver(GrabEscapeChallengePacket.TYPE, (payload, context) -> {
            // Unlike the other receivers, this one calls the handler directly instead of through
            // context.client().execute, so handleChallengePacket runs on the thread that delivers
            // the packet.
            GrabEscapeChallengeClientHandler.handleChallengePacket(payload);
        });

        // Register keybinds
        playerInfoKey = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.galdelix.player_info",
                class_3675.class_307.field_1668,
                GLFW.GLFW_KEY_M, // Default: M key
                "key.category.galdelix"
        ));

        // Presses of this key are handled in the tick handler by
        // PreshiftStateHandler.onTransformKeyPressed alone. When that call returns false, this
        // class takes no further action.
        titanTransformKey = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.galdelix.titan_transform",
                class_3675.class_307.field_1668,
                GLFW.GLFW_KEY_N, // Default: N key
                "key.category.galdelix"
        ));

        // Initialize healing ability keybind (H key)
        healingAbilityKey = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.galdelix.healing_ability",
                class_3675.class_307.field_1668,
                GLFW.GLFW_KEY_H, // Default: H key
                "key.category.galdelix"
        ));

        // Initialize grab escape keybind (X key)
        grabEscapeKey = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.galdelix.grab_escape",
                class_3675.class_307.field_1668,
                GLFW.GLFW_KEY_X, // Default: X key
                "key.category.galdelix"
        ));

        // Initialize Falco Jaw form keybind (Right Alt key). For Falco: sends direct jaw form.
        falcoJawFormKey = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.galdelix.falco_jaw_form",
                class_3675.class_307.field_1668,
                GLFW.GLFW_KEY_RIGHT_ALT,
                "key.category.galdelix"
        ));

        // Default G. Pressing it only requests the wheel; the screen comes from the
        // SyncAvailableTitansPacket receiver.
        titanWheelKey = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.galdelix.titan_wheel",
                class_3675.class_307.field_1668,
                GLFW.GLFW_KEY_G,
                "key.category.galdelix"
        ));

        // Default U.
        titanSkillsKey = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.galdelix.titan_skills",
                class_3675.class_307.field_1668,
                GLFW.GLFW_KEY_U,
                "key.category.galdelix"
        ));
        // Default V. Presses toggle ConsciousnessViewClient at the top of the tick handler.
        titanConsciousnessKey = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.galdelix.titan_consciousness",
                class_3675.class_307.field_1668,
                GLFW.GLFW_KEY_V,
                "key.category.galdelix"
        ));
        // Default F10. A press while AdminSettingsScreen is open passes null to method_1507
        // instead of opening another screen.
        settingsKey = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.galdelix.settings",
                class_3675.class_307.field_1668,
                GLFW.GLFW_KEY_F10,
                "key.category.galdelix"
        ));
        
        // Initialize preshift handler
        PreshiftStateHandler.register();

        // Healing animation factory
        PlayerAnimationFactory.ANIMATION_DATA_FACTORY.registerFactory(
                class_2960.method_60655("galdelix", "healing_animation"),
                ANIMATION_LAYER_PRIORITY,
                player -> {
                    // Only a class_746 player gets a layer. For any other player the factory
                    // returns null, so triggerHealingAnimation's lookup finds nothing for them.
                    if (player instanceof class_746) {
                        return new ModifierLayer<IAnimation>();
                    }
                    return null;
                });

        // Escape animation factory
        PlayerAnimationFactory.ANIMATION_DATA_FACTORY.registerFactory(
                class_2960.method_60655("galdelix", "escape_animation"),
                ANIMATION_LAYER_PRIORITY,
                player -> {
                    // Same rule for the escape layer: a non-class_746 player gets null, which
                    // triggerEscapeAnimation logs at debug level and then skips.
                    if (player instanceof class_746) {
                        return new ModifierLayer<IAnimation>();
                    }
                    return null;
                });

        // Handle keybinds
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Everything below dereferences field_1724 without checking, including localPlayer,
            // so the whole tick is skipped until both fields are set.
            if (client.field_1724 == null || client.field_1687 == null) return;

            // The loop runs until method_1436 returns false, once per true result. Two true
            // results in one tick toggle twice and leave the view as it was. The same loop pattern
            // is used for every key below.
            while (titanConsciousnessKey.method_1436()) {
                ConsciousnessViewClient.toggle(client);
            }
            // tick runs on every tick, after any toggles above, so it sees the state those toggles
            // just set.
            ConsciousnessViewClient.tick(client);

            class_1297 ridingEntity = client.field_1724.method_5854();
            // Flight input is tracked only when the vehicle is a FalcoJawTitanEntity that is
            // flying and counts this player as its shifter passenger. Any other vehicle, or none,
            // takes the else branch.
            boolean falcoFlying = ridingEntity instanceof FalcoJawTitanEntity falco
                    && falco.isFlying()
                    && falco.isShifterPassenger(client.field_1724);
            if (falcoFlying) {
                boolean ascending = client.field_1690.field_1903.method_1434();
                boolean descending = client.field_1690.field_1832.method_1434();
                boolean forward = client.field_1690.field_1894.method_1434();
                // On the first flying tick wasFalcoFlying is false, so a packet goes out and the
                // counter drops to 0. With input held steady, the counter then climbs from 1 to 10
                // and the tenth tick sends again. Any change in the three flags sends at once.
                falcoFlightInputResyncTicks++;
                if (!wasFalcoFlying
                        || ascending != lastFalcoAscending
                        || descending != lastFalcoDescending
                        || forward != lastFalcoForward
                        || falcoFlightInputResyncTicks >= 10) {
                    ClientPlayNetworking.send(new FalcoJawFlightInputPacket(ascending, descending, forward));
                    // The last values are updated only when a packet is sent, so comparisons are
                    // always against the input most recently sent.
                    lastFalcoAscending = ascending;
                    lastFalcoDescending = descending;
                    lastFalcoForward = forward;
                    falcoFlightInputResyncTicks = 0;
                }
            } else {
                // Leaving flight clears the last values and the counter, and wasFalcoFlying
                // becomes false below. The next flying tick therefore always sends, whatever the
                // input.
                lastFalcoAscending = false;
                lastFalcoDescending = false;
                lastFalcoForward = false;
                falcoFlightInputResyncTicks = 0;
            }
            wasFalcoFlying = falcoFlying;

            // The cat beast check is independent of the Falco check above, with its own trackers,
            // although both read the same vehicle.
            class_1297 vehicle = client.field_1724.method_5854();
            boolean realCatBeastRiding = vehicle instanceof SupporterRealCatBeastTitanEntity realCat
                    && realCat.isShifterPassenger(client.field_1724);
            if (realCatBeastRiding) {
                // The cast repeats the realCat pattern binding, because that binding's scope ends
                // with the boolean expression it was declared in.
                SupporterRealCatBeastTitanEntity cat = (SupporterRealCatBeastTitanEntity) vehicle;
                boolean crouching = client.field_1690.field_1832.method_1434();
                // method_5660 receives the crouch state locally on every riding tick. The server
                // only gets it through the packet below, on a change, on the first riding tick, or
                // every 10 ticks.
                cat.method_5660(crouching);
                realCatBeastInputResyncTicks++;
                if (!wasRealCatBeastRiding
                        || crouching != lastRealCatBeastCrouching
                        || realCatBeastInputResyncTicks >= 10) {
                    ClientPlayNetworking.send(new SupporterCatBeastCrouchInputPacket(crouching));
                    lastRealCatBeastCrouching = crouching;
                    realCatBeastInputResyncTicks = 0;
                }
            } else {
                // Same reset as the Falco branch: the first tick after mounting again always
                // sends, because wasRealCatBeastRiding is then false.
                lastRealCatBeastCrouching = false;
                realCatBeastInputResyncTicks = 0;
            }
            wasRealCatBeastRiding = realCatBeastRiding;

            // Outside AdminSettingsScreen, an empty screen opens first. RequestSettingsPacket then
            // asks for the snapshot that the SettingsSnapshotPacket receiver applies to that open
            // screen.
            while (settingsKey.method_1436()) {
                if (client.field_1755 instanceof AdminSettingsScreen) {
                    client.method_1507(null);
                } else {
                    client.method_1507(new AdminSettingsScreen());
                    ClientPlayNetworking.send(new RequestSettingsPacket());
                }
            }

            // Handle playerInfoKey
            while (playerInfoKey.method_1436()) {
                // The request is sent and PlayerInfoScreen opens in the same step, so the screen
                // appears before any reply to RequestPlayerDataSyncPacket arrives.
                ClientPlayNetworking.send(new RequestPlayerDataSyncPacket());
                client.method_1507(new PlayerInfoScreen(client.field_1724));
            }

            // Handle titanTransformKey (N)
            while (titanTransformKey.method_1436()) {
                // Check with PreshiftStateHandler first
                boolean consumed = PreshiftStateHandler.onTransformKeyPressed();
                
                // When onTransformKeyPressed returns false, the press is only logged at debug
                // level; no packet is sent for it here.
                if (!consumed) {
                    // Not consumed here - left to the other mod
                    LOGGER.debug("Titan transform key not consumed by GaldeLix, passing to Jordan's mod");
                }
            }

            // Handle healingAbilityKey (H) - with cooldown check
            // If on cooldown: client-side message only
            // If off cooldown: client-side animation + particles + send to server
            while (healingAbilityKey.method_1436()) {
                // The cooldown uses wall-clock time, so it keeps counting regardless of game
                // ticks.
                long now = System.currentTimeMillis();
                // The synced seconds value becomes milliseconds, with any fraction dropped by the
                // long cast. For example, 7.5 seconds gives 7500, and 0.0004 seconds gives 0,
                // which lets every press pass the client check.
                long cooldownMs = (long)(GaldeLixConfig.syncedServer.healingCooldownSeconds * 1000.0);
                class_746 localPlayer = client.field_1724;
                
                // Check if on cooldown
                if (lastHealingUseTime.containsKey(localPlayer.method_5667())) {
                    // With a 30000 ms cooldown, a press 12500 ms after the last use is below
                    // 30000, so remainingSeconds is 17500 / 1000 = 17, since integer division
                    // rounds down. A first press has no map entry and skips this check entirely.
                    long timeSinceLastUse = now - lastHealingUseTime.get(localPlayer.method_5667());
                    if (timeSinceLastUse < cooldownMs) {
                        // Still on cooldown - show message locally and skip
                        long remainingSeconds = (cooldownMs - timeSinceLastUse) / 1000;
                        localPlayer.method_7353(class_2561.method_43469("message.galdelix.healing.cooldown", remainingSeconds), true);
                        // continue moves on to the next true result of method_1436, so each extra
                        // press in the same tick repeats the message instead of healing.
                        continue;
                    }
                }
                
                // Off cooldown - play client-side animation + particles
                triggerHealingAnimation();
                
                // Update local cooldown timer and send to server
                lastHealingUseTime.put(localPlayer.method_5667(), now);
                // The timestamp is stored and the packet sent even when triggerHealingAnimation
                // returned early, since that method only logs. The client-side check above governs
                // only whether this packet goes out.
                ClientPlayNetworking.send(new HealingAbilityPacket());
                LOGGER.debug("Sent healing ability activation");
            }

            // Handle grabEscapeKey (X) - escape from titan grab
            while (grabEscapeKey.method_1436()) {
                // The packet includes the string from grabEscapeKey.method_16007(), read fresh on
                // each press.
                ClientPlayNetworking.send(new GrabEscapePacket(grabEscapeKey.method_16007().getString()));
                LOGGER.debug("Sent grab escape request");
            }

            while (falcoJawFormKey.method_1436()) {
                ClientPlayNetworking.send(new FalcoJawFormPacket());
            }

            while (titanWheelKey.method_1436()) {
                // Like the skills key, this only sends a request and opens nothing locally.
                ClientPlayNetworking.send(new OpenTitanWheelPacket());
            }

            while (titanSkillsKey.method_1436()) {
                ClientPlayNetworking.send(new OpenTitanSkillsPacket());
            }

        });

        // JOIN resets the two HUD flags and the consciousness view, so packet-set state from an
        // earlier connection is cleared before the new one starts. Loadout data is cleared only on
        // DISCONNECT.
        ClientPlayConnectionEvents.JOIN.register((handler, sender, client) -> {
            BorrowedConsciousnessTransferHudRenderer.reset();
            UncontrolledTransformationHudRenderer.reset();
            ConsciousnessViewClient.reset();
        });
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> {
            // clearAll runs only here, not on JOIN. The three resets below match those on JOIN, so
            // leaving a server also resets those flags.
            TitanLoadoutClientData.clearAll();
            BorrowedConsciousnessTransferHudRenderer.reset();
            UncontrolledTransformationHudRenderer.reset();
            ConsciousnessViewClient.reset();
        });

        LOGGER.info("GaldeLix Client initialized!");
    }

    /**
     * Trigger the healing animation using the PlayerAnimator system.
     * Loads the "showhealling" animation from the registry and plays it via the animation layer.
     * Additionally spawns 10 FLASH particles around the player.
     */
    private static void triggerHealingAnimation() {
        // The catch below takes any Exception, including a ClassCastException from the layer or
        // animation casts. It logs only at debug level, so a failure here never interrupts the
        // healing key loop that called it.
        try {
            // The caller has already checked field_1724 for null, but this method reads the player
            // again itself and returns quietly when it is null.
            class_310 mc = class_310.method_1551();
            class_746 player = mc.field_1724;
            if (player == null) {
                return;
            }

            // The id must match the one registered with ANIMATION_DATA_FACTORY. The lookup yields
            // whatever that factory returned for this player, which is null for a non-class_746
            // player.
            ModifierLayer<IAnimation> healingLayer = (ModifierLayer<IAnimation>) PlayerAnimationAccess
                    .getPlayerAssociatedData(player)
                    .get(class_2960.method_60655("galdelix", "healing_animation"));

            if (healingLayer == null) {
                LOGGER.debug("Healing animation layer not found");
                return;
            }

            // Load animation from registry by ID
            IPlayable animation = PlayerAnimationRegistry.getAnimation(class_2960.method_60655("galdelix", "showhealling"));
            
            // When the registry has no entry, the method returns before spawnHealingParticles, so
            // neither the animation nor the particles appear.
            if (animation == null) {
                LOGGER.debug("showhealling animation not found in registry");
                return;
            }

            // The cast assumes the registry entry is a KeyframeAnimation; any other IPlayable
            // throws and is caught below.
            KeyframeAnimationPlayer animationPlayer = new KeyframeAnimationPlayer((KeyframeAnimation) animation);
            // setAnimation replaces whatever the layer held, so this layer plays only one healing
            // animation at a time.
            healingLayer.setAnimation(animationPlayer);
            
            // Spawn 10 FLASH particles around the player
            spawnHealingParticles(player);
            
            LOGGER.debug("Playing showhealling animation for player");
        } catch (Exception e) {
            LOGGER.debug("Could not trigger healing animation: {}", e.getMessage());
        }
    }
    
    /**
     * Spawn 10 FLASH particles around the player when healing is activated.
     * Particles spawn around the player's middle with random offsets.
     * 
     * @param player The player to spawn particles around
     */
    private static void spawnHealingParticles(class_746 player) {
        // Guards the world once before the loop, since each of the 10 spawns calls method_37908
        // again.
        if (player.method_37908() == null) return;
        
        // Get player position
        double x = player.method_23317();
        // Particles are centred at mid-height: y plus half of method_17682, so a value of 1.8 puts
        // the centre 0.9 above the y position.
        double y = player.method_23318() + (player.method_17682() * 0.5);
        double z = player.method_23321();
        
        // Spawn 10 particles around the player
        for (int i = 0; i < 10; i++) {
            // Random offset of up to one block along each axis
            double offsetX = (player.method_59922().method_43058() - 0.5) * 2.0;
            // Each axis draws separately from method_59922. A draw of 0.75 gives (0.75 - 0.5) *
            // 2.0 = 0.5, and a draw of 0.1 gives -0.8.
            double offsetY = (player.method_59922().method_43058() - 0.5) * 2.0;
            double offsetZ = (player.method_59922().method_43058() - 0.5) * 2.0;
            
            // All three velocity arguments are zero, so no initial motion is passed to the spawned
            // particles.
            player.method_37908().method_8406(
                GaldeLixParticles.FLASH,
                x + offsetX,
                y + offsetY,
                z + offsetZ,
                0.0, // velocity x
                0.0, // velocity y
                0.0  // velocity z
            );
        }
        
        LOGGER.debug("Spawned healing FLASH particles");
    }

    /**
     * Trigger the escape animation using the PlayerAnimator system.
     * Loads the "swirl_right_leave_titan" animation from the registry and plays it via the animation layer.
     * 
     * @param player The player who escaped
     */
    private static void triggerEscapeAnimation(class_746 player) {
        try {
            // The player comes from the GrabEscapePacket receiver. The id must match the escape
            // factory's id, and the lookup is null for a non-class_746 player.
            ModifierLayer<IAnimation> escapeLayer = (ModifierLayer<IAnimation>) PlayerAnimationAccess
                    .getPlayerAssociatedData(player)
                    .get(class_2960.method_60655("galdelix", "escape_animation"));

            if (escapeLayer == null) {
                LOGGER.debug("Escape animation layer not found");
                return;
            }

            // Load animation from registry by ID
            IPlayable animation = PlayerAnimationRegistry.getAnimation(class_2960.method_60655("galdelix", "swirl_right_leave_titan"));
            
            // When the registry has no entry for this id, the method ends with only a debug log.
            if (animation == null) {
                LOGGER.debug("swirl_right_leave_titan animation not found in registry");
                return;
            }

            // Uses the same KeyframeAnimation cast and catch-all handling as
            // triggerHealingAnimation, but spawns no particles.
            KeyframeAnimationPlayer animationPlayer = new KeyframeAnimationPlayer((KeyframeAnimation) animation);
            escapeLayer.setAnimation(animationPlayer);
            
            LOGGER.debug("Playing ackerman_odm escape animation for player");
        } catch (Exception e) {
            LOGGER.debug("Could not trigger escape animation: {}", e.getMessage());
        }
    }
}
