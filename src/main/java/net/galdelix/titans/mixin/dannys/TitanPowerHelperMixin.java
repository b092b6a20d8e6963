/*
 * Wraps three TitanPowerHelper methods so that absorbing a titan power ends in one rolled variant
 * and a matching ability loadout. Each HEAD/RETURN pair passes data through thread-local slots.
 * HEAD clears the slots, then records who gains what; RETURN reads the slots, clears them and
 * acts. While handleEatingCompletion runs, a flag stops the villager-inherit hooks from rolling
 * too. Eating a player hands off to TitanKillHandler, and grantPowerToPlayer is followed up to
 * settle the variant and resync the loadout.
 */
package net.galdelix.titans.mixin.dannys;

import daot.TitanPowerData;
import daot.TitanPowerHelper;
import daot.TitanPowerType;

import java.util.List;

import net.galdelix.api.service.DownedService;
import net.galdelix.api.service.SpringDaoServices;
import net.galdelix.titans.SpringDaoTitansMod;
import net.galdelix.titans.data.TitanAbilityLoadoutData;
import net.galdelix.titans.handler.TitanKillHandler;
import net.galdelix.titans.network.AssignTitanAbilityPacket;
import net.galdelix.titans.util.TitanUtil;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * This mixin pierces through {@link TitanPowerHelper#handleEatingCompletion} to:
 * 1. know which human power type was eaten
 * 2. collect all the titan's power variants associated with it (uses the helper class {@link TitanUtil})
 * 3. randomly select a titan power variant for the player who ate it
 */
@Mixin(value = TitanPowerHelper.class, remap = false)
public abstract class TitanPowerHelperMixin {

    @Unique
    private static final String GALDELIX_FALCO_WING_FORM_TAG = "falco_jaw_wing_form";

    @Unique
    private static final String GALDELIX_HALF_COLOSSAL_FORM_TAG = "half_colossal_form";

    @Unique
    private static final String GALDELIX_SUPPORTER_CAT_BEAST_FORM_TAG = "support_catbeast_real_cat_form";

    @Unique
    private static final ThreadLocal<net.minecraft.class_3222> galdelix$inheritingPlayer = new ThreadLocal<>();

    @Unique
    private static final ThreadLocal<TitanPowerType> galdelix$inheritedPower = new ThreadLocal<>();

    @Unique
    private static final ThreadLocal<net.minecraft.class_3222> galdelix$devouringPlayer = new ThreadLocal<>();

    @Unique
    private static final ThreadLocal<TitanPowerType> galdelix$devouredPower = new ThreadLocal<>();
    /**
     * True only between HEAD and RETURN of an allowed handleEatingCompletion; a
     * tryShifterInheritFromVillager call on the same thread in that window captures nothing.
     */
    @Unique
    private static final ThreadLocal<Boolean> galdelix$handlingEatingCompletion = new ThreadLocal<>();

    @Unique
    private static final ThreadLocal<PlayerDevourContext> galdelix$playerDevour = new ThreadLocal<>();

    @Inject(method = "handleEatingCompletion", at = @At("HEAD"))
    private static void galdelix$captureDevouredVillagerPower(net.minecraft.class_1588 titan, net.minecraft.class_1309 target, net.minecraft.class_3218 level, CallbackInfo ci) {
        // A RETURN hook does not run when the original throws, so clearing here keeps values from
        // a failed call out of this one.
        galdelix$devouringPlayer.remove();
        galdelix$devouredPower.remove();
        galdelix$playerDevour.remove();
        // With absorption disallowed, every slot stays empty, so the RETURN hook does nothing.
        if (! TitanKillHandler.allowAbsorptionTitan(titan)) {
            galdelix$handlingEatingCompletion.remove();
            return;
        }
        galdelix$handlingEatingCompletion.set(true);
        net.minecraft.class_3222 controllingPlayer = galdelix$findControllingPlayer(titan);

        if (target instanceof net.minecraft.class_3222 victim && controllingPlayer != null) {
            List<String> victimPowers = TitanKillHandler.snapshotPlayerTitanPowers(victim);
            // Records which TitanUtil types the controller already has in its method_5752 set
            // before the meal; LinkedHashSet keeps the TitanUtil order.
            java.util.Set<String> activeBefore = new java.util.LinkedHashSet<>();
            for (String titanType : TitanUtil.titanPowerTypes()) {
                if (controllingPlayer.method_5752().contains(titanType)) activeBefore.add(titanType);
            }

            // A victim with no powers leaves no context, so both player-devour branches at RETURN
            // are skipped.
            if (!victimPowers.isEmpty()) {
                galdelix$playerDevour.set(new PlayerDevourContext(
                        controllingPlayer,
                        victimPowers,
                        java.util.Set.copyOf(activeBefore)
                ));
            }

            return;
        }

        if (target instanceof net.minecraft.class_1646 villager) {
            // The power is looked up by the villager's method_5667 value in the level's
            // TitanPowerData; a null power means nothing is captured.
            var power = TitanPowerData.get(level).getPower(villager.method_5667());
            if (controllingPlayer != null && power != null) {
                galdelix$devouringPlayer.set(controllingPlayer);
                galdelix$devouredPower.set(power);
            }
        }
    }

    @Inject(method = "handleEatingCompletion", at = @At("RETURN"))
    private static void galdelix$chooseDevouredVillagerVariant(net.minecraft.class_1588 titan, net.minecraft.class_1309 target, net.minecraft.class_3218 level, CallbackInfo ci) {
        // All slots are read and then cleared before any work, so an exception below cannot leave
        // state for the next call.
        PlayerDevourContext playerDevour = galdelix$playerDevour.get();
        net.minecraft.class_3222 player = galdelix$devouringPlayer.get();
        var power = galdelix$devouredPower.get();
        galdelix$playerDevour.remove();
        galdelix$devouringPlayer.remove();
        galdelix$devouredPower.remove();
        galdelix$handlingEatingCompletion.remove();

        // If the victim fails method_5805, the devour finished, and TitanKillHandler settles
        // powers from the victim snapshot and the killer's before-set.
        if (playerDevour != null && target instanceof net.minecraft.class_3222 victim && !victim.method_5805()) {
            TitanKillHandler.completePlayerDevour(
                    playerDevour.killer(),
                    victim,
                    playerDevour.titanTypes(),
                    playerDevour.killerActiveBefore()
            );
            // The killer is reverted only if the titan fails method_31481 and
            // TitanPowerHelper.isPureTitan holds for it.
            if (!titan.method_31481() && TitanPowerHelper.isPureTitan(titan)) {
                TitanPowerHelperAccessor.galdelix$revertPlayerToHuman(playerDevour.killer(), titan, level);
            }
        } else if (playerDevour != null
                && target instanceof net.minecraft.class_3222 victim
                && SpringDaoServices.getOrDefault(DownedService.class, DownedService.NONE).isDowned(victim)) {
            // A victim still downed under the DownedService (DownedService.NONE is the default)
            // gets a pending record keyed to the killer and this titan's method_5667 value.
            TitanKillHandler.markPendingPureTitanDevour(victim, playerDevour.killer(), titan.method_5667());
        }

        // Rolls only if the player's method_5752 set now holds the power's tag name; a meal that
        // did not add it gets no variant.
        if (player != null && power != null && TitanKillHandler.allowAbsorptionTitan(player) && player.method_5752().contains(power.getTagName())) {
            galdelix$applyRandomVariant(player, power, level);
            return;
        }

    }

    @Inject(method = "tryShifterInheritFromVillager", at = @At("HEAD"))
    private static void galdelix$captureVillagerPower(net.minecraft.class_1297 killer, net.minecraft.class_1646 villager, net.minecraft.class_3218 level, CallbackInfoReturnable<Boolean> cir) {
        galdelix$inheritingPlayer.remove();
        galdelix$inheritedPower.remove();
        // Captures nothing without a killer, without absorption, or during an eating completion on
        // this thread, since that path rolls its own variant.
        if (killer == null
                || !TitanKillHandler.allowAbsorptionTitan(killer)
                || Boolean.TRUE.equals(galdelix$handlingEatingCompletion.get())) return;
        net.minecraft.class_3222 player = TitanPowerHelper.getShifterDriver(killer, level);
        var power = TitanPowerData.get(level).getPower(villager.method_5667());
        if (player != null && power != null) {
            galdelix$inheritingPlayer.set(player);
            galdelix$inheritedPower.set(power);
        }
    }

    @Inject(method = "tryShifterInheritFromVillager", at = @At("RETURN"))
    private static void galdelix$chooseInheritedVariant(net.minecraft.class_1297 killer, net.minecraft.class_1646 villager, net.minecraft.class_3218 level, CallbackInfoReturnable<Boolean> cir) {
        net.minecraft.class_3222 player = galdelix$inheritingPlayer.get();
        var power = galdelix$inheritedPower.get();
        galdelix$inheritingPlayer.remove();
        galdelix$inheritedPower.remove();

        // Rolls only on a true return with both values captured; otherwise the player is left as
        // the original left it.
        if (Boolean.TRUE.equals(cir.getReturnValue()) && player != null && power != null && TitanKillHandler.allowAbsorptionTitan(player)) {
            galdelix$applyRandomVariant(player, power, level);
        }
    }

    @Inject(method = "grantPowerToPlayer", at = @At("RETURN"))
    private static void galdelix$preventBaseTagFromOverwritingVariant(net.minecraft.class_3222 player, TitanPowerType power, net.minecraft.class_3218 level, CallbackInfo ci) {
        // Index 0 is the base tag; getFirst throws on an empty list, so every power needs at least
        // one entry.
        List<String> variants = galdelix$getVariants(power);
        String baseTag = variants.getFirst();
        String grantedVariant = baseTag;
        // The first later variant found in the player's method_5752 set wins: method_5738 gets the
        // base tag, and that variant keys the loadout. Example: with list [b, b1, b2] and a set
        // holding b and b2, method_5738(b) runs and the loadout uses b2; with neither b1 nor b2,
        // it uses b.
        for (int i = 1; i < variants.size(); i++) {
            if (player.method_5752().contains(variants.get(i))) {
                player.method_5738(baseTag);
                grantedVariant = variants.get(i);
                break;
            }
        }
        // Runs even when no variant is found, so a plain grant still gets a default loadout and a
        // sync.
        TitanAbilityLoadoutData.initializeDefaultLoadout(player, grantedVariant);
        AssignTitanAbilityPacket.sync(player);
    }

    @Unique
    private static void galdelix$applyRandomVariant(net.minecraft.class_3222 player, TitanPowerType power, net.minecraft.class_3218 level) {
        List<String> variants = galdelix$getVariants(power);
        // Picks one entry by passing variants.size() to method_43048 of the level's method_8409
        // source.
        String selectedVariant = variants.get(level.method_8409().method_43048(variants.size()));
        // method_5738 runs for every variant, plus one form string for JAW, COLOSSAL or BEAST,
        // before method_5780 gets the chosen one; calling method_5780 first would let this loop
        // reach the chosen variant afterwards.
        for (String variant : variants) player.method_5738(variant);
        if (power == TitanPowerType.JAW) player.method_5738(GALDELIX_FALCO_WING_FORM_TAG);
        else if (power == TitanPowerType.COLOSSAL) player.method_5738(GALDELIX_HALF_COLOSSAL_FORM_TAG);
        else if (power == TitanPowerType.BEAST) player.method_5738(GALDELIX_SUPPORTER_CAT_BEAST_FORM_TAG);
        player.method_5780(selectedVariant);
        TitanAbilityLoadoutData.initializeDefaultLoadout(player, selectedVariant);
        AssignTitanAbilityPacket.sync(player);
        SpringDaoTitansMod.LOGGER.info("Player {} inherited {} and rolled titan variant {}", player.method_5477().getString(), power.getDisplayName(), selectedVariant);
    }

    @Unique
    private static net.minecraft.class_3222 galdelix$findControllingPlayer(net.minecraft.class_1588 titan) {
        return TitanKillHandler.resolveControllingTitanPlayer(titan);
    }

    @Unique
    private static List<String> galdelix$getVariants(TitanPowerType power) {
        return TitanUtil.getAbsorptionVariants(power.getTagName());
    }

    /**
     * titanTypes is the victim snapshot taken at HEAD; killerActiveBefore is an unmodifiable copy
     * made with Set.copyOf.
     */
    @Unique
    private record PlayerDevourContext(
            net.minecraft.class_3222 killer,
            List<String> titanTypes,
            java.util.Set<String> killerActiveBefore
    ) {
    }
}
