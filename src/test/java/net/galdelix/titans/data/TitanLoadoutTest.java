/*
 * Drives the ability loadout through a launched game. Assignments are stored as player tags of the
 * form galdelix_loadout:titan:slot:source titan:ability, and TitanLoadoutClientData holds the
 * client's copy. Each test starts through attackShifter, and the @AfterEach hook stops that game.
 * Assignments reach the server either as AssignTitanAbilityPacket or as clicks on the skills
 * screen, and the tests then check the tags, the client copy, the HUD lines and the damage an
 * ability key deals to a spawned titan.
 */
package net.galdelix.titans.data;

import static net.galdelix.titans.TestPlayers.rejoin;
import static net.galdelix.titans.TestPlayers.spawn;
import static org.junit.jupiter.api.Assertions.*;

import daot.DannysAot;
import daot.SmallTitanEntity;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.loader.impl.game.Launcher;
import net.galdelix.titans.TestPlayers;
import net.galdelix.titans.client.TitanSkillLoadoutScreen;
import net.galdelix.titans.data.TitanAbilityLoadoutData.Assignment;
import net.galdelix.titans.mixin.dannys.ModNetworkingAccessor;
import net.galdelix.titans.network.AssignTitanAbilityPacket;
import net.minecraft.class_1297;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Issue 5: default loadouts, the skills screen, the loadout bar and the ability keys. */
class TitanLoadoutTest {
    /**
     * The HUD line drawn for an empty loadout slot frame; counting it tells how many slot frames
     * the bar shows.
     */
    private static final String SLOT = "[texture dannys-aot:textures/gui/abilities_slot_unselected.png]";
    private Launcher game;

    @AfterEach
    void stop() {
        game.stop();
    }

    private Set<String> tags() {
        return game.player.method_5752();
    }

    private static Optional<Assignment> client(String titan, int slot) {
        return TitanLoadoutClientData.get(titan, slot);
    }

    /**
     * Every test but the last begins here, so it must run before any helper that reads game.
     */
    private void attackShifter() {
        game = Launcher.start(4);
        game.run("/daot shifter set Player attack");
    }

    /**
     * Shifts, then waits the 88 ticks the transformation takes, and returns what the player now
     * rides, which is the titan.
     */
    private class_1297 shift() {
        TestPlayers.shift(game, game.player);
        game.run("tick 88");
        return game.player.method_5854();
    }

    /**
     * The empty run lets the server handle the packet and send its reply and resync before the
     * caller reads the output, the tags or the client copy.
     */
    private String send(AssignTitanAbilityPacket packet) {
        ClientPlayNetworking.send(packet);
        return game.run("");
    }

    @Test
    void defaultLoadoutIsWrittenOnceWhenGrantedAndOnJoin() {
        attackShifter();
        // The defaults_initialized marker is written together with the default slots 1, 4 and 9
        // when the titan is granted.
        assertTrue(tags().containsAll(Set.of("galdelix_loadout_defaults_initialized:attack", "galdelix_loadout:attack:1:attack:ground_stomp",
                "galdelix_loadout:attack:4:attack:heavy_punch", "galdelix_loadout:attack:9:attack:berserk")), tags().toString());
        assertEquals(Optional.of(new Assignment("attack", "heavy_punch")), client("attack", 4));
        assertTrue(client("attack", 2).isEmpty());
        // Empty titan and ability clear slot 4.
        send(new AssignTitanAbilityPacket("attack", 4, "", ""));
        game.run("/daot shifter add Player colossal");
        // A titan stored by the add command gets no defaults until the player joins again.
        assertTrue(client("colossal", 1).isEmpty());
        rejoin(game);
        // The marker for attack stops the join from rewriting the slot cleared above.
        assertTrue(client("attack", 4).isEmpty(), "defaults are written once");
        assertEquals(Optional.of(new Assignment("colossal", "colossal_steam")), client("colossal", 1), "a stored titan gets its defaults on join");
    }

    @Test
    void skillsScreenAssignsOnClickClearsOnRightClickAndScrollsToLentAbilities() {
        attackShifter();
        String seen = game.run("key U");
        assertInstanceOf(TitanSkillLoadoutScreen.class, game.client.field_1755);
        assertTrue(seen.contains("Titan Skills") && seen.contains("Attack Titan  1/1") && seen.contains("Heavy Punch"), seen);
        // 427x240 screen: the panel is scaled to 273x228 at (77, 6); cards are 25 px rows from y 65, slots 21 px apart from x 120 at y 197.
        game.run("click 140 100");
        // Slots start at x 120 and are 21 px apart, so x 150 gives (150 - 120) / 21 = 1.4, the
        // second slot.
        game.run("click 150 205");
        assertTrue(tags().contains("galdelix_loadout:attack:2:attack:heavy_punch"), tags().toString());
        assertEquals(Optional.of(new Assignment("attack", "heavy_punch")), client("attack", 2));
        // The trailing 1 sends a right click, which clears the slot.
        game.run("click 150 205 1");
        assertTrue(tags().stream().noneMatch(tag -> tag.startsWith("galdelix_loadout:attack:2:")));
        assertTrue(client("attack", 2).isEmpty());

        // With the Armored Titan's nine cards after the Attack Titan's five, its ninth is the 14th row: 10 notches down.
        game.run("/daot shifter add Player armored");
        game.run("key U");
        assertFalse(game.client.screenLines.contains("Consciousness Transfer"));
        for (int notch = 0; notch < 10; notch++) game.run("scroll -1");
        assertTrue(game.client.screenLines.contains("Consciousness Transfer"), game.client.screenLines.toString());
        game.run("click 140 120");
        // (295 - 120) / 21 = 8.3 lands in the ninth slot, so the lent ability goes to slot 9.
        game.run("click 295 205");
        assertTrue(tags().contains("galdelix_loadout:attack:9:armored:consciousness_transfer"), tags().toString());
        shift();
        // Once shifted, key 9 runs whatever slot 9 holds, here an ability lent by another titan.
        assertTrue(game.run("key 9").contains("[action bar] Consciousness Transfer enabled."));
    }

    @Test
    void serverRefusesBadAssignmentsAndResyncs() {
        attackShifter();
        game.run("/daot shifter add Player cart");
        game.run("/daot shifter add Player warhammer");
        // A slot past the nine, a titan the player does not hold, a source titan not held, and an
        // ability the titan does not have are all refused with the same message.
        for (AssignTitanAbilityPacket bad : List.of(
                new AssignTitanAbilityPacket("attack", 10, "attack", "heavy_punch"),
                new AssignTitanAbilityPacket("colossal", 1, "colossal", "colossal_steam"),
                new AssignTitanAbilityPacket("attack", 1, "beast", "stop"),
                new AssignTitanAbilityPacket("attack", 1, "attack", "fly"))) {
            assertTrue(send(bad).contains("[action bar] That ability cannot be assigned there."), bad.toString());
        }
        // The client copy is changed before the server answers, so the check below shows that the
        // server's refusal and resync overwrite it.
        TitanLoadoutClientData.assignOptimistically("attack", 3, "cart", "chomp");
        assertTrue(send(new AssignTitanAbilityPacket("attack", 3, "cart", "chomp")).contains("[action bar] That ability does not fit this titan."));
        assertTrue(client("attack", 3).isEmpty(), "the server's loadouts replace the optimistic one");
        assertTrue(tags().stream().noneMatch(tag -> tag.startsWith("galdelix_loadout:attack:3:")));

        // The titan name is matched without regard to case, and a stored titan may lend its
        // ability to the active one.
        send(new AssignTitanAbilityPacket("Attack", 3, "warhammer", "giant_spike"));
        assertEquals(Optional.of(new Assignment("warhammer", "giant_spike")), client("attack", 3), "a lent ability");
    }

    @Test
    void whileRidingTheLoadoutBarReplacesDannysBar() {
        attackShifter();
        rejoin(game);
        // The loadout bar is drawn only while riding the titan, so no slot frames show before the
        // shift.
        assertFalse(game.client.hudLines.contains(SLOT), game.client.hudLines.toString());
        shift();
        List<String> hud = game.client.hudLines;
        // Nine frames, one per slot; the filled slot 4 also draws the Heavy Punch icon.
        assertEquals(9, Collections.frequency(hud, SLOT), hud.toString());
        assertTrue(hud.contains("[texture dannys-aot:textures/gui/ability_titan_heavy_punch.png]") && hud.contains("H")
                && hud.contains("-") && hud.contains("9"), hud.toString());
        assertTrue(hud.stream().noneMatch(line -> line.contains("Stamina")), "Danny's bar is hidden");

        // With no client loadouts the base bar comes back, with its Stamina line, from the next
        // tick on.
        TitanLoadoutClientData.clearAll();
        game.run("tick");
        assertTrue(game.client.hudLines.stream().anyMatch(line -> line.startsWith("ATTACK TITAN  Stamina")), game.client.hudLines.toString());
    }

    @Test
    void abilityKeysRunTheAbilityAssignedToTheSlot() {
        attackShifter();
        rejoin(game);
        class_1297 titan = shift();
        // A pure titan three blocks ahead along x, at the titan's height, takes the hits.
        SmallTitanEntity pure = spawn(game, DannysAot.SMALL_TITAN.method_5883(game.player.method_51469()), titan.method_23317() + 3, titan.method_23318(), titan.method_23321());
        float health = pure.method_6032();

        send(new AssignTitanAbilityPacket("attack", 5, "attack", "ground_stomp"));
        game.run("key 5");
        game.run("tick 12");
        // Slot 5 now holds ground_stomp, which deals 10 rather than the punch the base key 5 would
        // throw.
        assertEquals(health - 10.0F, pure.method_6032(), "the stomp of original slot 1, not Danny's fifth punch");
        game.run("key 2");
        game.run("tick 12");
        assertEquals(health - 10.0F, pure.method_6032(), "an empty slot does nothing");

        float stamina = ModNetworkingAccessor.galdelix$getPlayerStamina().get(game.player.method_5667());
        game.run("key 4");
        game.run("tick 12");
        // From health - 10 to health - 50 is 40 damage, twice the first punch's 20.
        assertEquals(health - 50.0F, pure.method_6032(), "the heavy punch doubles the first punch's 20");
        float spent = stamina - ModNetworkingAccessor.galdelix$getPlayerStamina().get(game.player.method_5667());
        // Upkeep at 0.119 per tick over 13 ticks is 1.547, plus the 10 extra gives 11.547, within
        // 0.01.
        assertEquals(10.0F + 13 * 0.119F, spent, 0.01F, "10 extra stamina on top of the upkeep");
    }

    @Test
    void customTitanSetByCommandRunsItsDefaultsWithoutRejoin() {
        game = Launcher.start(4);
        // The set command alone must write attack_2's defaults; no rejoin follows.
        game.run("/daot shifter set Player attack_2");
        class_1297 titan = shift();
        assertTrue(game.client.hudLines.contains("[texture dannys-aot:textures/gui/ability_titan_heavy_punch.png]"), game.client.hudLines.toString());
        SmallTitanEntity pure = spawn(game, DannysAot.SMALL_TITAN.method_5883(game.player.method_51469()), titan.method_23317() + 3, titan.method_23318(), titan.method_23321());
        float health = pure.method_6032();
        game.run("key 4");
        game.run("tick 12");
        // 40 damage matches the doubled punch from the Attack Titan test above.
        assertEquals(health - 40.0F, pure.method_6032(), "attack_2's heavy punch from its default slot 4");
    }
}
