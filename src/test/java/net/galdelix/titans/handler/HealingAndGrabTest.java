/*
 * Drives the healing ability and the grab-escape challenge through a running game and checks both
 * ends of the connection. Connection.RECORD is a shared packet log; a test stores its size in mark
 * before acting, and sent() scans only later entries for a direction and type that carry no
 * problem. heal() sends the healing packet straight from the client, skipping the client's own
 * cooldown check, so the server's cooldown is tested on its own. answer() reads each escape prompt
 * and presses the key it asks for.
 */
package net.galdelix.titans.handler;

import static org.junit.jupiter.api.Assertions.*;

import daot.AttackTitanEntity;
import daot.DannysAot;
import daot.network.ModNetworking;
import dev.kosmx.playerAnim.api.layered.KeyframeAnimationPlayer;
import dev.kosmx.playerAnim.api.layered.ModifierLayer;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationAccess;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.loader.impl.game.Connection;
import net.fabricmc.loader.impl.game.Launcher;
import net.galdelix.api.service.GrabService;
import net.galdelix.api.service.SpringDaoServices;
import net.galdelix.titans.GaldeLixConfig;
import net.galdelix.titans.TestPlayers;
import net.galdelix.titans.network.HealingAbilityPacket;
import net.minecraft.class_1309;
import net.minecraft.class_2960;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class HealingAndGrabTest {
    /**
     * Group 1 is the key to press and group 2 the single progress digit out of 4.
     */
    private static final Pattern PROMPT = Pattern.compile("Press ([WASD]) to break free! \\((\\d)/4\\)");
    private Launcher game;
    private int mark;

    @BeforeEach
    void start() {
        game = Launcher.start(4);
        ModNetworking.fillStamina(game.player.method_5667());
    }

    @AfterEach
    void stop() {
        game.stop();
    }

    private boolean sent(String direction, String type) {
        // Counting only records from mark onward keeps packets from earlier steps from satisfying
        // a later check, and a record with a problem does not count as sent.
        return Connection.RECORD.subList(mark, Connection.RECORD.size()).stream()
                .anyMatch(r -> r.direction().equals(direction) && r.type().equals(type) && r.problem() == null);
    }

    private String animation(String layer) {
        var modifier = (ModifierLayer<?>) PlayerAnimationAccess.getPlayerAssociatedData(game.clientPlayer)
                .get(class_2960.method_60655("galdelix", layer));
        // Yields the name of the keyframe animation playing on the named layer, or null when that
        // layer holds any other kind of animation.
        return modifier.getAnimation() instanceof KeyframeAnimationPlayer player ? player.getData().getName() : null;
    }

    private String heal() {
        mark = Connection.RECORD.size();
        ClientPlayNetworking.send(new HealingAbilityPacket());
        // The empty command only advances the game, so the packet gets processed and its output is
        // collected.
        return game.run("");
    }

    @Test
    void healingKeyHealsTheShiftedPlayerOncePerCooldown() {
        class_1309 titan = (class_1309) TestPlayers.shift(game, "attack");
        // Titan at 50 and player at 5 health; one press of H must bring the titan to its maximum
        // and the player to 20.
        titan.method_6033(50.0F);
        game.player.method_6033(5.0F);
        mark = Connection.RECORD.size();
        String seen = game.run("key H");
        assertTrue(sent("C2S", "galdelix:healing_ability"));
        assertTrue(seen.contains("[action bar] Your wounds close."), seen);
        assertEquals(titan.method_6063(), titan.method_6032());
        assertEquals(20.0F, game.player.method_6032());
        assertTrue(game.player.method_37908().sounds.stream().anyMatch(s -> s.startsWith("galdelix:zapheal ")));
        assertEquals("showhealling", animation("healing_animation"));
        assertTrue(seen.contains("[particles] galdelix:flash x10 at "), seen);

        titan.method_6033(50.0F);
        mark = Connection.RECORD.size();
        game.run("key H");
        // A second press within the cooldown sends no packet at all, and the client prints the
        // remaining seconds itself.
        assertFalse(sent("C2S", "galdelix:healing_ability"), "the client keeps its cooldown");
        assertTrue(game.clientPlayer.actionBar.getLast().getString().matches("Healing is on cooldown for \\d+ more seconds\\."));

        seen = heal();
        // Both 30 and 29 are accepted because time may cross a second boundary between the two
        // heals.
        assertTrue(seen.matches("(?s).*\\[action bar] Healing is on cooldown for (30|29) more seconds\\..*"), seen);
        assertEquals(50.0F, titan.method_6032(), "the server keeps its own cooldown");
        // The config field is static and shared by every test, so finally restores the original
        // cooldown even when an assert fails.
        double cooldown = GaldeLixConfig.server.healingCooldownSeconds;
        try {
            GaldeLixConfig.server.healingCooldownSeconds = 0.0;
            heal();
            assertEquals(titan.method_6063(), titan.method_6032());
        } finally {
            GaldeLixConfig.server.healingCooldownSeconds = cooldown;
        }
    }

    @Test
    void onlyShiftersHealAndOutOfTitanOnlyThePlayer() {
        game.player.method_6033(5.0F);
        // Without a shifter power the request is refused, health stays at 5 and no sound plays;
        // once set as an attack shifter, the heal outside a titan restores the player to 20.
        assertTrue(heal().contains("[action bar] Only a shifter can heal."));
        assertEquals(5.0F, game.player.method_6032());
        assertTrue(game.player.method_37908().sounds.isEmpty());

        game.run("/daot shifter set Player attack");
        assertTrue(heal().contains("[action bar] Your wounds close."));
        assertEquals(20.0F, game.player.method_6032());
    }

    private AttackTitanEntity grabPlayer() {
        AttackTitanEntity titan = TestPlayers.spawn(game, DannysAot.ATTACK_TITAN.method_5883(game.player.method_37908()),
                game.player.method_23317() + 3, game.player.method_23318(), game.player.method_23321());
        // The titan spawned three blocks along x uses ability 7, and one tick lets it take hold,
        // which the tests treat as grabbing the player.
        titan.useAbility(7);
        game.run("tick");
        return titan;
    }

    /** Presses the keys the prompts ask for; returns what the last press showed. */
    private String answer(String seen, int presses) {
        // Each round requires the prompt counter to equal the round number, so a skipped or
        // repeated step fails.
        for (int i = 0; i < presses; i++) {
            Matcher prompt = PROMPT.matcher(seen);
            assertTrue(prompt.find(), seen);
            assertEquals(String.valueOf(i + 1), prompt.group(2));
            seen = game.run("key " + prompt.group(1));
        }
        return seen;
    }

    @Test
    void grabbedPlayerBreaksFreeWithTheRightKeys() {
        GrabService grab = SpringDaoServices.find(GrabService.class).orElseThrow();
        AttackTitanEntity titan = grabPlayer();
        assertTrue(grab.isGrabbed(game.player));
        mark = Connection.RECORD.size();
        // X starts the challenge, which reaches the client as a packet before any prompt is
        // answered.
        String seen = game.run("key X");
        assertTrue(sent("S2C", "galdelix:grab_escape_challenge"));
        seen = answer(seen, 4);
        assertTrue(seen.contains("[action bar] You broke free!"), seen);
        assertFalse(grab.isGrabbed(game.player));
        assertFalse(titan.isEating());
        assertTrue(sent("C2S", "galdelix:grab_escape_input") && sent("S2C", "galdelix:grab_escape"));
        assertEquals("swirl_right_leave_titan", animation("escape_animation"));
        // Once free, no emergency escape is possible and X reports that nothing holds the player.
        assertFalse(grab.tryEmergencyEscape(game.player));
        assertTrue(game.run("key X").contains("[action bar] Nothing is holding you."));
    }

    @Test
    void wrongKeyEndsTheChallengeAndRescueReleasesWithoutAnimation() {
        GrabService grab = SpringDaoServices.find(GrabService.class).orElseThrow();
        grabPlayer();
        String seen = answer(game.run("key X"), 2);
        Matcher prompt = PROMPT.matcher(seen);
        assertTrue(prompt.find(), seen);
        // Choosing D when W is asked, and W otherwise, guarantees a key other than the requested
        // one, which ends the challenge.
        String wrong = prompt.group(1).equals("W") ? "D" : "W";
        assertTrue(game.run("key " + wrong).contains("[action bar] Wrong key! Press X to try again."));
        assertTrue(grab.isGrabbed(game.player));
        mark = Connection.RECORD.size();
        game.run("key " + prompt.group(1));
        // With the challenge over, the once-correct key sends no input packet, and the player
        // stays grabbed.
        assertFalse(sent("C2S", "galdelix:grab_escape_input"), "no challenge, no input");

        assertTrue(game.run("key X").contains("(1/4)"), "the escape key starts a new challenge");
        mark = Connection.RECORD.size();
        // A rescue release frees the player and sends a challenge packet but not the escape
        // packet, so no escape animation plays.
        grab.tryRescueRelease(game.player);
        game.run("");
        assertFalse(grab.isGrabbed(game.player));
        assertTrue(sent("S2C", "galdelix:grab_escape_challenge"));
        assertFalse(sent("S2C", "galdelix:grab_escape"));
    }
}
