/*
 * Attributes deaths of Titan-linked entities and players to a controlling player, fires a kill
 * event once per entity, and moves Titan powers from the dead to the killer when the
 * allowAbsorptionTitan gamerule is on. register() hooks death, tick, unload and server-stop
 * events. ALLOW_DEATH snapshots the victim's powers and the killer's active tags into
 * pendingPowerDeaths, AFTER_DEATH turns that snapshot into a PendingAbsorption, and the
 * end-of-tick listener applies the queue and drops stale snapshots. The static sets
 * processedTitans and processedPowerEntities are shared by every path, so a kill is credited once
 * and an entity's power is not granted twice. Killers are found by walking passengers, tracked
 * Shifter UUIDs and reflective owner getters.
 */
package net.galdelix.titans.handler;

import daot.TitanPowerData;
import daot.TitanPowerHelper;
import daot.TitanPowerType;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.gamerule.v1.GameRuleFactory;
import net.fabricmc.fabric.api.gamerule.v1.GameRuleRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1588;
import net.minecraft.class_1646;
import net.minecraft.class_1928;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;
import net.galdelix.api.event.KillAttributionEvents;
import net.galdelix.api.service.DownedService;
import net.galdelix.api.service.ProgressionService;
import net.galdelix.api.service.SpringDaoServices;
import net.galdelix.titans.SpringDaoTitansMod;
import net.galdelix.titans.data.TitanAbilityLoadoutData;
import net.galdelix.titans.data.TitanStorageData;
import net.galdelix.titans.mixin.dannys.TitanPowerHelperAccessor;
import net.galdelix.titans.network.AssignTitanAbilityPacket;
import net.galdelix.titans.network.SyncTitanPowerPacket;
import net.galdelix.titans.util.DannyShifterCommandBridge;
import net.galdelix.titans.util.TitanUtil;

/**
 * Every member is static, so one copy of the tracking state serves all worlds of the running
 * server.
 */
public class TitanKillHandler {

    /**
     * Gamerule to control titan ability absorption on kill.
     * true = absorb random titan variant from killed titan, false = no absorption
     */
    public static final class_1928.class_4313<class_1928.class_4310> ALLOW_ABSORPTION_TITAN =
        GameRuleRegistry.register("allowAbsorptionTitan", class_1928.class_5198.field_24094,
            GameRuleFactory.createBooleanRule(true));

    // Track processed titan UUIDs to prevent double-counting
    private static final Set<UUID> processedTitans = new HashSet<>();
    // Power snapshots taken in ALLOW_DEATH, keyed by the dying entity's UUID.
    private static final Map<UUID, PendingPowerDeath> pendingPowerDeaths = new HashMap<>();
    // Completed death processing that still needs to mutate another player's Titan powers; applied on the next tick.
    private static final List<PendingAbsorption> pendingAbsorptions = new ArrayList<>();

    /**
     * Call once during initialisation, before any entity dies; every listener registered here
     * reads and writes the static collections of this class.
     */
    public static void register() {
        // Capture Titan power data before the death completes.
        ServerLivingEntityEvents.ALLOW_DEATH.register((entity, source, amount) -> {
            // Runs for every death attempt, including ones another listener may cancel; returning
            // true never vetoes the death, so snapshots of deaths that do not complete are pruned
            // later by cleanupCancelledDeaths.
            capturePendingPowerDeath(entity, source);
            return true;
        });

        // onEntityDeath consumes the snapshot stored under the victim's UUID; if ALLOW_DEATH
        // recorded nothing, it falls back to detecting a power on the entity itself.
        ServerLivingEntityEvents.AFTER_DEATH.register(TitanKillHandler::onEntityDeath);

        ServerTickEvents.END_SERVER_TICK.register(server -> {
            // Queued absorptions already hold their own reference to their snapshot, so pruning
            // pendingPowerDeaths here cannot drop work that is already queued.
            cleanupCancelledDeaths(server);
            // Applies every absorption queued since the previous end of tick, so the killer's
            // grant lands one tick after the victim's removal.
            processPendingAbsorptions(server);
        });

        // Dead entities that unload are still credited; processedPowerEntities prevents double grants.
        ServerEntityEvents.ENTITY_UNLOAD.register((entity, world) -> {
            // Only entities for which method_5805() is false are handled, and the damage source
            // comes from method_6081() rather than from an event argument.
            if (entity instanceof class_1309 living && !living.method_5805()) {
                class_1282 source = living.method_6081();
                if (source != null) {
                    // Unlike onEntityDeath, this grants at once instead of queuing;
                    // processedPowerEntities keeps an entity already handled at death from
                    // granting again here.
                    tryAbsorbUnloadedShifter(living, source);
                    // processedTitans makes this a no-op when the kill was already credited at
                    // death, and lets an uncredited death still be credited now.
                    countTitanKill(living, resolveKillingPlayer(source), source);
                }
            }
        });


        // Clear processed titans when server stops
        ServerLifecycleEvents.SERVER_STOPPED.register(server -> {
            // Resetting on stop keeps UUIDs from one server run from blocking credits or transfers
            // in the next; TitanStorageData is cleared too, unlike clearProcessedTitans.
            processedTitans.clear();
            processedPowerEntities.clear();
            pendingPowerDeaths.clear();
            pendingAbsorptions.clear();
            TitanStorageData.clearAll();
        });
    }

    /**
     * UUIDs whose power has already been granted or queued; onEntityDeath adds non-player entities
     * only, so a player can yield powers on every death.
     */
    private static final Set<UUID> processedPowerEntities = new HashSet<>();

    /**
     * contains() is checked first to skip the reflective killer lookup for handled entities, and
     * add() sits last in the final condition so the UUID is claimed only when a grant will
     * actually happen.
     */
    private static void tryAbsorbUnloadedShifter(class_1309 entity, class_1282 source) {
        if (!allowAbsorptionTitan(entity)) return;
        if (processedPowerEntities.contains(entity.method_5667())) return;
        class_3222 killer = resolveTitanKillingPlayer(source);
        Optional<String> power = TitanUtil.getTitanPowerFromEntity(entity);
        if (killer != null && power.isPresent() && processedPowerEntities.add(entity.method_5667())) {
            absorbTitanPower(killer, power.get());
        }
    }

    /**
     * Players contribute everything snapshotPlayerTitanPowers finds, other entities at most one
     * detected power. Nothing is recorded when the gamerule is off, no Titan-driving killer is
     * found, no power is found, or the killer is the victim.
     */
    public static void capturePendingPowerDeath(class_1309 entity, class_1282 source) {
        if (!allowAbsorptionTitan(entity)) return;
        // resolveTitanKillingPlayer returns null for a plain player attacker, so only a player
        // acting through a Titan or owned entity can be recorded as the absorbing killer.
        class_3222 killer = resolveTitanKillingPlayer(source);
        List<String> titanPowers;
        if (entity instanceof class_3222 victim) {
            titanPowers = snapshotPlayerTitanPowers(victim);
        } else {
            Optional<String> detected = TitanUtil.getTitanPowerFromEntity(entity);
            titanPowers = detected.stream().toList();
        }
        if (titanPowers.isEmpty() || killer == null || killer.method_5667().equals(entity.method_5667())) return;
        // activeBefore lets later steps undo tags the kill itself adds; a killer holding only tag
        // a who gains tag b from the death is reset to just a.
        Set<String> activeBefore = new HashSet<>();
        for (String power : TitanUtil.titanPowerTypes()) {
            if (killer.method_5752().contains(power)) activeBefore.add(power);
        }
        // A second death attempt for the same UUID before AFTER_DEATH overwrites the earlier
        // snapshot; the devour flag starts false with no Titan UUID.
        pendingPowerDeaths.put(entity.method_5667(), new PendingPowerDeath(
                killer.method_5667(), titanPowers, Set.copyOf(activeBefore), false, null));
    }

    /**
     * Two killers are resolved: sourceKiller, for kill credit, accepts direct player attacks,
     * while absorptionKiller comes from the snapshot when one exists and otherwise from
     * resolveTitanKillingPlayer.
     */
    private static void onEntityDeath(class_1309 entity, class_1282 source) {
        PendingPowerDeath pending = pendingPowerDeaths.remove(entity.method_5667());
        class_3222 sourceKiller = resolveKillingPlayer(source);
        // With a snapshot the killer is looked up by stored UUID in the server's player list, so
        // it is null when that player is not online or the entity has no server.
        class_3222 absorptionKiller = pending == null
                ? resolveTitanKillingPlayer(source)
                : entity.method_5682() == null ? null
                : entity.method_5682().method_3760().method_14602(pending.killerUuid());
        UUID killerUuid = absorptionKiller == null ? null : absorptionKiller.method_5667();
        // Kill credit prefers the player behind the damage source and only falls back to the
        // absorption killer, looked up again by UUID.
        class_3222 killer = sourceKiller != null ? sourceKiller
                : killerUuid != null && entity.method_5682() != null
                ? entity.method_5682().method_3760().method_14602(killerUuid) : null;
        countTitanKill(entity, killer, source);

        // Without a snapshot a player victim is treated like any entity, and detection may find
        // nothing, which ends the method below.
        List<String> detectedPowers = pending == null
                ? TitanUtil.getTitanPowerFromEntity(entity).stream().toList()
                : pending.titanTypes();

        // The gamerule is checked after counting, so kills are still credited when absorption is
        // disabled.
        if (!allowAbsorptionTitan(entity)) return;
        if (killerUuid == null || detectedPowers.isEmpty() || entity.method_5682() == null) return;

        // Non-player entities grant their power only once; the grant itself happens on the next tick.
        if (!(entity instanceof class_3222) && !processedPowerEntities.add(entity.method_5667())) return;

        // The victim's powers are stripped during the death event itself while the killer's grant
        // waits a tick; in between they exist only in the queued list.
        if (entity instanceof class_3222 victim) {
            // Remove the victim's powers now; the killer receives them on the next tick.
            removeTransferredPlayerPowers(victim, detectedPowers);
        }
        // poweredVillager is true only for class_1646 victims with a snapshot, because restoring
        // the killer's tags needs its activeBefore; playerVictim selects the full transfer path
        // instead of random variant rolls.
        pendingAbsorptions.add(new PendingAbsorption(killerUuid, detectedPowers, pending,
                entity instanceof class_1646 && pending != null, entity instanceof class_3222));
    }

    /**
     * add() comes last in the condition, so a death with no killer or an entity that is not
     * countable leaves the UUID unmarked and can still be credited later, for example at unload.
     */
    private static void countTitanKill(class_1309 entity, class_3222 killer, class_1282 source) {
        if (killer == null
                || !TitanUtil.isCountableTitan(entity)
                || !processedTitans.add(entity.method_5667())) {
            return;
        }
        KillAttributionEvents.AFTER_KILL.invoker().afterKill(new KillAttributionEvents.Context(killer, entity, source));
    }

    /**
     * For each snapshot, levels are searched for its UUID and the first level holding the entity
     * decides: a downed player keeps the record, otherwise it is removed when method_5805() is
     * true and kept when false. A UUID found in no level is removed.
     */
    private static void cleanupCancelledDeaths(MinecraftServer server) {
        // Drop records whose entity is still alive (the death was cancelled), unless the player is downed.
        pendingPowerDeaths.entrySet().removeIf(entry -> {
            for (class_3218 level : server.method_3738()) {
                class_1297 entity = level.method_14190(entry.getKey());
                if (entity == null) continue;
                if (entity instanceof class_3222 player
                        && SpringDaoServices.getOrDefault(DownedService.class, DownedService.NONE).isDowned(player)) {
                    return false;
                }
                return entity.method_5805();
            }
            return true;
        });
    }

    /**
     * Discards the pending power-transfer record of a player, e.g. when the player's death is cancelled.
     */
    public static void clearPendingPowerDeath(class_3222 victim) {
        // A null victim is ignored, and removing a UUID with no record changes nothing.
        if (victim != null) pendingPowerDeaths.remove(victim.method_5667());
    }

    /**
     * Marks a pending player death as a Pure Titan devour by the given killer, so the killer's
     * transformation is reverted once the powers have been transferred.
     */
    public static void markPendingPureTitanDevour(class_3222 victim, class_3222 killer, UUID titanEntityUuid) {
        // Only an existing snapshot whose stored killer matches the given killer is changed;
        // records are immutable, so the flag is set by building a replacement with the same
        // killer, powers and activeBefore.
        if (victim == null || killer == null || titanEntityUuid == null) return;
        pendingPowerDeaths.computeIfPresent(victim.method_5667(), (uuid, pending) ->
                pending.killerUuid().equals(killer.method_5667())
                        ? new PendingPowerDeath(pending.killerUuid(), pending.titanTypes(),
                        pending.activeBefore(), true, titanEntityUuid)
                        : pending);
    }

    /**
     * Powered villagers first get their tags restored and then roll variants, player victims go
     * through transferPlayerTitanPowers, and other entities only roll variants. Entries whose
     * killer is offline are dropped, not retried.
     */
    private static void processPendingAbsorptions(MinecraftServer server) {
        if (pendingAbsorptions.isEmpty()) return;
        // Copy first so the queue can be cleared before processing.
        List<PendingAbsorption> ready = List.copyOf(pendingAbsorptions);
        pendingAbsorptions.clear();

        for (PendingAbsorption absorption : ready) {
            class_3222 killer = server.method_3760().method_14602(absorption.killerUuid());
            if (killer == null) continue;

            if (absorption.poweredVillager()) restoreActivePowerAfterDannyInheritance(killer, absorption.powerDeath());
            if (absorption.playerVictim()) {
                PendingPowerDeath powerDeath = absorption.powerDeath();
                // For a Pure Titan devour the killer's tags are reset to activeBefore, a killer
                // with no active tag before the kill gets the first transferred power activated,
                // and the devouring Titan is reverted only after the transfer.
                if (powerDeath != null && powerDeath.pureTitanDevour()) {
                    restoreActivePowerSelection(killer, powerDeath.activeBefore());
                    transferPlayerTitanPowers(killer, absorption.titanTypes(), powerDeath.activeBefore().isEmpty());
                    revertDelayedPureTitanDevour(server, killer, powerDeath.devouringTitanUuid());
                } else {
                    // Ordinary player kills store every transferred power without activating any.
                    transferPlayerTitanPowers(killer, absorption.titanTypes(), false);
                }
                continue;
            }
            // Each detected power yields one random variant the killer does not own yet.
            for (String power : absorption.titanTypes()) absorbTitanPower(killer, power);
        }
    }

    /** Captures the player's active, stored and DannyShifters-held Titan powers. */
    public static List<String> snapshotPlayerTitanPowers(class_3222 player) {
        // Insertion order is kept: active tags first, then stored powers, then TitanPowerData
        // holdings, with duplicates dropped; transferPlayerTitanPowers may activate whichever
        // known power comes first.
        LinkedHashSet<String> powers = new LinkedHashSet<>();
        for (String power : TitanUtil.titanPowerTypes()) {
            if (player.method_5752().contains(power)) powers.add(power);
        }
        powers.addAll(TitanStorageData.getStoredTitans(player));
        try {
            TitanPowerData data = TitanPowerData.get(player.method_51469());
            for (TitanPowerType power : TitanPowerType.values()) {
                // A TitanPowerType is skipped when any captured tag already maps to it, so holding
                // a tag of family T does not also add T's own tag name.
                boolean familyAlreadyCaptured = powers.stream()
                        .anyMatch(existing -> TitanUtil.getDannyPowerType(existing)
                                .filter(power::equals)
                                .isPresent());
                if (!familyAlreadyCaptured && data.playerHoldsPower(player.method_5667(), power)) {
                    powers.add(TitanUtil.normalizeTitanType(power.getTagName()));
                }
            }
        } catch (RuntimeException | LinkageError ignored) {
            // DannyShifters data is unavailable; the tags and stored powers above are kept.
        }
        // Returns an unmodifiable copy; an empty list means there is nothing to transfer.
        return List.copyOf(powers);
    }

    /** Transfers a dead victim's Titan powers to the killer. */
    public static void completePlayerDevour(class_3222 killer, class_3222 victim,
                                            List<String> titanTypes, Set<String> killerActiveBefore) {
        // Nothing happens unless killer and victim are distinct, there are powers, the victim's
        // method_5805() is false and the gamerule is on in the killer's world. Unlike the queued
        // path, removal and grant happen in the same call.
        if (killer == null || victim == null || killer.method_5667().equals(victim.method_5667())
                || titanTypes.isEmpty() || victim.method_5805() || !allowAbsorptionTitan(killer)) {
            return;
        }
        removeTransferredPlayerPowers(victim, titanTypes);
        restoreActivePowerSelection(killer, killerActiveBefore);
        transferPlayerTitanPowers(killer, titanTypes, killerActiveBefore.isEmpty());
    }

    /**
     * Titan tags not in activeBefore are removed and every activeBefore entry is re-added, so the
     * killer's titan tags end up matching activeBefore; with activeBefore {a} and current tags {a,
     * b}, b is removed and a re-added.
     */
    private static void restoreActivePowerSelection(class_3222 killer, Set<String> activeBefore) {
        for (String power : TitanUtil.titanPowerTypes()) {
            if (killer.method_5752().contains(power) && !activeBefore.contains(power)) killer.method_5738(power);
        }
        activeBefore.forEach(killer::method_5780);
    }

    private static void revertDelayedPureTitanDevour(MinecraftServer server, class_3222 killer, UUID titanEntityUuid) {
        // The killer is reverted using the first entity found by UUID that is a class_1588, not
        // method_31481() and a Pure Titan; if none qualifies, the killer stays transformed.
        if (titanEntityUuid == null) return;
        for (class_3218 level : server.method_3738()) {
            class_1297 entity = level.method_14190(titanEntityUuid);
            if (entity instanceof class_1588 titan && !titan.method_31481() && TitanPowerHelper.isPureTitan(titan)) {
                TitanPowerHelperAccessor.galdelix$revertPlayerToHuman(killer, titan, level);
                return;
            }
        }
    }

    private static void transferPlayerTitanPowers(class_3222 killer, List<String> titanTypes, boolean activateFirstIfPowerless) {
        // Aliases are normalized and unknown types dropped; the LinkedHashSet removes duplicates
        // while keeping the snapshot's order.
        LinkedHashSet<String> normalizedPowers = new LinkedHashSet<>();
        for (String type : titanTypes) {
            String normalized = TitanUtil.normalizeTitanType(type);
            if (TitanUtil.isKnownTitanPower(normalized)) normalizedPowers.add(normalized);
        }
        if (normalizedPowers.isEmpty()) return;

        // hasActivePower is read once and set true after the first activation, so at most one
        // power is activated per call.
        boolean hasActivePower = TitanUtil.getActiveTitan(killer).isPresent();
        int added = 0;
        for (String type : normalizedPowers) {
            // Powers the killer already has active or stored are skipped and not counted in added.
            if (TitanUtil.hasActiveTitan(killer, type) || TitanStorageData.hasStoredTitan(killer, type)) continue;
            // A powerless player receives one active variant. Additional transferred forms stay in storage.
            if (activateFirstIfPowerless && !hasActivePower) {
                // Activate the native power, then keep only its tag active.
                if (DannyShifterCommandBridge.activateNativePower(killer, type)) {
                    // Every titan tag is removed before the new one is added, leaving exactly one
                    // active, and its default ability loadout is then created.
                    for (String existingPower : TitanUtil.titanPowerTypes()) killer.method_5738(existingPower);
                    killer.method_5780(type);
                    TitanAbilityLoadoutData.initializeDefaultLoadout(killer, type);
                    hasActivePower = true;
                } else {
                    // A failed native activation still stores the power, and hasActivePower stays
                    // false so the next power can try to activate.
                    TitanStorageData.addStoredTitan(killer, type);
                }
            } else {
                TitanStorageData.addStoredTitan(killer, type);
            }
            // added counts both activated and stored powers, and each one gets its own chat
            // message.
            added++;
            killer.method_43496(class_2561.method_43469("message.galdelix.titan_storage.absorbed",
                    class_2561.method_43471(TitanUtil.getTranslationKey(type))));
        }
        // Clients are synced only when something changed: ability assignments, progression, and
        // the active power name in upper case.
        if (added > 0) {
            AssignTitanAbilityPacket.sync(killer);
            SpringDaoServices.getOrDefault(ProgressionService.class, ProgressionService.NONE).sync(killer);
            TitanUtil.getActiveTitan(killer)
                    .ifPresent(activeType -> ServerPlayNetworking.send(killer,
                            new SyncTitanPowerPacket(activeType.toUpperCase(Locale.ROOT))));
            // The log prints all normalized powers, including any skipped as already owned, while
            // added counts only the new ones.
            SpringDaoTitansMod.LOGGER.info("Player {} inherited {} Titan power(s) from a player: {}",
                    killer.method_5477().getString(), added, normalizedPowers);
        }
    }

    /**
     * Each transferred tag and stored entry is stripped from the victim; with two tags of one
     * family, the native power is revoked once, using the first tag's name.
     */
    private static void removeTransferredPlayerPowers(class_3222 victim, List<String> titanTypes) {
        // Several tags can share one DannyShifters power; revoke each power family only once.
        Set<TitanPowerType> removedFamilies = new HashSet<>();
        for (String type : titanTypes) {
            String normalized = TitanUtil.normalizeTitanType(type);
            victim.method_5738(normalized);
            TitanStorageData.removeStoredTitan(victim, normalized);
            TitanUtil.getDannyPowerType(normalized).ifPresent(powerType -> {
                if (removedFamilies.add(powerType)) DannyShifterCommandBridge.revokeNativePower(victim, normalized);
            });
        }
        // Also clear temporary form tags.
        victim.method_5738("falco_jaw_wing_form");
        victim.method_5738("half_colossal_form");
        // Storage is resynced from the victim only after all removals, including the form tags.
        TitanStorageData.syncFromPlayer(victim);
    }

    /**
     * Picks among the variants of the normalized type that the player has neither active nor
     * stored, indexing with method_43048 on the player's method_59922() source; with three
     * variants and one stored, the choice is between two. Unknown types or no remaining variant
     * grant nothing, and the result is only ever stored.
     */
    private static void absorbTitanPower(class_3222 player, String titanType) {
        // Normalise alias to canonical key before any lookup
        String normalized = TitanUtil.normalizeTitanType(titanType);
        if (!TitanUtil.isKnownTitanPower(normalized)) return;
        List<String> availableVariants = TitanUtil.getAbsorptionVariants(normalized).stream()
                .filter(variant -> !TitanUtil.hasActiveTitan(player, variant))
                .filter(variant -> !TitanStorageData.hasStoredTitan(player, variant))
                .toList();
        if (availableVariants.isEmpty()) return;
        String selectedVariant = availableVariants.get(
                player.method_59922().method_43048(availableVariants.size()));
        TitanStorageData.addStoredTitan(player, selectedVariant);
        AssignTitanAbilityPacket.sync(player);
        player.method_43496(class_2561.method_43469("message.galdelix.titan_storage.absorbed",
                class_2561.method_43471(TitanUtil.getTranslationKey(selectedVariant))));
        SpringDaoTitansMod.LOGGER.info("Player {} absorbed {} and rolled titan variant {}",
                player.method_5477().getString(), normalized, selectedVariant);
    }

    /**
     * Only the first snapshot power decides the inherited TitanPowerType; tags of other families
     * added meanwhile are left in place, and a pre-kill tag of the same family comes back through
     * activeBefore.
     */
    private static void restoreActivePowerAfterDannyInheritance(class_3222 killer, PendingPowerDeath pending) {
        Optional<TitanPowerType> acquired = pending.titanTypes().stream()
                .findFirst()
                .flatMap(TitanUtil::getDannyPowerType);
        if (acquired.isEmpty()) return;

        // Remove every form of the inherited power family, then restore the tags that were active before the kill.
        TitanPowerType inherited = acquired.get();
        for (String power : TitanUtil.titanPowerTypes()) {
            if (TitanUtil.getDannyPowerType(power).filter(inherited::equals).isPresent()) {
                killer.method_5738(power);
            }
        }
        pending.activeBefore().forEach(killer::method_5780);
    }

    /**
     * A null entity gives false; otherwise the rule is read from the entity's own world through
     * method_37908().method_8450().
     */
    public static boolean allowAbsorptionTitan(class_1297 entity) {
        return entity != null && entity.method_37908().method_8450().method_8355(ALLOW_ABSORPTION_TITAN);
    }

    /**
     * Resolves the player who actually controls the source entity. Direct player sources are
     * used first; otherwise owners and Danny's tracked Shifter UUID are walked up the chain.
     */
    private static class_3222 resolveKillingPlayer(class_1282 source) {
        // method_5529() is tried before method_5526(), and either may be a player itself, which
        // resolvePlayerOwner returns directly.
        if (source == null) return null;
        class_3222 direct = resolvePlayerOwner(source.method_5529());
        if (direct != null) return direct;
        return resolvePlayerOwner(source.method_5526());
    }

    /**
     * Resolves the player while excluding ordinary direct player attacks.
     */
    private static class_3222 resolveTitanKillingPlayer(class_1282 source) {
        // Same order as resolveKillingPlayer, but resolveTitanDriver rejects player attackers, so
        // a plain player hit yields no Titan killer.
        if (source == null) return null;
        class_3222 direct = resolveTitanDriver(source.method_5529());
        if (direct != null) return direct;
        return resolveTitanDriver(source.method_5526());
    }

    private static class_3222 resolveTitanDriver(class_1297 attacker) {
        // Players and entities outside a class_3218 world are rejected before the walk starts with
        // a fresh visited set.
        if (attacker == null || attacker instanceof class_3222 || !(attacker.method_37908() instanceof class_3218 level)) {
            return null;
        }
        return resolveTitanDriver(attacker, level, new HashSet<>());
    }

    /**
     * Public resolver for other systems that need the same driver-over-Titan attribution.
     * Returns null when no controlling player is found.
     */
    public static class_3222 resolveControllingTitanPlayer(class_1297 titan) {
        // Each call starts a fresh visited set, so results are never carried over between calls.
        if (titan == null || !(titan.method_37908() instanceof class_3218 level)) return null;
        return resolveTitanDriver(titan, level, new HashSet<>());
    }

    /**
     * Checks in order: getShifterDriver, a passenger the attacker's isSelfInjectionPassenger
     * accepts, a getShifterUUID matching an online player, then recursion into getOwner and
     * getParentTitan. visited stops cycles, and an owner that is itself a player yields null here
     * because the first check rejects players.
     */
    private static class_3222 resolveTitanDriver(class_1297 attacker, class_3218 level, Set<UUID> visited) {
        if (attacker == null
                || attacker instanceof class_3222
                || !visited.add(attacker.method_5667())) {
            return null;
        }

        class_3222 driver = TitanPowerHelper.getShifterDriver(attacker, level);
        if (driver != null) return driver;

        for (class_1297 passenger : attacker.method_5685()) {
            // The method only exists on some entity classes, so it is looked up reflectively.
            if (passenger instanceof class_3222 player) {
                try {
                    Method isController = attacker.getClass().getMethod("isSelfInjectionPassenger", class_1297.class);
                    if (Boolean.TRUE.equals(isController.invoke(attacker, passenger))) return player;
                } catch (ReflectiveOperationException ignored) {
                }
            }
        }

        try {
            Method getter = attacker.getClass().getMethod("getShifterUUID");
            Object shifterUuid = getter.invoke(attacker);
            // A null or non-UUID result, or a UUID with no online player, falls through to the
            // owner getters.
            if (shifterUuid instanceof UUID uuid) {
                class_3222 player = attacker.method_5682() == null ? null
                        : attacker.method_5682().method_3760().method_14602(uuid);
                if (player != null) return player;
            }
        } catch (ReflectiveOperationException ignored) {
        }

        for (String getterName : List.of("getOwner", "getParentTitan")) {
            try {
                Method getter = attacker.getClass().getMethod(getterName);
                Object result = getter.invoke(attacker);
                if (!(result instanceof class_1297 owner)) continue;
                class_3222 player = resolveTitanDriver(owner, level, visited);
                if (player != null) return player;
            } catch (ReflectiveOperationException ignored) {
            }
        }
        return null;
    }

    private static class_3222 resolvePlayerOwner(class_1297 attacker) {
        return resolvePlayerOwner(attacker, new HashSet<>());
    }

    // visited tracks UUIDs already walked so a cyclic owner chain (A owns B owns A) cannot recurse endlessly.
    private static class_3222 resolvePlayerOwner(class_1297 attacker, Set<UUID> visited) {
        // Players are returned before anything else, so a direct player attack resolves to that
        // player and a player never enters visited.
        if (attacker instanceof class_3222 player) return player;
        if (attacker == null || attacker.method_5682() == null) return null;
        if (!visited.add(attacker.method_5667())) return null;

        // A player riding the attacker controls it.
        class_3222 passengerOwner = findPassengerPlayer(attacker);
        if (passengerOwner != null) return passengerOwner;

        // getShifterDriver needs a class_3218 world, so entities in other worlds skip this step.
        if (attacker.method_37908() instanceof class_3218 level) {
            class_3222 driver = TitanPowerHelper.getShifterDriver(attacker, level);
            if (driver != null) return driver;
        }

        // Check the tracked Shifter UUID before walking the conventional owner chain.
        try {
            Method getter = attacker.getClass().getMethod("getShifterUUID");
            Object shifterUuid = getter.invoke(attacker);
            if (shifterUuid instanceof UUID uuid) {
                // Unlike resolveTitanDriver, any UUID result ends the walk, returning null when no
                // online player matches, without trying the owner getters.
                return attacker.method_5682().method_3760().method_14602(uuid);
            }
        } catch (ReflectiveOperationException ignored) {
        }

        // Owner getters differ between entity classes, so they are looked up reflectively.
        for (String getterName : List.of("getOwner", "getParentTitan")) {
            try {
                Method getter = attacker.getClass().getMethod(getterName);
                Object result = getter.invoke(attacker);
                if (!(result instanceof class_1297 owner)) continue;
                // The recursion shares visited, so an owner already met in the chain is not walked
                // again.
                class_3222 player = resolvePlayerOwner(owner, visited);
                if (player != null) return player;
            } catch (ReflectiveOperationException ignored) {
            }
        }
        return null;
    }

    /**
     * Depth-first: each passenger is tested as a player before its own riders are searched, and
     * the first player found at any depth wins.
     */
    private static class_3222 findPassengerPlayer(class_1297 entity) {
        for (class_1297 passenger : entity.method_5685()) {
            if (passenger instanceof class_3222 player) return player;
            class_3222 nested = findPassengerPlayer(passenger);
            if (nested != null) return nested;
        }
        return null;
    }

    /**
     * Clears all tracked kill and absorption state.
     */
    public static void clearProcessedTitans() {
        // Same reset as on server stop, except that TitanStorageData is left untouched.
        processedTitans.clear();
        processedPowerEntities.clear();
        pendingPowerDeaths.clear();
        pendingAbsorptions.clear();
    }

    /**
     * pureTitanDevour and devouringTitanUuid are set only by markPendingPureTitanDevour;
     * capturePendingPowerDeath always creates the record with false and null.
     */
    private record PendingPowerDeath(UUID killerUuid, List<String> titanTypes, Set<String> activeBefore,
            boolean pureTitanDevour, UUID devouringTitanUuid) {
    }

    /**
     * powerDeath is null when no snapshot was taken, in which case a player victim takes the plain
     * transfer branch.
     */
    private record PendingAbsorption(UUID killerUuid, List<String> titanTypes, PendingPowerDeath powerDeath,
            boolean poweredVillager, boolean playerVictim) {
    }

}
