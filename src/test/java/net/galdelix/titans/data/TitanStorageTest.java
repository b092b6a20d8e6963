/*
 * Exercises the titan wheel store on a launched game. A stored titan is the player tag "stored_"
 * plus its type, and the active one is the bare type. Tests cover the add command, the wheel key
 * and swap packet, the absorption game rule applied when a titan kills a shifter, and the lookup
 * and death attribution services. Most tests start through shifted(), so the player is already
 * riding a finished Attack Titan; the @AfterEach hook stops whichever game is current.
 */
package net.galdelix.titans.data;

import static net.galdelix.titans.TestPlayers.*;
import static org.junit.jupiter.api.Assertions.*;

import daot.ColossalTitanEntity;
import daot.DannysAot;
import daot.MCACompat;
import daot.TitanPowerData;
import daot.TitanPowerType;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.loader.impl.game.Launcher;
import net.galdelix.api.SpringDaoApiMod;
import net.galdelix.api.service.DeathAttributionService;
import net.galdelix.api.service.SpringDaoServices;
import net.galdelix.api.service.TitanLookupService;
import net.galdelix.titans.client.TitanWheelScreen;
import net.galdelix.titans.handler.TitanKillHandler;
import net.galdelix.titans.handler.TitanSwapHandler;
import net.galdelix.titans.network.SwapTitanPacket;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1646;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Issue 4: the titan wheel store, the add command, the wheel, swaps and powers passed on a kill. */
class TitanStorageTest {
    private Launcher game;

    @AfterEach
    void stop() {
        game.stop();
    }

    private class_3218 world() {
        return game.player.method_51469();
    }

    private static Set<String> tags(class_1297 entity) {
        return entity.method_5752();
    }

    /** A new game whose player has shifted into Danny's Attack Titan and waited out the transformation. */
    private class_1297 shifted() {
        game = Launcher.start(4);
        // Sets game before returning, which the helpers and @AfterEach rely on.
        return shiftIntoAttackTitan(game);
    }

    /** The titan strikes the victim down. */
    private void strike(class_1297 titan, class_1309 victim) {
        // The damage source names the titan entity as the living attacker, and 1000 damage is
        // enough to kill, so kill handling sees a titan as the killer.
        victim.method_5643(world().method_48963().method_48812((class_1309) titan), 1000.0F);
    }

    @Test
    void addCommandStoresTheTitanOnEachTarget() {
        game = Launcher.start(4);
        assertTrue(game.run("/daot shifter add Player colossal").contains("[chat] Added Colossal Titan to Player's titan wheel."));
        assertTrue(tags(game.player).contains("stored_colossal"));
        // A type differing only in case counts as already stored.
        assertTrue(game.run("/daot shifter add Player Colossal").contains("[chat] Player already has Colossal Titan stored."));
        assertTrue(game.run("/daot shifter add Player titan_x").contains("[chat red] Unknown titan type: titan_x"));
        class_3222 bob = join(game, "Bob", 2);
        // @a matches Player, who has it, and Bob, who does not, giving 1 added and 1 already
        // stored.
        String seen = game.run("/daot shifter add @a colossal");
        assertTrue(seen.contains("[chat] Added Colossal Titan to 1 titan wheel(s); 1 already stored."), seen);
        assertEquals(List.of("colossal"), TitanStorageData.getStoredTitans(bob));

        game.stop();
        // A game started with 1 instead of 4 refuses the same command in red and adds no tag.
        game = Launcher.start(1);
        seen = game.run("/daot shifter add Player colossal");
        assertTrue(seen.contains("[chat red]") && !tags(game.player).contains("stored_colossal"), seen);
    }

    @Test
    void wheelKeyOpensTheWheelAndAPickSwapsTheTitan() {
        shifted();
        // With nothing stored the key only shows a message and opens no screen.
        assertTrue(game.run("key G").contains("[action bar] You have no stored titans."));
        assertNull(game.client.field_1755);
        game.run("/daot shifter add Player colossal");
        game.run("/daot shifter add Player female");
        String seen = game.run("key G");
        assertInstanceOf(TitanWheelScreen.class, game.client.field_1755);
        assertTrue(seen.contains("[button Attack Titan (active)]") && seen.contains("[button Colossal Titan]")
                && seen.contains("[button Female Titan]"), seen);
        // Picking a titan while still riding one is refused.
        assertTrue(game.run("click Colossal Titan").contains("[action bar] Untransform before swapping titans."));
        // A swap packet for a titan not stored is refused, and the tags stay as they were.
        ClientPlayNetworking.send(new SwapTitanPacket("beast"));
        assertTrue(game.run("").contains("[action bar] You do not have that titan stored."));
        assertTrue(tags(game.player).containsAll(Set.of("attack", "stored_colossal")));

        // Pressing shift again while transformed leaves the titan; the 25 ticks let that finish
        // before the swap.
        game.run("key key.dannys-aot.shift");
        game.run("tick 25");
        game.run("key G");
        seen = game.run("click Colossal Titan");
        assertTrue(seen.contains("[chat] Swapped to Colossal Titan.") && seen.contains("[screen] closed"), seen);
        // The swap exchanges tags: the picked titan becomes active and the old one becomes stored.
        assertTrue(tags(game.player).containsAll(Set.of("colossal", "stored_attack")) && !tags(game.player).contains("attack")
                && !tags(game.player).contains("stored_colossal"), tags(game.player).toString());
        assertTrue(TitanPowerData.get(world()).playerHoldsPower(game.player.method_5667(), TitanPowerType.COLOSSAL), "Danny's shifter set ran");
        assertEquals("COLOSSAL", TitanPowerClientData.get(game.clientPlayer.method_5667()));
        // Stored titans keep the order they were added in, and the swapped-out titan is added at
        // the end.
        assertEquals(List.of("colossal", "female", "attack"), TitanSwapHandler.getAvailableTitans(game.player), "the old titan is stored last");
    }

    @Test
    void aShifterKilledByATitanHandsOverItsPowersOnlyUnderTheRule() {
        class_1297 titan = shifted();
        // With the rule off, a killed shifter keeps its titan and the killer stores nothing.
        rule(game, TitanKillHandler.ALLOW_ABSORPTION_TITAN, false);
        class_3222 bob = join(game, "Bob", 2);
        game.run("/daot shifter set Bob colossal");
        strike(titan, bob);
        game.run("tick");
        assertTrue(tags(bob).contains("colossal"));
        assertFalse(tags(game.player).contains("stored_colossal"));

        rule(game, TitanKillHandler.ALLOW_ABSORPTION_TITAN, true);
        class_3222 carl = join(game, "Carl", 2);
        game.run("/daot shifter set Carl beast");
        game.run("/daot shifter add Carl female");
        strike(titan, carl);
        // The victim loses both its active and its stored titan during the damage call itself,
        // while the killer's tags change only on the next tick.
        assertFalse(tags(carl).contains("beast") || tags(carl).contains("stored_female"), "taken from the victim at once");
        assertFalse(tags(game.player).contains("stored_beast"), "the killer gets them a tick later");
        String seen = game.run("tick");
        assertTrue(tags(game.player).containsAll(Set.of("attack", "stored_beast", "stored_female")), tags(game.player).toString());
        assertTrue(seen.contains("[chat] Absorbed the power of the Beast Titan.")
                && seen.contains("[chat] Absorbed the power of the Female Titan."), seen);

        // Killing a colossal entity must leave exactly one of the three colossal variants stored,
        // whichever one is chosen.
        ColossalTitanEntity colossal = spawn(game, DannysAot.COLOSSAL_TITAN.method_5883(world()), titan.method_23317() + 3, titan.method_23318(), titan.method_23321());
        strike(titan, colossal);
        seen = game.run("tick");
        List<String> variants = TitanStorageData.getStoredTitans(game.player).stream()
                .filter(List.of("colossal", "erencolossal", "armincolossal")::contains).toList();
        assertEquals(1, variants.size(), variants.toString());
        assertTrue(seen.contains("[chat] Absorbed the power of the "), seen);
    }

    @Test
    void lookupAndDeathAttributionServicesAnswer() {
        class_1297 titan = shifted();
        TitanLookupService lookup = SpringDaoServices.find(TitanLookupService.class).orElseThrow();
        class_1646 villager = MCACompat.createVillager(world());
        world().method_8649(villager);
        assertTrue(lookup.isTitan(titan) && lookup.isCountableTitan(titan) && lookup.hasTitanPower(game.player));
        assertEquals(Optional.of(SpringDaoApiMod.id("attack")), lookup.variant(titan));
        // A villager is neither a titan nor a countable titan, and it has no variant.
        assertFalse(lookup.isTitan(villager) || lookup.isCountableTitan(villager) || lookup.variant(villager).isPresent());

        DeathAttributionService deaths = SpringDaoServices.find(DeathAttributionService.class).orElseThrow();
        var byTitan = world().method_48963().method_48812((class_1309) titan);
        class_3222 bob = join(game, "Bob", 2);
        game.run("/daot shifter set Bob colossal");
        // The capture is cleared before the death, so the generic damage that kills Bob has no
        // titan to credit.
        deaths.capturePendingDeath(bob, byTitan);
        deaths.clearPendingDeath(bob);
        bob.method_5643(world().method_48963().method_48830(), 1000.0F);
        game.run("tick");
        assertFalse(tags(game.player).contains("stored_colossal"), "a cleared capture passes nothing");

        class_3222 carl = join(game, "Carl", 2);
        game.run("/daot shifter set Carl female");
        // The capture is kept, so Carl's death by generic damage is credited to the captured
        // titan, which takes the Female Titan.
        deaths.capturePendingDeath(carl, byTitan);
        carl.method_5643(world().method_48963().method_48830(), 1000.0F);
        game.run("tick");
        assertTrue(tags(game.player).contains("stored_female"), "the captured killer takes the powers");
    }
}
