/*
 * Lists and swaps a player's titan powers. The active power is held as a player tag, and the
 * others are held in TitanStorageData. getAvailableTitans returns the active power first, then the
 * stored ones, with duplicates removed. swapTitan normalizes the request and refuses it when it is
 * unknown, not stored, or when either mount check is true. It then asks DannyShifterCommandBridge
 * to activate the new power, moves every other active power into storage, takes the new one out of
 * storage and tags the player with it. Last, it clears both form tags and sends the upper-cased
 * name to the client.
 */
package net.galdelix.titans.handler;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.Set;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.galdelix.titans.SpringDaoTitansMod;
import net.galdelix.titans.data.TitanStorageData;
import net.galdelix.titans.network.SyncTitanPowerPacket;
import net.galdelix.titans.util.DannyShifterCommandBridge;
import net.galdelix.titans.util.TitanUtil;

/**
 * Handles swapping between stored Titan types.
 */
public final class TitanSwapHandler {
    private static final String FALCO_FORM_TAG = "falco_jaw_wing_form";

    private static final String COLOSSAL_FORM_TAG = "half_colossal_form";

    private TitanSwapHandler() {
    }

    public static List<String> getAvailableTitans(class_3222 player) {
        // Storage is refreshed from the player first, so the stored list below reflects the
        // player's current state.
        TitanStorageData.syncFromPlayer(player);

        LinkedHashSet<String> available = new LinkedHashSet<>();
        TitanUtil.getActiveTitan(player).ifPresent(available::add);

        available.addAll(TitanStorageData.getStoredTitans(player));

        // The returned list cannot be modified, and it keeps insertion order. For example, active
        // "A" with stored ["B", "A"] gives ["A", "B"].
        return List.copyOf(available);
    }

    public static void swapTitan(class_3222 player, String requestedTitan) {
        String newTitan = TitanUtil.normalizeTitanType(requestedTitan);

        // Both checks use the normalized name, so a request that differs only in the form
        // normalizeTitanType removes still matches a stored entry.
        if (!TitanUtil.isKnownTitanPower(newTitan) || !TitanStorageData.hasStoredTitan(player, newTitan)) {
            player.method_7353(
                    class_2561.method_43471("message.galdelix.titan_storage.not_stored"), true);
            return;
        }

        if (player.method_5765() || player.method_5854() != null) {
            player.method_7353(
                    class_2561.method_43471("message.galdelix.titan_storage.untransform_first"), true);
            return;
        }

        Set<String> activeTitans = new LinkedHashSet<>();
        for (String titanType : TitanUtil.titanPowerTypes()) {
            if (player.method_5752().contains(titanType)) {
                activeTitans.add(titanType);
            }
        }
        // The previous power is used only for the log line. It is the first active tag in
        // titanPowerTypes order, or "none" if there is none.
        Optional<String> previousTitan = activeTitans.stream().findFirst();

        // Activation runs before any storage or tag change, so a failed activation returns with
        // storage and tags untouched.
        if (!DannyShifterCommandBridge.activateNativePower(player, newTitan)) {
            player.method_7353(
                    class_2561.method_43471("message.galdelix.titan_storage.activation_failed"), true);
            return;
        }

        for (String activeTitan : activeTitans) {
            if (!activeTitan.equals(newTitan)) {
                // The requested power is skipped here so it is not put back into storage, since
                // the next steps make it the active one.
                TitanStorageData.addStoredTitan(player, activeTitan);
            }
        }

        // Every titan tag is cleared so that exactly one titan tag remains after the add below,
        // even if several were present.
        for (String titanType : TitanUtil.titanPowerTypes()) {
            player.method_5738(titanType);
        }

        TitanStorageData.removeStoredTitan(player, newTitan);

        player.method_5780(newTitan);
        player.method_5738(FALCO_FORM_TAG);
        player.method_5738(COLOSSAL_FORM_TAG);

        // Locale.ROOT keeps the upper-casing independent of the server's default locale, such as
        // the Turkish dotted i.
        ServerPlayNetworking.send(player, new SyncTitanPowerPacket(newTitan.toUpperCase(Locale.ROOT)));
        player.method_43496(class_2561.method_43469(
                "message.galdelix.titan_storage.swapped",
                class_2561.method_43471(TitanUtil.getTranslationKey(newTitan))));
        SpringDaoTitansMod.LOGGER.info("Player {} swapped titan power from {} to {}",
                player.method_5477().getString(), previousTitan.orElse("none"), newTitan);
    }
}
