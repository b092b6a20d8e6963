/*
 * Rewires the base mod's networking class so the added titan forms, ability loadouts and
 * progression stats take part in its shift, ability and stamina handling. The tag checks in
 * handleTitanShift and handleTeaseShift report "attack" for a player who holds a custom tag, so
 * every custom shift ends in spawnAttackTitan. HEAD injectors there build the specific titan, or
 * hand the shift to TitanVariantRegistry, and share one finishing step. Ability keys are remapped
 * through the player's loadout and sent back to the original handler under a thread-local guard.
 * Stamina maxima, drains, upkeep, regeneration and shift fractions are scaled by
 * ProgressionService, and thread-local fields carry the current player between the injectors of
 * one call.
 */
package net.galdelix.titans.mixin.dannys;

import daot.CartShifterTitanEntity;
import daot.ColossalTitanEntity;
import daot.DannysAot;
import daot.PowerAuthority;
import daot.TitanPowerType;
import daot.network.ModNetworking;
import daot.network.StaminaSyncPayload;
import daot.network.TitanSpawnPayload;

import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.fabric.api.networking.v1.PlayerLookup;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_124;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1588;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3532;
import net.minecraft.server.MinecraftServer;
import net.galdelix.api.registry.TitanVariantRegistry;
import net.galdelix.api.service.DownedService;
import net.galdelix.api.service.FamilyBonusService;
import net.galdelix.api.service.ProgressionService;
import net.galdelix.api.service.SpringDaoServices;
import net.galdelix.titans.SpringDaoTitansMod;
import net.galdelix.titans.data.TitanAbilityCatalog;
import net.galdelix.titans.data.TitanAbilityLoadoutData;
import net.galdelix.titans.entity.ArminColossalTitanEntity;
import net.galdelix.titans.entity.Attack2TitanEntity;
import net.galdelix.titans.entity.Attack3TitanEntity;
import net.galdelix.titans.entity.Attack4TitanEntity;
import net.galdelix.titans.entity.AttackTitanHeavyPunch;
import net.galdelix.titans.entity.Beast2TitanEntity;
import net.galdelix.titans.entity.ErenColossalTitanEntity;
import net.galdelix.titans.entity.FalcoJawTitanEntity;
import net.galdelix.titans.entity.Founding2TitanEntity;
import net.galdelix.titans.entity.FoundingTitanEntity;
import net.galdelix.titans.entity.HalfColossalTitanEntity;
import net.galdelix.titans.entity.OgreShifterTitanEntity;
import net.galdelix.titans.entity.GaldeLixEntities;
import net.galdelix.titans.entity.Warhammer2TitanEntity;
import net.galdelix.titans.entity.YmirFoundingTitanEntity;
import net.galdelix.titans.handler.CrossTitanArmoredAbilityHandler;
import net.galdelix.titans.handler.CrossTitanBeastAbilityHandler;
import net.galdelix.titans.handler.CrossTitanColossalSteamHandler;
import net.galdelix.titans.handler.CrossTitanFemaleAbilityHandler;
import net.galdelix.titans.handler.CrossTitanWarhammerAbilityHandler;
import net.galdelix.titans.handler.FirstTransformationHandler;
import net.galdelix.titans.handler.LowHealthBleedingHandler;
import net.galdelix.titans.network.AssignTitanAbilityPacket;
import net.galdelix.titans.network.TitanTransformPacket;
import net.galdelix.titans.util.ServerStorage;
import net.galdelix.titans.util.TitanUtil;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyConstant;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * With remap = false, Mixin does not remap target or member names, so every method string and
 * descriptor below must match ModNetworking's own names exactly, including the raw class_ names in
 * the Redirect targets.
 */
@Mixin(value = ModNetworking.class, remap = false)
public class ModNetworkingMixin {

    /**
     * Player tags that each select one custom titan in the spawnAttackTitan injectors. The check
     * is an exact string match on the player's tag set.
     */
    @Unique private static final String GALDELIX_FOUNDING_SHIFTER_TAG = "founding";
    @Unique private static final String GALDELIX_CART_SHIFTER_TAG = "cart";
    @Unique private static final String GALDELIX_OGRE_SHIFTER_TAG = "ogre";
    @Unique private static final String GALDELIX_ATTACK_SHIFTER_TAG = "attack";
    @Unique private static final String GALDELIX_ATTACK_2_SHIFTER_TAG = "attack_2";
    @Unique private static final String GALDELIX_ATTACK_3_SHIFTER_TAG = "attack_3";
    @Unique private static final String GALDELIX_ATTACK_4_SHIFTER_TAG = "attack_4";
    @Unique private static final String GALDELIX_BEAST_2_SHIFTER_TAG = "beast_2";
    @Unique private static final String GALDELIX_FOUNDING_2_SHIFTER_TAG = "founding_2";
    @Unique private static final String GALDELIX_WARHAMMER_2_SHIFTER_TAG = "warhammer_2";
    @Unique private static final String GALDELIX_EREN_COLOSSAL_SHIFTER_TAG = "erencolossal";
    @Unique private static final String GALDELIX_ARMIN_COLOSSAL_SHIFTER_TAG = "armincolossal";
    @Unique private static final String GALDELIX_FALCO_JAW_SHIFTER_TAG = "falco_jaw";
    @Unique private static final String GALDELIX_YMIR_FOUNDING_SHIFTER_TAG = "ymirfounding";
    /**
     * Holding any one of these tags makes the redirected tag checks report "attack" for the
     * player. It also makes the stamina tick strip the base-mod tags from them. The plain attack
     * tag is not a member, so a base attack shifter is not treated as custom.
     */
    @Unique private static final Set<String> GALDELIX_CUSTOM_SHIFTER_TAGS = Set.of(
            GALDELIX_FOUNDING_SHIFTER_TAG,
            GALDELIX_CART_SHIFTER_TAG,
            GALDELIX_OGRE_SHIFTER_TAG,
            GALDELIX_ATTACK_2_SHIFTER_TAG,
            GALDELIX_ATTACK_3_SHIFTER_TAG,
            GALDELIX_ATTACK_4_SHIFTER_TAG,
            GALDELIX_BEAST_2_SHIFTER_TAG,
            GALDELIX_FOUNDING_2_SHIFTER_TAG,
            GALDELIX_WARHAMMER_2_SHIFTER_TAG,
            GALDELIX_EREN_COLOSSAL_SHIFTER_TAG,
            GALDELIX_ARMIN_COLOSSAL_SHIFTER_TAG,
            GALDELIX_FALCO_JAW_SHIFTER_TAG,
            GALDELIX_YMIR_FOUNDING_SHIFTER_TAG
    );
    /**
     * The base mod's own shifter tags. galdelix$removeLegacyDannyPowerTags removes all of them
     * from any player who holds a custom tag, so a player never carries a base form and a custom
     * form at once.
     */
    @Unique private static final Set<String> DANNY_BASE_SHIFTER_TAGS = Set.of(
            "attack",
            "colossal",
            "armored",
            "beast",
            "female",
            "warhammer",
            "founder",
            "triple_t",
            "ogre_shifter",
            "jaw",
            "cart_shifter"
    );
    /**
     * Set at the HEAD of spawnColossalTitan and read by the constructor redirect in the same call,
     * then cleared at RETURN. Keeping it thread-local stops concurrent calls from seeing each
     * other's choice.
     */
    @Unique private static final ThreadLocal<Boolean>
            galdelix$halfColossalConstruction = ThreadLocal.withInitial(() -> false);
    /**
     * The player whose getMaxStaminaForPlayer call tickShifterStamina made most recently. The
     * stamina constant modifiers read it because their handlers only receive the server. It is
     * null before the first such call, and the scaling helpers then return the constant unchanged.
     */
    @Unique private static final ThreadLocal<class_3222>
            galdelix$staminaTickPlayer = new ThreadLocal<>();
    /**
     * Plays the same role for tickAwakenStamina. It is filled from the UUID passed to
     * isBeastStaminaImmune and is null when no server or no online player matches.
     */
    @Unique private static final ThreadLocal<class_3222>
            galdelix$awakenTickPlayer = new ThreadLocal<>();
    /**
     * Re-entrance guard. While it is true, the HEAD injector on handleTitanAbility lets the
     * original body run instead of cancelling it, which is how a remapped slot reaches the base
     * handler.
     */
    @Unique private static final ThreadLocal<Boolean>
            galdelix$remappingTitanAbility = ThreadLocal.withInitial(() -> false);
    /**
     * True during a handleTitanShift call for a player allowed to shift instantly at low health.
     * The bite-phase redirects then skip the bite.
     */
    @Unique private static final ThreadLocal<Boolean>
            galdelix$instantLowLifeShift = ThreadLocal.withInitial(() -> false);

    /**
     * The base mod's current stamina per player UUID. It is read and written directly by the
     * maximum, drain and fill code below.
     */
    @Shadow private static Map<UUID, Float> playerStamina;
    /**
     * The base mod's maximum stamina per player UUID. galdelix$applyMaximumStamina overwrites it
     * on every getMaxStaminaForPlayer call.
     */
    @Shadow private static Map<UUID, Float> playerMaxStamina;

    @Unique
    private static void galdelix$finishCustomShiftSpawn(
            class_3222 player, class_3218 level, class_1297 titan,
            double x, double y, double z, double explosionRadius, float explosionDamage,
            double knockbackStrength, int titanSoundType, int invisibilityTicks) {
        // Runs the base transformation explosion at the shift point through the accessor, with the
        // caller's radius, damage and knockback. Colossal forms use 20 and 30, while Cart and
        // Falco use 6 and 10.
        ModNetworkingAccessor.galdelix$triggerTransformationExplosion(
                level, x, y, z, player, explosionRadius, explosionDamage, knockbackStrength);
        // Recipients are the players tracking the block position that contains (x, y, z). The
        // shifter is added explicitly because tracking may not include them, and the HashSet
        // ensures they still get only one payload.
        var recipients = new HashSet<class_3222>(
                PlayerLookup.tracking(level, class_2338.method_49637(x, y, z)));
        recipients.add(player);
        // The payload carries the titan's id, so the titan must already be added to the level when
        // this runs. Every caller calls this only after method_8649.
        var payload = new TitanSpawnPayload(x, y, z, titan.method_5628(), titanSoundType);
        for (class_3222 recipient : recipients) {
            ServerPlayNetworking.send(recipient, payload);
        }
        // A flag is set on the shifter, and an effect with amplifier 4 and both trailing flags
        // false is applied for invisibilityTicks ticks. Most forms pass 100, while the colossal
        // forms pass 155.
        player.method_5648(true);
        player.method_6092(new class_1293(
                class_1294.field_5905, invisibilityTicks, 4, false, false));
    }

    /**
     * The body is replaced by the target's private method of the same name once the mixin is
     * applied. The AssertionError only marks that this code must never run on its own.
     */
    @Shadow
    private static void killEatingTitan(class_3222 player) {
        throw new AssertionError();
    }

    /**
     * Calling this from galdelix$useConfiguredTitanAbility enters the injected method again. That
     * is why the re-entrance flag must be set around the call.
     */
    @Shadow
    private static void handleTitanAbility(class_3222 player, int abilityNumber) {
        throw new AssertionError();
    }

    @Shadow
    private static void broadcastBiteAnimation(class_3222 player) {
        throw new AssertionError();
    }

    /**
     * This and the tag-based spawn injectors below all cancel spawnAttackTitan at HEAD. Each one
     * acts only when its own condition matches the player.
     */
    @Inject(
            method = "spawnAttackTitan",
            at = @At("HEAD"),
            cancellable = true
    )
    private static void springdao$spawnRegisteredTitanVariant(
            class_3222 player, class_3218 level,
            double x, double y, double z, float yaw, CallbackInfo ci) {
        // The registry decides whether a registered variant applies to this player. The first
        // lambda runs the same pre-spawn steps as the hard-coded forms: it removes the eating
        // titan and spawns lightning. The second lambda supplies the shared finishing step, bound
        // to this shift position.
        boolean handled = TitanVariantRegistry.tryTransform(
                new TitanVariantRegistry.TransformationContext(
                        player, level, x, y, z, yaw,
                        () -> {
                            killEatingTitan(player);
                            ModNetworking.spawnShiftLightning(level, x, y, z);
                        },
                        (titan, radius, damage, knockback, soundType, invisibilityTicks) ->
                                galdelix$finishCustomShiftSpawn(player, level, titan, x, y, z,
                                        radius, damage, knockback, soundType, invisibilityTicks)));
        // A false result leaves the call alone, so the base attack titan or another injector still
        // handles the shift.
        if (handled) {
            ci.cancel();
        }
    }

    /**
     * Cancels every ability call except the re-entrant one, so the raw key number never reaches
     * the base handler directly. It is always translated through the loadout first.
     */
    @Inject(method = "handleTitanAbility", at = @At("HEAD"), cancellable = true)
    private static void galdelix$useConfiguredTitanAbility(
            class_3222 player, int abilityNumber, CallbackInfo ci) {
        if (galdelix$remappingTitanAbility.get()) {
            return;
        }

        ci.cancel();
        // Keys outside 1 to 9, or a player who is not riding a living entity, end here with the
        // call already cancelled, so the ability does nothing.
        if (abilityNumber < 1 || abilityNumber > 9
                || !(player.method_5854() instanceof class_1309 titan)) {
            return;
        }

        // An unrecognised ridden entity gives the empty string as the target titan. The loadout
        // and catalog lookups then decide whether anything matches.
        String targetTitan = TitanUtil.getTitanPowerFromEntity(titan).orElse("");
        var assignment = TitanAbilityLoadoutData
                .getAssignment(player, targetTitan, abilityNumber)
                .orElse(null);
        if (assignment == null) {
            return;
        }

        var ability = TitanAbilityCatalog
                .find(assignment.sourceTitan(), assignment.abilityId())
                .orElse(null);
        if (ability == null) {
            return;
        }

        // The cross-titan checks run in a fixed order, and the first match consumes the key. For
        // example, an ability taken from a warhammer-family titan and used on an attack titan goes
        // to the warhammer handler and never reaches the compatibility check.
        if (TitanAbilityCatalog.isCrossTitanWarhammerAbility(
                assignment.sourceTitan(), ability.id(), targetTitan)) {
            CrossTitanWarhammerAbilityHandler.use(player, titan, ability.id());
            return;
        }
        if (TitanAbilityCatalog.isCrossTitanColossalAbility(
                assignment.sourceTitan(), ability.id(), targetTitan)) {
            CrossTitanColossalSteamHandler.use(player, titan);
            return;
        }
        if (TitanAbilityCatalog.isCrossTitanFemaleAbility(
                assignment.sourceTitan(), ability.id(), targetTitan)) {
            CrossTitanFemaleAbilityHandler.use(player, titan, ability.id());
            return;
        }
        if (TitanAbilityCatalog.isCrossTitanArmoredAbility(
                assignment.sourceTitan(), ability.id(), targetTitan)) {
            CrossTitanArmoredAbilityHandler.use(player, titan, ability.id());
            return;
        }
        if (TitanAbilityCatalog.isCrossTitanBeastAbility(
                assignment.sourceTitan(), ability.id(), targetTitan)) {
            CrossTitanBeastAbilityHandler.use(player, titan, ability.id());
            return;
        }
        // Abilities that no cross-titan handler accepts are used only when the source titan is
        // compatible with the ridden one. Otherwise the key silently does nothing.
        if (!TitanAbilityCatalog.isCompatible(assignment.sourceTitan(), targetTitan)) {
            return;
        }

        // Heavy punch is handled by the titan itself when it implements AttackTitanHeavyPunch. For
        // other titans the id falls through to the base slot dispatch.
        if ("heavy_punch".equals(ability.id())
                && titan instanceof AttackTitanHeavyPunch heavyPunch) {
            heavyPunch.galdelix$tryHeavyPunch();
            return;
        }

        // Runs the base handler with the ability's original slot number. The try/finally clears
        // the flag even if that handler throws; a flag left set would let every later call on this
        // thread skip the remapping.
        galdelix$remappingTitanAbility.set(true);
        try {
            handleTitanAbility(player, ability.originalSlot());
        } finally {
            galdelix$remappingTitanAbility.set(false);
        }
    }

    /**
     * Guards run in order and the first match cancels the shift. The checks are: downed, then an
     * active consciousness transfer on the ridden titan, then an uncontrolled first
     * transformation.
     */
    @Inject(
            method = {"handleTitanShift", "handleTeaseShift"},
            at = @At("HEAD"),
            cancellable = true
    )
    private static void galdelix$preventEarlyControlledDismount(
            class_3222 player, class_3218 level, CallbackInfo ci) {
        if (SpringDaoServices.getOrDefault(DownedService.class, DownedService.NONE)
                .isDowned(player)) {
            // A cancelled call never reaches the RETURN injector that clears the instant-shift
            // flag, so it is removed here to keep a stale true from leaking into the next shift on
            // this thread.
            galdelix$instantLowLifeShift.remove();
            player.method_7353(
                    class_2561.method_43471("message.galdelix.downed.cannot_transform")
                            .method_27692(class_124.field_1061), true);
            ci.cancel();
            return;
        }
        // Only applies while riding a living entity. A player on foot skips this guard.
        if (player.method_5854() instanceof class_1309 titan
                && CrossTitanArmoredAbilityHandler.isConsciousnessTransferActive(titan)) {
            player.method_7353(
                    class_2561.method_43470("Consciousness Transfer must be disabled first.")
                            .method_27692(class_124.field_1061), true);
            ci.cancel();
            return;
        }
        if (FirstTransformationHandler.isUncontrolled(player)) {
            player.method_7353(
                    class_2561.method_43470("You cannot control this transformation."),
                    true);
            ci.cancel();
        }
    }

    @Inject(method = "handleTitanShift", at = @At("HEAD"))
    private static void galdelix$beginInstantLowLifeShift(
            class_3222 player, class_3218 level, CallbackInfo ci) {
        // Decided freshly on every shift. Using remove rather than set(false) also clears any
        // value left from an earlier call.
        if (LowHealthBleedingHandler.canInstantShift(player)) {
            galdelix$instantLowLifeShift.set(true);
        } else {
            galdelix$instantLowLifeShift.remove();
        }
    }

    @Inject(method = "handleTitanShift", at = @At("RETURN"))
    private static void galdelix$finishInstantLowLifeShift(
            class_3222 player, class_3218 level, CallbackInfo ci) {
        // Clears the flag on normal return, so only the current shift sees it.
        galdelix$instantLowLifeShift.remove();
    }

    /**
     * Every shift passes here before its ability keys are used, so a titan got by command or from
     * the wheel gets its default loadout (once per titan) and the client its loadouts.
     */
    @Inject(method = "handleTitanShift", at = @At("RETURN"))
    private static void galdelix$initializeActiveTitanLoadout(
            class_3222 player, class_3218 level, CallbackInfo ci) {
        // Runs only when the shift returns normally, not when a HEAD guard cancels it. The
        // once-per-titan rule has to hold inside initializeDefaultLoadout, because this line runs
        // on every completed shift.
        TitanUtil.getActiveTitan(player).ifPresent(titan -> TitanAbilityLoadoutData.initializeDefaultLoadout(player, titan));
        // The sync is sent even when the player has no active titan, so the client still receives
        // the current loadouts.
        AssignTitanAbilityPacket.sync(player);
    }

    @Redirect(
            method = {"handleTitanShift", "handleTeaseShift"},
            at = @At(value = "INVOKE",
                     target = "Ldaot/PowerAuthority;hasShifter(Lnet/minecraft/class_1657;Ldaot/TitanPowerType;)Z")
    )
    private static boolean galdelix$recognizeCustomPowerAuthorityForm(
            class_1657 player, TitanPowerType powerType) {
        // The && binds tighter than ||, so the extra case applies only to ATTACK queries. For
        // example, a player holding only "cart" passes an ATTACK query and fails an ARMORED one.
        return PowerAuthority.hasShifter(player, powerType)
                || powerType == TitanPowerType.ATTACK
                && galdelix$hasCustomShifterTag(player.method_5752());
    }

    @Redirect(
            method = "handleTitanShift",
            at = @At(value = "INVOKE",
                     target = "Ldaot/network/ModNetworking;broadcastBiteAnimation(Lnet/minecraft/class_3222;)V")
    )
    private static void galdelix$skipRepeatedTwoStepBite(class_3222 player) {
        // Skipped while a two-step transformation is completing or an instant low-life shift is
        // running, so the bite animation is not broadcast a second time.
        if (!galdelix$shouldSkipBitePhase()) {
            broadcastBiteAnimation(player);
        }
    }

    /**
     * ordinal = 2 picks the third Map.put call in handleTitanShift, which the parameter names
     * treat as storing the player's pending bite. The handler also receives the target's own
     * arguments after the put arguments.
     */
    @Redirect(
            method = "handleTitanShift",
            at = @At(value = "INVOKE",
                     target = "Ljava/util/Map;put(Ljava/lang/Object;Ljava/lang/Object;)Ljava/lang/Object;",
                     ordinal = 2)
    )
    private static Object galdelix$startConfirmedShiftImmediately(
            Map<Object, Object> pendingBites, Object playerUuid,
            Object pendingBite, class_3222 player, class_3218 level) {
        // Normal case: the put happens exactly as the original would do it.
        if (!galdelix$shouldSkipBitePhase()) {
            return pendingBites.put(playerUuid, pendingBite);
        }
        // When the bite is skipped and the pre-shift step could be started directly, nothing is
        // stored. The null return stands in for the map's previous value.
        if (galdelix$firePreshiftAndQueueSpawn(player, pendingBite)) {
            return null;
        }
        // Fallback when the reflective call is unavailable: the bite animation and the pending
        // entry go ahead as normal, so the shift still completes the slow way.
        broadcastBiteAnimation(player);
        return pendingBites.put(playerUuid, pendingBite);
    }

    @Unique
    private static boolean galdelix$shouldSkipBitePhase() {
        // Either condition is enough to skip the bite. The instant flag is only true between the
        // HEAD and RETURN injectors of handleTitanShift.
        return TitanTransformPacket.isCompletingTwoStepTransformation()
                || galdelix$instantLowLifeShift.get();
    }

    @Unique
    private static boolean galdelix$firePreshiftAndQueueSpawn(
            class_3222 player, Object pendingBite) {
        try {
            // Reads the shifter type through a no-argument shifterType method on the pending-bite
            // object's own class, then makes it accessible because that type is not public here.
            Method shifterTypeGetter = pendingBite.getClass()
                    .getDeclaredMethod("shifterType");
            shifterTypeGetter.setAccessible(true);
            Object shifterType = shifterTypeGetter.invoke(pendingBite);
            // The target is found by name and parameter count only. The first declared match is
            // invoked statically, with the player and the shifter type read above.
            for (Method method : ModNetworking.class.getDeclaredMethods()) {
                if (method.getName().equals("firePreshiftAndQueueSpawn")
                        && method.getParameterCount() == 2) {
                    method.setAccessible(true);
                    method.invoke(null, player, shifterType);
                    return true;
                }
            }
            // No matching method means the caller falls back to the normal bite path.
            return false;
        } catch (ReflectiveOperationException exception) {
            SpringDaoTitansMod.LOGGER.warn(
                    "Could not skip the repeated two-step bite for {}: {}",
                    player.method_5477().getString(), exception.getMessage());
            return false;
        }
    }

    /**
     * Runs at the start of every stamina tick. Any base tag re-added to a custom shifter is
     * therefore removed before that tick's stamina checks read the tags.
     */
    @Inject(method = "tickShifterStamina", at = @At("HEAD"))
    private static void galdelix$removeLegacyDannyPowerTags(
            MinecraftServer server, CallbackInfo ci) {
        for (class_3222 player : server.method_3760().method_14571()) {
            if (!galdelix$hasCustomShifterTag(player.method_5752())) {
                continue;
            }
            for (String baseTag : DANNY_BASE_SHIFTER_TAGS) {
                player.method_5738(baseTag);
            }
        }
    }

    /**
     * Rewrites every Set.contains call in the two shift handlers and in the named lambda. A query
     * for "attack" also succeeds for a custom shifter, which steers all custom forms into
     * spawnAttackTitan, where the form-specific injectors take over.
     */
    @Redirect(
            method = {"handleTitanShift", "handleTeaseShift", "lambda$register$73"},
            at = @At(value = "INVOKE", target = "Ljava/util/Set;contains(Ljava/lang/Object;)Z"))
    private static boolean galdelix$recognizeCustomTitanForTransformation(
            Set<?> tags, Object queriedTag) {
        // The original lookup still decides every other query. For example, tags {"ogre"} queried
        // with "attack" give true, and queried with "beast" give false.
        return tags.contains(queriedTag)
                || "attack".equals(queriedTag)
                && galdelix$hasCustomShifterTag(tags);
    }

    /**
     * Maps custom tags to the base stamina family they should use. An exact tag hit, or a query
     * that is not a String, keeps the original answer.
     */
    @Redirect(
            method = {"getMaxStaminaForPlayer", "tickShifterStamina"},
            at = @At(value = "INVOKE", target = "Ljava/util/Set;contains(Ljava/lang/Object;)Z"))
    private static boolean galdelix$recognizeCustomTitanForStamina(
            Set<?> tags, Object queriedTag) {
        if (tags.contains(queriedTag) || !(queriedTag instanceof String baseTag)) {
            return tags.contains(queriedTag);
        }
        // Only the listed base tags can gain a match, and any other base tag stays false. For
        // example, {"beast_2"} queried with "beast" is true, and {"erencolossal"} queried with
        // "colossal" is true.
        return switch (baseTag) {
            case "attack" -> galdelix$usesAttackStamina(tags);
            case "beast" -> tags.contains(GALDELIX_BEAST_2_SHIFTER_TAG)
                    || springdao$hasRegisteredFamily(tags, "beast");
            case "warhammer" -> tags.contains(GALDELIX_WARHAMMER_2_SHIFTER_TAG)
                    || springdao$hasRegisteredFamily(tags, "warhammer");
            case "colossal" -> tags.contains(GALDELIX_EREN_COLOSSAL_SHIFTER_TAG)
                    || tags.contains(GALDELIX_ARMIN_COLOSSAL_SHIFTER_TAG);
            case "jaw" -> tags.contains(GALDELIX_FALCO_JAW_SHIFTER_TAG)
                    || springdao$hasRegisteredFamily(tags, "jaw");
            // The cart family has no fixed custom tag in this switch. Only a registered variant in
            // the "cart" family maps to the base cart stamina.
            case "cart_shifter" -> springdao$hasRegisteredFamily(tags, "cart");
            default -> false;
        };
    }

    @Unique
    private static boolean galdelix$hasCustomShifterTag(Set<?> tags) {
        // Fixed tags are checked first because this is cheap. After that, any String tag that
        // resolves as a registered variant command name also counts.
        for (String customTag : GALDELIX_CUSTOM_SHIFTER_TAGS) {
            if (tags.contains(customTag)) {
                return true;
            }
        }
        return tags.stream()
                .filter(String.class::isInstance)
                .map(String.class::cast)
                .anyMatch(tag -> TitanVariantRegistry.findByCommandName(tag).isPresent());
    }

    @Unique
    private static boolean springdao$hasRegisteredFamily(
            Set<?> tags, String family) {
        // Resolves each String tag against the registry and checks whether any resolved variant
        // belongs to the given power family. Tags that resolve to nothing are dropped by the
        // flatMap.
        return tags.stream()
                .filter(String.class::isInstance)
                .map(String.class::cast)
                .map(TitanVariantRegistry::findByCommandName)
                .flatMap(Optional::stream)
                .anyMatch(descriptor -> descriptor.powerFamily().equals(family));
    }

    @Unique
    private static boolean galdelix$usesAttackStamina(Set<?> tags) {
        // A player counts as an attack-family shifter only with an attack-family or custom tag and
        // no tag of another family. For example, {"attack_2"} is true, {"attack_2", "beast_2"} is
        // false, and a registered beast variant alone is false because registeredOther is true.
        boolean registeredAttack = springdao$hasRegisteredFamily(tags, "attack");
        boolean registeredOther = tags.stream()
                .filter(String.class::isInstance)
                .map(String.class::cast)
                .map(TitanVariantRegistry::findByCommandName)
                .flatMap(Optional::stream)
                .anyMatch(descriptor -> !descriptor.powerFamily().equals("attack"));
        return (registeredAttack || galdelix$hasCustomShifterTag(tags))
                && !registeredOther
                && !tags.contains(GALDELIX_BEAST_2_SHIFTER_TAG)
                && !tags.contains(GALDELIX_WARHAMMER_2_SHIFTER_TAG)
                && !tags.contains(GALDELIX_EREN_COLOSSAL_SHIFTER_TAG)
                && !tags.contains(GALDELIX_ARMIN_COLOSSAL_SHIFTER_TAG)
                && !tags.contains(GALDELIX_FALCO_JAW_SHIFTER_TAG);
    }

    /**
     * The call itself is unchanged. Redirecting it only records which player the tick is currently
     * processing, for the constant modifiers below.
     */
    @Redirect(
            method = "tickShifterStamina",
            at = @At(value = "INVOKE", target = "Ldaot/network/ModNetworking;getMaxStaminaForPlayer(Lnet/minecraft/class_3222;)F")
    )
    private static float galdelix$captureStaminaTickPlayer(class_3222 player) {
        galdelix$staminaTickPlayer.set(player);
        return ModNetworking.getMaxStaminaForPlayer(player);
    }

    /**
     * Clears the captured player once the tick ends, so the next tick cannot scale with a player
     * from this one.
     */
    @Inject(method = "tickShifterStamina", at = @At("RETURN"))
    private static void galdelix$clearStaminaTickPlayer(
            MinecraftServer server, CallbackInfo ci) {
        galdelix$staminaTickPlayer.remove();
    }

    /**
     * Without an ordinal, ModifyConstant replaces every 0.119f literal in tickShifterStamina, not
     * only the one the handler name refers to. For example, a multiplier of 0.8 turns 0.119 into
     * about 0.0952.
     */
    @ModifyConstant(
            method = "tickShifterStamina",
            constant = @Constant(floatValue = 0.119f)
    )
    private static float galdelix$scaleTransformedUpkeep(
            float original, MinecraftServer server) {
        return galdelix$scaleStateOrActionCost(
                original, galdelix$staminaTickPlayer.get());
    }

    @ModifyConstant(
            method = "tickShifterStamina",
            constant = @Constant(floatValue = 0.75f)
    )
    private static float galdelix$scaleArmoredBreachUpkeep(
            float original, MinecraftServer server) {
        return galdelix$scaleStateOrActionCost(
                original, galdelix$staminaTickPlayer.get());
    }

    /**
     * Human healing cost scales by the same state-and-action multiplier as the transformed upkeep.
     */
    @ModifyConstant(
            method = "tickShifterStamina",
            constant = @Constant(floatValue = 0.120f)
    )
    private static float galdelix$scaleHumanHealingCost(
            float original, MinecraftServer server) {
        return galdelix$scaleStateOrActionCost(
                original, galdelix$staminaTickPlayer.get());
    }

    /**
     * Regeneration uses its own multiplier. A value of 1.5 turns 0.238 into 0.357 per use of the
     * constant.
     */
    @ModifyConstant(
            method = "tickShifterStamina",
            constant = @Constant(floatValue = 0.238f)
    )
    private static float galdelix$scaleNormalRegeneration(
            float original, MinecraftServer server) {
        return galdelix$scaleRegeneration(original, galdelix$staminaTickPlayer.get());
    }

    @ModifyConstant(
            method = "tickShifterStamina",
            constant = @Constant(floatValue = 0.714f)
    )
    private static float galdelix$scaleBeastRegeneration(
            float original, MinecraftServer server) {
        return galdelix$scaleRegeneration(original, galdelix$staminaTickPlayer.get());
    }

    /**
     * The immunity check is kept as it is. This redirect also looks up the online player by UUID,
     * giving null without a server or when the player is offline, and stores that player for the
     * awaken constant modifiers.
     */
    @Redirect(
            method = "tickAwakenStamina",
            at = @At(value = "INVOKE", target = "Ldaot/network/ModNetworking;isBeastStaminaImmune(Ljava/util/UUID;)Z")
    )
    private static boolean galdelix$captureAwakenTickPlayer(UUID playerUUID) {
        MinecraftServer server = ServerStorage.getServer();
        galdelix$awakenTickPlayer.set(server == null
                ? null : server.method_3760().method_14602(playerUUID));
        return ModNetworking.isBeastStaminaImmune(playerUUID);
    }

    /**
     * Clears the stored player at the end of the awaken tick, so later constant modifiers do not
     * read a stale player.
     */
    @Inject(method = "tickAwakenStamina", at = @At("RETURN"))
    private static void galdelix$clearAwakenTickPlayer(
            MinecraftServer server, CallbackInfo ci) {
        galdelix$awakenTickPlayer.remove();
    }

    /**
     * The three awaken upkeep constants use the state-and-action multiplier. With no captured
     * player they pass through unchanged.
     */
    @ModifyConstant(
            method = "tickAwakenStamina",
            constant = @Constant(floatValue = 0.001f)
    )
    private static float galdelix$scaleAwakenBaseUpkeep(
            float original, MinecraftServer server) {
        return galdelix$scaleStateOrActionCost(
                original, galdelix$awakenTickPlayer.get());
    }

    @ModifyConstant(
            method = "tickAwakenStamina",
            constant = @Constant(floatValue = 0.00125f)
    )
    private static float galdelix$scaleAwakenTitanUpkeep(
            float original, MinecraftServer server) {
        return galdelix$scaleStateOrActionCost(
                original, galdelix$awakenTickPlayer.get());
    }

    @ModifyConstant(
            method = "tickAwakenStamina",
            constant = @Constant(floatValue = 0.001875f)
    )
    private static float galdelix$scaleAwakenPursuitUpkeep(
            float original, MinecraftServer server) {
        return galdelix$scaleStateOrActionCost(
                original, galdelix$awakenTickPlayer.get());
    }

    /**
     * In handleTitanRoar the player argument is available directly, so nothing needs to be
     * captured. Every 0.2f literal in that method is scaled.
     */
    @ModifyConstant(
            method = "handleTitanRoar",
            constant = @Constant(floatValue = 0.2f)
    )
    private static float galdelix$scaleAwakenActivationCost(
            float original, class_3222 player) {
        return galdelix$scaleStateOrActionCost(original, player);
    }

    @ModifyConstant(
            method = "handleTitanRoar",
            constant = @Constant(floatValue = 0.025f)
    )
    private static float galdelix$scaleAwakenEntityCost(
            float original, class_3222 player) {
        return galdelix$scaleStateOrActionCost(original, player);
    }

    /**
     * Shift fractions are shifted by a flat number of percentage points rather than multiplied.
     * Every 0.5f literal in handleTitanShift is affected.
     */
    @ModifyConstant(
            method = "handleTitanShift",
            constant = @Constant(floatValue = 0.5f)
    )
    private static float galdelix$normalShiftRequirement(
            float original, class_3222 player, class_3218 level) {
        return galdelix$adjustTransformationFraction(original, player);
    }

    @ModifyConstant(
            method = "handleTitanShift",
            constant = @Constant(floatValue = 0.4f)
    )
    private static float galdelix$normalColossalShiftCost(
            float original, class_3222 player, class_3218 level) {
        return galdelix$adjustTransformationFraction(original, player);
    }

    /**
     * The same 0.2f value also appears in handleTeaseShift and handleTitanRoar. Each modifier
     * applies only to the method it names.
     */
    @ModifyConstant(
            method = "handleTitanShift",
            constant = @Constant(floatValue = 0.2f)
    )
    private static float galdelix$normalShiftCost(
            float original, class_3222 player, class_3218 level) {
        return galdelix$adjustTransformationFraction(original, player);
    }

    /**
     * The tease-shift fractions get the same percentage-point adjustment as the normal shift.
     */
    @ModifyConstant(
            method = "handleTeaseShift",
            constant = @Constant(floatValue = 0.25f)
    )
    private static float galdelix$teaseShiftRequirement(
            float original, class_3222 player, class_3218 level) {
        return galdelix$adjustTransformationFraction(original, player);
    }

    @ModifyConstant(
            method = "handleTeaseShift",
            constant = @Constant(floatValue = 0.2f)
    )
    private static float galdelix$teaseColossalShiftCost(
            float original, class_3222 player, class_3218 level) {
        return galdelix$adjustTransformationFraction(original, player);
    }

    @ModifyConstant(
            method = "handleTeaseShift",
            constant = @Constant(floatValue = 0.1f)
    )
    private static float galdelix$teaseShiftCost(
            float original, class_3222 player, class_3218 level) {
        return galdelix$adjustTransformationFraction(original, player);
    }

    @Unique
    private static float galdelix$scaleStateOrActionCost(
            float original, class_3222 player) {
        // A null player means no player was captured for this call, so the base value stays.
        if (player == null) {
            return original;
        }
        // Example: a base drain of 0.75 with a multiplier of 2.0 becomes 1.5.
        double multiplier = progression()
                .shifterStateAndActionCostMultiplier(player);
        return (float) (original * multiplier);
    }

    @Unique
    private static float galdelix$scaleRegeneration(
            float original, class_3222 player) {
        if (player == null) {
            return original;
        }
        double multiplier = progression().shifterRegenerationMultiplier(player);
        return (float) (original * multiplier);
    }

    @Unique
    private static float galdelix$adjustTransformationFraction(
            float original, class_3222 player) {
        // The service returns percentage points. For example, -10 becomes -0.1, so a 0.5
        // requirement drops to 0.4.
        double adjustment = progression()
                .shifterTransformationPercentagePointAdjustment(player)
                / 100.0D;
        // The result is clamped to the range 0 to 1, so an adjustment of +60 on 0.5 gives 1.0
        // rather than 1.1, and a large negative adjustment cannot go below 0.
        return class_3532.method_15363(
                (float) (original + adjustment), 0.0F, 1.0F);
    }

    @Inject(
            method = "spawnColossalTitan",
            at = @At("HEAD")
    )
    private static void galdelix$captureSelectedColossalForm(
            class_3222 player, class_3218 level,
            double x, double y, double z, float yaw, CallbackInfo ci) {
        // Records whether the player holds the half_colossal_form tag, before the constructor
        // redirect in the same call reads it.
        galdelix$halfColossalConstruction.set(
                player.method_5752().contains("half_colossal_form"));
    }

    @Redirect(
            method = "spawnColossalTitan",
            at = @At(value = "NEW", target = "Ldaot/ColossalTitanEntity;")
    )
    private static ColossalTitanEntity galdelix$createSelectedColossalForm(
            class_1299<? extends class_1588> entityType,
            class_1937 constructorLevel) {
        // The half form uses its own entity type, and the type passed to the original constructor
        // is ignored.
        if (galdelix$halfColossalConstruction.get()) {
            // Built with its own registered type from GaldeLixEntities. The rest of
            // spawnColossalTitan then treats it as a normal ColossalTitanEntity.
            return new HalfColossalTitanEntity(
                    GaldeLixEntities.HALF_COLOSSAL_TITAN,
                    constructorLevel);
        }
        // The raw cast passes the original entity type to the constructor. Its wildcard type does
        // not match the constructor's parameter type without the cast.
        return new ColossalTitanEntity((class_1299) entityType, constructorLevel);
    }

    @Inject(
            method = "spawnColossalTitan",
            at = @At("RETURN")
    )
    private static void galdelix$clearSelectedColossalForm(
            class_3222 player, class_3218 level,
            double x, double y, double z, float yaw, CallbackInfo ci) {
        // Clears the flag at the normal return of spawnColossalTitan, so the next call on this
        // thread starts from false.
        galdelix$halfColossalConstruction.remove();
    }

    @Inject(
            method = "spawnAttackTitan",
            at = @At("HEAD"),
            cancellable = true
    )
    private static void galdelix$spawnFoundingTitan(class_3222 player, class_3218 level, double x, double y, double z, float yaw, CallbackInfo ci) {
        // Only a player holding this tag is handled here. Every other player passes through to the
        // remaining injectors or to the original spawn.
        if (!player.method_5752().contains(GALDELIX_FOUNDING_SHIFTER_TAG)) {
            return;
        }

        // Cancels before the checks below, so a tagged player never gets the base attack titan
        // even when those checks stop the spawn.
        ci.cancel();

        // A removed or dead player gets no titan.
        if (player.method_31481() || !player.method_5805()) {
            return;
        }

        class_1297 vehicle = player.method_5854();
        // Already riding this form: the shift does nothing, so the same titan is not spawned
        // twice.
        if (vehicle instanceof FoundingTitanEntity) {
            return;
        }

        // The eating titan is removed and lightning spawned before the new titan exists. This
        // matches the pre-spawn steps given to TitanVariantRegistry.
        killEatingTitan(player);
        ModNetworking.spawnShiftLightning(level, x, y, z);

        FoundingTitanEntity foundingTitan =
                GaldeLixEntities.FOUNDING_TITAN.method_5883(level);
        // If entity creation gives null, the player is told and no titan is spawned.
        if (foundingTitan == null) {
            player.method_7353(class_2561.method_43470("Could not create Founding Titan"), true);
            return;
        }

        // Placed at the shift point with the requested yaw and the player's pitch from
        // method_36455. The yaw is also written to field_6283 and passed to method_5847.
        foundingTitan.method_5808(x, y, z, yaw, player.method_36455());
        foundingTitan.field_6283 = yaw;
        foundingTitan.method_5847(yaw);
        foundingTitan.setTransformationTicks(80);

        foundingTitan.method_5875(true);
        // Links the titan to the shifter's UUID before it is added to the level.
        foundingTitan.setShifterUUID(player.method_5667());

        level.method_8649(foundingTitan);
        // Hitboxes are created after the titan is in the level. The finishing step then sends its
        // id in the spawn payload, and onPlayerShift runs last, after the effect has been applied
        // to the player.
        foundingTitan.spawnHitboxes();
        // Founding form values: explosion radius 10, damage 20, knockback 2, sound type 1 and 100
        // invisibility ticks.
        galdelix$finishCustomShiftSpawn(player, level, foundingTitan, x, y, z, 10.0D, 20.0F, 2.0D, 1, 100);
        foundingTitan.onPlayerShift(player);
    }

    @Inject(
            method = "spawnAttackTitan",
            at = @At("HEAD"),
            cancellable = true
    )
    private static void galdelix$spawnCartTitan(
            class_3222 player, class_3218 level, double x, double y, double z, float yaw, CallbackInfo ci) {
        // Follows the same sequence as the founding form, with the cart tag and entity type.
        if (!player.method_5752().contains(GALDELIX_CART_SHIFTER_TAG)) {
            return;
        }

        ci.cancel();

        if (player.method_31481() || !player.method_5805()) {
            return;
        }

        class_1297 vehicle = player.method_5854();
        if (vehicle instanceof CartShifterTitanEntity) {
            return;
        }

        killEatingTitan(player);
        ModNetworking.spawnShiftLightning(level, x, y, z);

        // This entity type comes from DannysAot rather than GaldeLixEntities.
        CartShifterTitanEntity titan =
                DannysAot.CART_SHIFTER_TITAN.method_5883(level);
        if (titan == null) {
            player.method_7353(class_2561.method_43470("Could not create Cart Titan"), true);
            return;
        }

        titan.method_5808(x, y, z, yaw, player.method_36455());
        titan.field_6283 = yaw;
        titan.method_5847(yaw);
        titan.setTransformationTicks(80);
        titan.method_5875(true);
        titan.setShifterUUID(player.method_5667());

        level.method_8649(titan);
        titan.spawnHitboxes();
        // Cart values are smaller: radius 6, damage 10, knockback 1 and sound type 0.
        galdelix$finishCustomShiftSpawn(player, level, titan, x, y, z, 6.0D, 10.0F, 1.0D, 0, 100);
        titan.onPlayerShift(player);
    }

    @Inject(
            method = "spawnAttackTitan",
            at = @At("HEAD"),
            cancellable = true
    )
    private static void galdelix$spawnOgreTitan(
            class_3222 player, class_3218 level, double x, double y, double z, float yaw, CallbackInfo ci) {
        // Follows the same sequence for the ogre tag, with the founding form's explosion values.
        if (!player.method_5752().contains(GALDELIX_OGRE_SHIFTER_TAG)) {
            return;
        }

        ci.cancel();

        if (player.method_31481() || !player.method_5805()) {
            return;
        }

        class_1297 vehicle = player.method_5854();
        if (vehicle instanceof OgreShifterTitanEntity) {
            return;
        }

        killEatingTitan(player);
        ModNetworking.spawnShiftLightning(level, x, y, z);

        OgreShifterTitanEntity titan =
                GaldeLixEntities.OGRE_SHIFTER_TITAN.method_5883(level);
        if (titan == null) {
            player.method_7353(class_2561.method_43470("Could not create Ogre Titan"), true);
            return;
        }

        titan.method_5808(x, y, z, yaw, player.method_36455());
        titan.field_6283 = yaw;
        titan.method_5847(yaw);
        titan.setTransformationTicks(80);
        titan.method_5875(true);
        titan.setShifterUUID(player.method_5667());

        level.method_8649(titan);
        titan.spawnHitboxes();
        galdelix$finishCustomShiftSpawn(player, level, titan, x, y, z, 10.0D, 20.0F, 2.0D, 1, 100);
        titan.onPlayerShift(player);
    }

    @Inject(
            method = "spawnAttackTitan",
            at = @At("HEAD"),
            cancellable = true
    )
    private static void galdelix$spawnAttack2Titan(class_3222 player, class_3218 level, double x, double y, double z, float yaw, CallbackInfo ci) {
        // Same flow for the attack_2 tag. The checks are written as one-line early returns.
        if (!player.method_5752().contains(GALDELIX_ATTACK_2_SHIFTER_TAG)) {
            return;
        }
        ci.cancel();
        if (player.method_31481() || !player.method_5805()) return;
        class_1297 vehicle = player.method_5854();
        if (vehicle instanceof Attack2TitanEntity) return;

        killEatingTitan(player);
        ModNetworking.spawnShiftLightning(level, x, y, z);

        Attack2TitanEntity titan =
                GaldeLixEntities.ATTACK_2_TITAN.method_5883(level);
        if (titan == null) {
            player.method_7353(class_2561.method_43470("Could not create Attack Titan 2"), true); return;
        }
        titan.method_5808(x, y, z, yaw, player.method_36455());
        titan.field_6283 = yaw;
        titan.method_5847(yaw);
        titan.setTransformationTicks(80);
        titan.method_5875(true);
        titan.setShifterUUID(player.method_5667());

        level.method_8649(titan);
        titan.spawnHitboxes();
        galdelix$finishCustomShiftSpawn(player, level, titan, x, y, z, 10.0D, 20.0F, 2.0D, 1, 100);
        titan.onPlayerShift(player);
    }

    @Inject(
            method = "spawnAttackTitan",
            at = @At("HEAD"),
            cancellable = true
    )
    private static void galdelix$spawnAttack3Titan(class_3222 player, class_3218 level, double x, double y, double z, float yaw, CallbackInfo ci) {
        // Same flow for the attack_3 tag.
        if (!player.method_5752().contains(GALDELIX_ATTACK_3_SHIFTER_TAG)) {
            return;
        }
        ci.cancel();
        if (player.method_31481() || !player.method_5805()) return;
        class_1297 vehicle = player.method_5854();
        if (vehicle instanceof Attack3TitanEntity) return;

        killEatingTitan(player);
        ModNetworking.spawnShiftLightning(level, x, y, z);

        Attack3TitanEntity titan =
                GaldeLixEntities.ATTACK_3_TITAN.method_5883(level);
        if (titan == null) {
            player.method_7353(class_2561.method_43470("Could not create Attack Titan 3"), true); return;
        }
        titan.method_5808(x, y, z, yaw, player.method_36455());
        titan.field_6283 = yaw;
        titan.method_5847(yaw);
        titan.setTransformationTicks(80);
        titan.method_5875(true);
        titan.setShifterUUID(player.method_5667());

        level.method_8649(titan);
        titan.spawnHitboxes();
        galdelix$finishCustomShiftSpawn(player, level, titan, x, y, z, 10.0D, 20.0F, 2.0D, 1, 100);
        titan.onPlayerShift(player);
    }

    @Inject(
            method = "spawnAttackTitan",
            at = @At("HEAD"),
            cancellable = true
    )
    private static void galdelix$spawnAttack4Titan(class_3222 player, class_3218 level, double x, double y, double z, float yaw, CallbackInfo ci) {
        // Same flow for the attack_4 tag.
        if (!player.method_5752().contains(GALDELIX_ATTACK_4_SHIFTER_TAG)) {
            return;
        }
        ci.cancel();
        if (player.method_31481() || !player.method_5805()) return;
        class_1297 vehicle = player.method_5854();
        if (vehicle instanceof Attack4TitanEntity) return;

        killEatingTitan(player);
        ModNetworking.spawnShiftLightning(level, x, y, z);

        Attack4TitanEntity titan =
                GaldeLixEntities.ATTACK_4_TITAN.method_5883(level);
        if (titan == null) {
            player.method_7353(class_2561.method_43470("Could not create Attack Titan 4"), true); return;
        }
        titan.method_5808(x, y, z, yaw, player.method_36455());
        titan.field_6283 = yaw;
        titan.method_5847(yaw);
        titan.setTransformationTicks(80);
        titan.method_5875(true);
        titan.setShifterUUID(player.method_5667());

        level.method_8649(titan);
        titan.spawnHitboxes();
        galdelix$finishCustomShiftSpawn(player, level, titan, x, y, z, 10.0D, 20.0F, 2.0D, 1, 100);
        titan.onPlayerShift(player);
    }

    @Inject(
            method = "spawnAttackTitan",
            at = @At("HEAD"),
            cancellable = true
    )
    private static void galdelix$spawnBeast2Titan(class_3222 player, class_3218 level, double x, double y, double z, float yaw, CallbackInfo ci) {
        // Same flow for the beast_2 tag.
        if (!player.method_5752().contains(GALDELIX_BEAST_2_SHIFTER_TAG)) {
            return;
        }
        ci.cancel();
        if (player.method_31481() || !player.method_5805()) return;
        class_1297 vehicle = player.method_5854();
        if (vehicle instanceof Beast2TitanEntity) return;

        killEatingTitan(player);
        ModNetworking.spawnShiftLightning(level, x, y, z);

        Beast2TitanEntity titan =
                GaldeLixEntities.BEAST_2_TITAN.method_5883(level);
        if (titan == null) {
            player.method_7353(class_2561.method_43470("Could not create Beast Titan 2"), true); return;
        }
        titan.method_5808(x, y, z, yaw, player.method_36455());
        titan.field_6283 = yaw;
        titan.method_5847(yaw);
        titan.setTransformationTicks(80);
        titan.method_5875(true);
        titan.setShifterUUID(player.method_5667());

        level.method_8649(titan);
        titan.spawnHitboxes();
        // Same explosion values as the founding form, but with sound type 4.
        galdelix$finishCustomShiftSpawn(player, level, titan, x, y, z, 10.0D, 20.0F, 2.0D, 4, 100);
        titan.onPlayerShift(player);
    }

    @Inject(
            method = "spawnAttackTitan",
            at = @At("HEAD"),
            cancellable = true
    )
    private static void galdelix$spawnFounding2Titan(class_3222 player, class_3218 level, double x, double y, double z, float yaw, CallbackInfo ci) {
        // Same flow for the founding_2 tag.
        if (!player.method_5752().contains(GALDELIX_FOUNDING_2_SHIFTER_TAG)) {
            return;
        }
        ci.cancel();
        if (player.method_31481() || !player.method_5805()) return;
        class_1297 vehicle = player.method_5854();
        if (vehicle instanceof Founding2TitanEntity) return;

        killEatingTitan(player);
        ModNetworking.spawnShiftLightning(level, x, y, z);

        Founding2TitanEntity titan =
                GaldeLixEntities.FOUNDING_2_TITAN.method_5883(level);
        if (titan == null) {
            player.method_7353(class_2561.method_43470("Could not create Founding Titan 2"), true); return;
        }
        titan.method_5808(x, y, z, yaw, player.method_36455());
        titan.field_6283 = yaw;
        titan.method_5847(yaw);
        titan.setTransformationTicks(80);
        titan.method_5875(true);
        titan.setShifterUUID(player.method_5667());

        level.method_8649(titan);
        titan.spawnHitboxes();
        galdelix$finishCustomShiftSpawn(player, level, titan, x, y, z, 10.0D, 20.0F, 2.0D, 1, 100);
        titan.onPlayerShift(player);
    }

    @Inject(
            method = "spawnAttackTitan",
            at = @At("HEAD"),
            cancellable = true
    )
    private static void galdelix$spawnWarhammer2Titan(class_3222 player, class_3218 level, double x, double y, double z, float yaw, CallbackInfo ci) {
        // Same flow for the warhammer_2 tag, with one extra spawn step.
        if (!player.method_5752().contains(GALDELIX_WARHAMMER_2_SHIFTER_TAG)) {
            return;
        }
        ci.cancel();
        if (player.method_31481() || !player.method_5805()) return;
        class_1297 vehicle = player.method_5854();
        if (vehicle instanceof Warhammer2TitanEntity) return;

        killEatingTitan(player);
        ModNetworking.spawnShiftLightning(level, x, y, z);

        Warhammer2TitanEntity titan =
                GaldeLixEntities.WARHAMMER_2_TITAN.method_5883(level);
        if (titan == null) {
            player.method_7353(class_2561.method_43470("Could not create Warhammer Titan 2"), true); return;
        }
        titan.method_5808(x, y, z, yaw, player.method_36455());
        titan.field_6283 = yaw;
        titan.method_5847(yaw);
        titan.setTransformationTicks(80);
        titan.method_5875(true);
        titan.setShifterUUID(player.method_5667());

        level.method_8649(titan);
        titan.spawnHitboxes();
        // The crystal shell is spawned at the shift point for this shifter after the hitboxes. It
        // comes before the finishing step, so it already exists when the explosion runs.
        titan.spawnCrystalShell(x, y, z, player.method_5667());
        // Warhammer values: radius 8, damage 18, knockback 1.8 and sound type 5.
        galdelix$finishCustomShiftSpawn(player, level, titan, x, y, z, 8.0D, 18.0F, 1.8D, 5, 100);
        titan.onPlayerShift(player);
    }

    @Inject(
            method = "spawnAttackTitan",
            at = @At("HEAD"),
            cancellable = true
    )
    private static void galdelix$spawnErenColossalTitan(class_3222 player, class_3218 level, double x, double y, double z, float yaw, CallbackInfo ci) {
        // Same flow for the erencolossal tag, with a longer transformation and larger values.
        if (!player.method_5752().contains(GALDELIX_EREN_COLOSSAL_SHIFTER_TAG)) return;
        ci.cancel();
        if (player.method_31481() || !player.method_5805()) return;
        class_1297 vehicle = player.method_5854();
        if (vehicle instanceof ErenColossalTitanEntity) return;

        killEatingTitan(player);
        ModNetworking.spawnShiftLightning(level, x, y, z);

        ErenColossalTitanEntity titan =
                GaldeLixEntities.EREN_COLOSSAL_TITAN.method_5883(level);
        if (titan == null) { player.method_7353(class_2561.method_43470("Could not create Eren Colossal Titan"), true); return; }
        titan.method_5808(x, y, z, yaw, player.method_36455());
        titan.field_6283 = yaw;
        titan.method_5847(yaw);
        // 95 transformation ticks instead of the 80 used by the other forms.
        titan.setTransformationTicks(95);
        titan.method_5875(true);
        titan.setShifterUUID(player.method_5667());

        level.method_8649(titan);
        titan.spawnHitboxes();
        // Largest explosion: radius 20, damage 30, knockback 3 and 155 invisibility ticks. A
        // titan_stealth tag switches the sound type from 6 to 0.
        galdelix$finishCustomShiftSpawn(
                player, level, titan, x, y, z, 20.0D, 30.0F, 3.0D,
                player.method_5752().contains("titan_stealth") ? 0 : 6, 155);
        titan.onPlayerShift(player);
    }

    @Inject(
            method = "spawnAttackTitan",
            at = @At("HEAD"),
            cancellable = true
    )
    private static void galdelix$spawnArminColossalTitan(class_3222 player, class_3218 level, double x, double y, double z, float yaw, CallbackInfo ci) {
        // Same as the Eren colossal injector, but for the armincolossal tag and its own entity
        // type.
        if (!player.method_5752().contains(GALDELIX_ARMIN_COLOSSAL_SHIFTER_TAG)) return;
        ci.cancel();
        if (player.method_31481() || !player.method_5805()) return;
        class_1297 vehicle = player.method_5854();
        if (vehicle instanceof ArminColossalTitanEntity) return;

        killEatingTitan(player);
        ModNetworking.spawnShiftLightning(level, x, y, z);

        ArminColossalTitanEntity titan =
                GaldeLixEntities.ARMIN_COLOSSAL_TITAN.method_5883(level);
        if (titan == null) { player.method_7353(class_2561.method_43470("Could not create Armin Colossal Titan"), true); return; }
        titan.method_5808(x, y, z, yaw, player.method_36455());
        titan.field_6283 = yaw;
        titan.method_5847(yaw);
        titan.setTransformationTicks(95);
        titan.method_5875(true);
        titan.setShifterUUID(player.method_5667());

        level.method_8649(titan);
        titan.spawnHitboxes();
        galdelix$finishCustomShiftSpawn(
                player, level, titan, x, y, z, 20.0D, 30.0F, 3.0D,
                player.method_5752().contains("titan_stealth") ? 0 : 6, 155);
        titan.onPlayerShift(player);
    }

    @Inject(
            method = "spawnAttackTitan",
            at = @At("HEAD"),
            cancellable = true
    )
    private static void galdelix$spawnFalcoJawTitan(class_3222 player, class_3218 level, double x, double y, double z, float yaw, CallbackInfo ci) {
        // Same flow for the falco_jaw tag, with a form choice made before positioning.
        if (!player.method_5752().contains(GALDELIX_FALCO_JAW_SHIFTER_TAG)) {
            return;
        }
        ci.cancel();
        if (player.method_31481() || !player.method_5805()) return;
        class_1297 vehicle = player.method_5854();
        if (vehicle instanceof FalcoJawTitanEntity) return;

        killEatingTitan(player);
        ModNetworking.spawnShiftLightning(level, x, y, z);

        FalcoJawTitanEntity titan =
                GaldeLixEntities.FALCO_JAW_TITAN.method_5883(level);
        if (titan == null) {
            player.method_7353(class_2561.method_43470("Could not create Falco Jaw Titan"), true); return;
        }
        // The winged form is chosen by the falco_jaw_wing_form tag before the titan is positioned
        // and added to the level.
        titan.setWingedForm(player.method_5752().contains("falco_jaw_wing_form"));
        titan.method_5808(x, y, z, yaw, player.method_36455());
        titan.field_6283 = yaw;
        titan.method_5847(yaw);
        titan.setTransformationTicks(80);
        titan.method_5875(true);
        titan.setShifterUUID(player.method_5667());

        level.method_8649(titan);
        titan.spawnHitboxes();
        // Falco values: radius 6, damage 10, knockback 1 and sound type 0, the same as the cart
        // form.
        galdelix$finishCustomShiftSpawn(player, level, titan, x, y, z, 6.0D, 10.0F, 1.0D, 0, 100);
        titan.onPlayerShift(player);
    }

    @Inject(
            method = "spawnAttackTitan",
            at = @At("HEAD"),
            cancellable = true
    )
    private static void galdelix$spawnYmirFoundingTitan(class_3222 player, class_3218 level, double x, double y, double z, float yaw, CallbackInfo ci) {
        // Same flow for the ymirfounding tag, with the founding form's values.
        if (!player.method_5752().contains(GALDELIX_YMIR_FOUNDING_SHIFTER_TAG)) {
            return;
        }
        ci.cancel();
        if (player.method_31481() || !player.method_5805()) return;
        class_1297 vehicle = player.method_5854();
        if (vehicle instanceof YmirFoundingTitanEntity) return;

        killEatingTitan(player);
        ModNetworking.spawnShiftLightning(level, x, y, z);

        YmirFoundingTitanEntity titan =
                GaldeLixEntities.YMIR_FOUNDING_TITAN.method_5883(level);
        if (titan == null) {
            player.method_7353(class_2561.method_43470("Could not create Ymir Founding Titan"), true); return;
        }
        titan.method_5808(x, y, z, yaw, player.method_36455());
        titan.field_6283 = yaw;
        titan.method_5847(yaw);
        titan.setTransformationTicks(80);
        titan.method_5875(true);
        titan.setShifterUUID(player.method_5667());

        level.method_8649(titan);
        titan.spawnHitboxes();
        galdelix$finishCustomShiftSpawn(player, level, titan, x, y, z, 10.0D, 20.0F, 2.0D, 1, 100);
        titan.onPlayerShift(player);
    }

    /**
     * Replaces the returned maximum and also updates the shared maps, so every caller of
     * getMaxStaminaForPlayer sees and stores the adjusted figure.
     */
    @Inject(
            method = "getMaxStaminaForPlayer",
            at = @At("RETURN"),
            cancellable = true
    )
    private static void galdelix$applyMaximumStamina(
            class_3222 player, CallbackInfoReturnable<Float> cir) {
        // The base value is floored at 1 before scaling, so a zero or negative base maximum still
        // gives a usable figure.
        float dannyMaximum = Math.max(1.0F, cir.getReturnValue());
        double skillMultiplier = progression()
                .shifterMaximumStaminaMultiplier(player);
        float familyBonus = SpringDaoServices.getOrDefault(
                FamilyBonusService.class, FamilyBonusService.NONE)
                .staminaBonus(player);
        // Example: base 2000, multiplier 1.25 and family bonus 100 give 2600. A negative bonus
        // larger than the scaled value is floored to 1.
        float adjustedMaximum = Math.max(1.0F,
                (float) (dannyMaximum * skillMultiplier) + familyBonus);
        playerMaxStamina.put(player.method_5667(), adjustedMaximum);
        Float currentStamina = playerStamina.get(player.method_5667());
        // When the maximum shrinks, current stamina is capped to it. For example, a multiplier of
        // 0.5 turns a 2000 base into 1000, and a current 1500 is cut to 1000.
        if (currentStamina != null && currentStamina > adjustedMaximum) {
            playerStamina.put(player.method_5667(), adjustedMaximum);
        }
        cir.setReturnValue(adjustedMaximum);
    }

    /**
     * Progression only takes over the drain for an online player with progression enabled. In
     * every other case the original drainStamina runs untouched.
     */
    @Inject(method = "drainStamina", at = @At("HEAD"), cancellable = true)
    private static void galdelix$scaleDirectActionCost(
            UUID playerUUID, float amount, CallbackInfo ci) {
        MinecraftServer server = ServerStorage.getServer();
        class_3222 player = server == null
                ? null : server.method_3760().method_14602(playerUUID);
        if (player == null || !progression().isEnabled(player)) {
            return;
        }
        // From here on the original drain never runs, so the beast immunity check has to be
        // repeated.
        ci.cancel();
        if (ModNetworking.isBeastStaminaImmune(playerUUID)) {
            return;
        }
        // Calling getMaxStaminaForPlayer also runs the maximum injector, which refreshes the
        // stored maximum and caps the current value before it is read below.
        float maximum = ModNetworking.getMaxStaminaForPlayer(player);
        float current = playerStamina.getOrDefault(playerUUID, maximum);
        float scaledAmount = galdelix$scaleStateOrActionCost(amount, player);
        // Example: current 100, amount 30 and multiplier 1.5 give a drain of 45, leaving 55.
        // Larger drains stop at 0.
        playerStamina.put(playerUUID, Math.max(0.0F, current - scaledAmount));
    }

    @Unique
    private static ProgressionService progression() {
        // Falls back to ProgressionService.NONE when no service is registered, so the callers
        // above always get an object to call.
        return SpringDaoServices.getOrDefault(
                ProgressionService.class, ProgressionService.NONE);
    }

    // Refills stamina to the player's adjusted maximum and syncs it to the client when online.
    @Overwrite
    public static void fillStamina(UUID playerUUID) {
        // Uses the same online-player lookup as the drain. The two fill paths below depend on
        // whether the player is online.
        MinecraftServer server = ServerStorage.getServer();
        class_3222 player = server == null
                ? null : server.method_3760().method_14602(playerUUID);
        // Offline players get their last stored maximum, or 2000 when none is stored. Online
        // players get a freshly adjusted maximum, which the maximum injector also writes to the
        // map.
        float maximum = player == null
                ? playerMaxStamina.getOrDefault(playerUUID, 2000.0F)
                : ModNetworking.getMaxStaminaForPlayer(player);
        playerMaxStamina.put(playerUUID, maximum);
        playerStamina.put(playerUUID, maximum);
        if (player != null) {
            // Only online players are sent the new values, with current and maximum both equal to
            // the filled maximum.
            ServerPlayNetworking.send(player, new StaminaSyncPayload(maximum, maximum));
        }
    }
}
