/*
 * Keeps one escape challenge per held player, keyed by UUID. handleGrabEscape opens a challenge
 * and tells the client it is active. handleChallengeInput checks each W/A/S/D index it receives
 * against the challenge's random sequence, and a full match frees the player through release. The
 * server tick ends challenges whose player is no longer held. Each way a challenge ends sends the
 * inactive flag, so the client stops forwarding keys.
 */
package net.galdelix.titans.handler;

import daot.TitanEntity;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.galdelix.titans.mixin.dannys.TitanEntityAccessor;
import net.galdelix.titans.network.GrabEscapeChallengePacket;
import net.galdelix.titans.network.GrabEscapeInputPacket;
import net.galdelix.titans.network.GrabEscapePacket;

/**
 * A player held by a titan (its eating target) breaks free by pressing the escape key, then the
 * W/A/S/D keys the challenge asks for, in order. A wrong key ends the challenge; the escape key
 * starts a new one.
 */
public final class GrabEscapeHandler {
    /**
     * Number of keys in a sequence. The prompt also shows it as the step total, e.g. step 2 of 4.
     */
    private static final int CHALLENGE_LENGTH = 4;
    /**
     * Holds one challenge per player UUID. An entry leaves on a wrong key, on release, when the
     * tick finds the player removed or no longer held, or when the server stops.
     */
    private static final Map<UUID, Challenge> CHALLENGES = new HashMap<>();

    private GrabEscapeHandler() {
    }

    private static final class Challenge {
        final class_3222 player;
        final String retryKeyName;
        /**
         * Each entry is a random index from 0 to 3, the same index the client sends for W, A, S
         * and D in that order.
         */
        final int[] keys = new int[CHALLENGE_LENGTH];
        /**
         * How many keys have been matched so far. It is also the index of the key expected next.
         */
        int done;

        Challenge(class_3222 player, String retryKeyName) {
            this.player = player;
            this.retryKeyName = retryKeyName;
            for (int i = 0; i < keys.length; i++) keys[i] = player.method_59922().method_43048(4);
        }
    }

    public static void register() {
        // A challenge ends when its player is no longer held (eaten, thrown, rescued or gone).
        ServerTickEvents.END_SERVER_TICK.register(server -> CHALLENGES.values().removeIf(challenge -> {
            // Runs every server tick, so a player who is eaten, thrown or rescued loses the
            // challenge without sending any input.
            if (challenge.player.method_31481() || !isGrabbed(challenge.player)) {
                endChallenge(challenge.player);
                return true;
            }
            return false;
        }));
        ServerLifecycleEvents.SERVER_STOPPED.register(server -> CHALLENGES.clear());
    }

    public static void handleGrabEscape(class_3222 player, String retryKeyName) {
        if (!isGrabbed(player)) {
            player.method_7353(class_2561.method_43471("message.galdelix.grab_escape.not_grabbed"), true);
            return;
        }
        Challenge challenge = CHALLENGES.get(player.method_5667());
        // A challenge made for an earlier player object with the same UUID is replaced, not
        // reused. Pressing escape again mid-challenge keeps the progress and only repeats the
        // prompt.
        if (challenge == null || challenge.player != player) {
            challenge = new Challenge(player, retryKeyName);
            CHALLENGES.put(player.method_5667(), challenge);
            ServerPlayNetworking.send(player, new GrabEscapeChallengePacket(true));
        }
        prompt(challenge);
    }

    public static void handleChallengeInput(class_3222 player, int key) {
        Challenge challenge = CHALLENGES.get(player.method_5667());
        if (challenge == null || challenge.player != player) return;
        // Checked before the key, so input arriving after the titan let go just ends the challenge
        // without a failure message.
        if (!isGrabbed(player)) {
            CHALLENGES.remove(player.method_5667());
            endChallenge(player);
        } else if (key != challenge.keys[challenge.done]) {
            CHALLENGES.remove(player.method_5667());
            endChallenge(player);
            player.method_7353(class_2561.method_43469("message.galdelix.grab_escape.failed", challenge.retryKeyName), true);
        } else if (++challenge.done < CHALLENGE_LENGTH) {
            prompt(challenge);
        } else {
            tryEmergencyEscape(player);
        }
    }

    public static boolean isGrabbed(class_3222 player) {
        return grabbingTitan(player) != null;
    }

    /** Frees the player with the escape animation; false when nothing holds them. */
    public static boolean tryEmergencyEscape(class_3222 player) {
        if (!release(player)) return false;
        ServerPlayNetworking.send(player, new GrabEscapePacket());
        player.method_7353(class_2561.method_43471("message.galdelix.grab_escape.escaped"), true);
        return true;
    }

    /** Someone else frees the player: no escape animation. */
    public static void tryRescueRelease(class_3222 player) {
        release(player);
    }

    /**
     * Shared by the escape and rescue paths. It cancels the titan's eating, then drops any
     * challenge and tells the client to stop sending keys.
     */
    private static boolean release(class_3222 player) {
        TitanEntity titan = grabbingTitan(player);
        if (titan == null) return false;
        ((TitanEntityAccessor) titan).galdelix_invokeCancelEating();
        if (CHALLENGES.remove(player.method_5667()) != null) endChallenge(player);
        return true;
    }

    /**
     * Looks for titans within 8 blocks of the player's box whose eating target is this player, and
     * takes the first. A removed or dead player counts as not held.
     */
    private static TitanEntity grabbingTitan(class_3222 player) {
        if (player.method_31481() || !player.method_5805()) return null;
        return player.method_51469().method_8390(TitanEntity.class, player.method_5829().method_1014(8.0),
                titan -> ((TitanEntityAccessor) titan).galdelix_getEatingTarget() == player).stream().findFirst().orElse(null);
    }

    private static void prompt(Challenge challenge) {
        // The step shown is done + 1, so the first prompt reads step 1 of 4.
        challenge.player.method_7353(class_2561.method_43469("message.galdelix.grab_escape.press",
                GrabEscapeInputPacket.getKeyName(challenge.keys[challenge.done]), challenge.done + 1, CHALLENGE_LENGTH), true);
    }

    private static void endChallenge(class_3222 player) {
        // Nothing is sent to a player already removed from the world.
        if (!player.method_31481()) ServerPlayNetworking.send(player, new GrabEscapeChallengePacket(false));
    }
}
