/*
 * JUnit tests that start an in-process game through Launcher, drive it with game.run command
 * strings and the TestPlayers helpers, and check how daot's titans behave with this mod's mixins
 * and handlers in place. Each test calls start itself. After every test, the AfterEach hook resets
 * both services to NONE, releases the sneak key and stops the game, so services registered or keys
 * held during one test do not leak into the next. Accessor mixins reach daot's private state: a
 * titan's eating target, a war hammer spike's owner and the stamina map.
 */
package net.galdelix.titans;

import static net.galdelix.titans.TestPlayers.*;
import static org.junit.jupiter.api.Assertions.*;

import daot.AttackTitanEntity;
import daot.DannysAot;
import daot.ShifterTitanEntity;
import daot.SmallTitanEntity;
import daot.TitanPowerData;
import daot.TitanPowerType;
import daot.WarhammerSpikeEntity;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import net.fabricmc.loader.impl.game.Launcher;
import net.galdelix.api.service.DownedService;
import net.galdelix.api.service.MedicalDamageService;
import net.galdelix.api.service.SpringDaoServices;
import net.galdelix.titans.data.TitanLoadoutClientData;
import net.galdelix.titans.handler.AIShifterHandler;
import net.galdelix.titans.handler.TitanKillHandler;
import net.galdelix.titans.mixin.dannys.ModNetworkingAccessor;
import net.galdelix.titans.mixin.dannys.TitanEntityAccessor;
import net.galdelix.titans.mixin.dannys.WarhammerSpikeEntityAccessor;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1646;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Issue 12: Danny's titans as the mod's mixins adjust them. */
class DannyMixinsTest {
    /**
     * These are the three tags a Colossal power can roll into; the first test requires exactly one
     * of them after absorption.
     */
    private static final List<String> COLOSSAL_FORMS = List.of("colossal", "erencolossal", "armincolossal");
    /**
     * Assigned by start; the AfterEach stop assumes every test has started a game.
     */
    private Launcher game;

    @AfterEach
    void stop() {
        // Services are reset before the game stops; releasing key.sneak undoes the hold left by
        // the tease-shift test.
        SpringDaoServices.register(MedicalDamageService.class, MedicalDamageService.NONE);
        SpringDaoServices.register(DownedService.class, DownedService.NONE);
        game.run("release key.sneak");
        game.stop();
    }

    private void start() {
        // The player starts at operator level 4, the level the /daot commands in these tests are
        // run with.
        game = Launcher.start(4);
    }

    private class_3218 world() {
        return game.player.method_51469();
    }

    private Set<String> tags() {
        return game.player.method_5752();
    }

    /** The titan kills a villager holding the Colossal power. */
    private void titanKillsColossalVillager(class_1297 titan) {
        // The villager stands at (4, 0) and is given COLOSSAL in the world's power data, so the
        // kill has a power to pass on.
        class_1646 villager = villager(game, 4, 0);
        TitanPowerData.get(world()).setPower(villager.method_5667(), TitanPowerType.COLOSSAL);
        // A damage source built from the titan deals 1000, far above a villager's health, so the
        // titan is credited with the kill.
        villager.method_5643(world().method_48963().method_48812((class_1309) titan), 1000.0F);
    }

    @Test
    void inheritedPowersRollAVariantAndAPureTitanDevourPassesThePowers() {
        start();
        rule(game, AIShifterHandler.ALLOW_AI_SHIFTERS, false);
        class_1297 titan = shift(game, "attack");
        titanKillsColossalVillager(titan);
        game.run("");
        // Exactly one of the three variants must have been rolled, and that one's loadout defaults
        // must be both initialised and synced to the client.
        List<String> rolled = COLOSSAL_FORMS.stream().filter(tags()::contains).toList();
        assertEquals(1, rolled.size(), tags().toString());
        assertTrue(tags().contains("galdelix_loadout_defaults_initialized:" + rolled.getFirst()));
        assertTrue(TitanLoadoutClientData.get(rolled.getFirst(), 1).isPresent(), "synced");

        // Without absorption nothing is rolled, and a variant held already keeps the base tag away.
        COLOSSAL_FORMS.forEach(game.player::method_5738);
        // With all three variant tags cleared, the player holds only armincolossal before the
        // second kill with absorption turned off.
        game.player.method_5780("armincolossal");
        rule(game, TitanKillHandler.ALLOW_ABSORPTION_TITAN, false);
        titanKillsColossalVillager(titan);
        assertTrue(tags().contains("armincolossal") && !tags().contains("colossal"), tags().toString());

        // The player as a pure titan eats a player holding a power Danny does not know.
        game.stop();
        start();
        // A fresh game in which Bob joins holding attack_2.
        class_3222 bob = join(game, "Bob", 0);
        bob.method_5780("attack_2");
        SmallTitanEntity pure = spawn(game, DannysAot.SMALL_TITAN.method_5883(world()), 0, 0, 0);
        // The player rides the small titan, so the titan's meal goes to its rider.
        game.player.method_5873(pure, true);
        ((TitanEntityAccessor) pure).galdelix_setEatingTarget(bob);
        ((TitanEntityAccessor) pure).galdelix_invokeSetEating(true);
        // Forty ticks let the eating finish before the results are checked.
        game.run("tick 40");
        assertFalse(bob.method_5805() || bob.method_5752().contains("attack_2"));
        assertTrue(tags().contains("attack_2"), tags().toString());
        // After the meal, the pure titan is removed and the player rides nothing, meaning they are
        // back in human form.
        assertTrue(pure.method_31481() && game.player.method_5854() == null, "reverted to human");
    }

    @Test
    void beastAndCartTransformFor100TicksWhereDannySets80() {
        for (String tag : List.of("beast", "cart")) {
            // Any game left from the previous loop round is stopped before a new one starts; the
            // last game is stopped by the AfterEach hook.
            if (game != null) game.stop();
            start();
            ShifterTitanEntity titan = (ShifterTitanEntity) shift(game, tag);
            // Right after shift, both beast and cart must read 98 transformation ticks.
            assertEquals(98, titan.getTransformationTicks(), tag);
        }
    }

    @Test
    void armorPotionHardensAttackAndJawFormsAndKnowsEveryTitanPower() {
        start();
        // Maps each tag to its expected action-bar text; the empty key stands for a player with no
        // shifter tag.
        Map<String, String> seen = Map.of("", "Only a shifter can drink this.", "cart_shifter", "Your titan cannot harden.",
                "attack_2", "Your skin hardens.", "support_catbeast", "Your skin hardens.", "support_fish", "Your titan cannot harden.");
        seen.forEach((tag, message) -> {
            // Every round first strips all five keys, so the player holds at most the one tag
            // under test.
            seen.keySet().forEach(game.player::method_5738);
            if (!tag.isEmpty()) game.player.method_5780(tag);
            game.run("give dannys-aot:armor_potion");
            assertTrue(game.run("use 0 0 0").contains("[action bar] " + message), tag);
        });
        assertEquals(10.0F, game.player.method_6067());
    }

    @Test
    void bladeHitsOnNapeAndBodyTakeTheMomentumBonus() {
        start();
        AttackTitanEntity titan = spawn(game, DannysAot.ATTACK_TITAN.method_5883(world()), 10, 0, 0);
        // Hitboxes are spawned first, so getNapeEntity has an entity to hit.
        titan.spawnHitboxes();
        // Velocity (1, 0, 0) is set before each hit. The nape hit must cost 10 × 1.91 = 19.1
        // health and the body hit 1.91, each within 0.01.
        float full = titan.method_6032();
        game.player.method_18799(new class_243(1, 0, 0));
        game.run("hit " + titan.getNapeEntity().method_5628());
        game.run("tick");
        assertEquals(full - 10 * 1.91F, titan.method_6032(), 0.01F);
        full = titan.method_6032();
        game.player.method_18799(new class_243(1, 0, 0));
        game.run("hit " + titan.method_5628());
        game.run("tick");
        assertEquals(full - 1.91F, titan.method_6032(), 0.01F);
    }

    @Test
    void dismountingWarhammerShifterShowsOnTheThirdTickAndSpikesSpareTheOwnersTitan() {
        start();
        shift(game, "warhammer");
        // After 80 ticks in titan form, Y starts the dismount.
        game.run("tick 80");
        game.run("key Y");
        game.run("tick 2");
        // The player is still invisible after two ticks, is visible on the third, and at that
        // point still rides the titan.
        assertTrue(game.player.invisible);
        game.run("tick");
        assertFalse(game.player.invisible);
        assertNotNull(game.player.method_5854(), "still dismounting");

        game.run("tick 20");
        // The player rides a small titan at x 10 while a villager stands at x 10.5.
        SmallTitanEntity ridden = spawn(game, DannysAot.SMALL_TITAN.method_5883(world()), 10, 0, 0);
        game.player.method_5873(ridden, true);
        class_1646 villager = villager(game, 10.5, 0);
        WarhammerSpikeEntity spike = spawn(game, DannysAot.WARHAMMER_SPIKE.method_5883(world()), 10, 0, 0);
        ((WarhammerSpikeEntityAccessor) spike).galdelix$setOwnerUUID(game.player.method_5667());
        // Two ticks after a player-owned spike appears at x 10, the ridden titan must be at full
        // health while the villager has taken damage.
        game.run("tick 2");
        assertEquals(ridden.method_6063(), ridden.method_6032());
        assertTrue(villager.method_6032() < villager.method_6063());
    }

    @Test
    void stoppingUnloadsOverASnapshotAndTitansSkipTheirOwnRemoval() {
        start();
        SmallTitanEntity pure = spawn(game, DannysAot.SMALL_TITAN.method_5883(world()), 5, 0, 0);
        class_1646 villager = villager(game, 6, 0);
        ((TitanEntityAccessor) pure).galdelix_setEatingTarget(villager);
        shift(game, "attack"); // its removal also takes its nape out of the section
        game.stop();
        assertTrue(pure.method_31481() && villager.method_31481());
        // After the stop, both entities are removed, yet the titan still points at the villager.
        assertSame(villager, ((TitanEntityAccessor) pure).galdelix_getEatingTarget(), "the titan's own removal drops its meal");
        // Restarted so the AfterEach stop has a running game.
        start();
    }

    @Test
    void playerDamageIsRecordedAndADownedPlayerCannotShift() {
        List<String> records = new ArrayList<>();
        // Each MedicalDamageService call is recorded as name, amount and confirmed amount.
        SpringDaoServices.register(MedicalDamageService.class, (player, source, amount, confirmed) ->
                records.add(player.method_5477().getString() + " " + amount + " " + confirmed));
        start();
        game.player.absorption = 2.0F;
        game.player.method_5643(world().method_48963().method_48830(), 5.0F);
        // Despite 2 absorption, the 5-point hit is recorded as both 5.0 and 5.0.
        assertEquals(List.of("Player 5.0 5.0"), records);

        // DownedService reports every player as downed.
        SpringDaoServices.register(DownedService.class, player -> true);
        game.run("/daot shifter set Player attack");
        String seen = game.run("key Y");
        // Y must show the downed message and send no bite.
        assertTrue(seen.contains("You cannot transform while downed.") && !seen.contains("bite"), seen);
    }

    @Test
    void customTagTeaseShiftPassesDannysAttackChecks() {
        start();
        game.run("/daot shifter set Player founding");
        game.run("hold key.sneak"); // sneaking: Danny's shift key teases
        game.run("key Y");
        // Afterwards, daot's stamina map, read through the accessor, must hold 1800 for the
        // player, within 0.01.
        assertEquals(1800.0F, ModNetworkingAccessor.galdelix$getPlayerStamina().get(game.player.method_5667()), 0.01F);
    }
}
