/*
 * Exercises how shifting starts and ends: villagers from the powered spawn egg turn into AI-driven
 * titans when hit, a lookup service begins scripted transformations limited to one titan family, a
 * game rule makes the first shift uncontrolled, low-health rules decide whether the bite is
 * skipped and whether a shifter bleeds, and the N key bites then transforms. Every test starts
 * with full stamina. mark and sent() form a window over the shared packet record that matches by
 * type only, and rule() changes game rules.
 */
package net.galdelix.titans.handler;

import static net.galdelix.titans.TestPlayers.*;
import static org.junit.jupiter.api.Assertions.*;

import daot.ArmoredTitanEntity;
import daot.AttackTitanEntity;
import daot.ColossalTitanEntity;
import daot.network.ModNetworking;
import java.util.Comparator;
import java.util.Optional;
import java.util.Set;
import net.fabricmc.loader.impl.game.Connection;
import net.fabricmc.loader.impl.game.Launcher;
import net.galdelix.api.service.SpringDaoServices;
import net.galdelix.api.service.TitanLookupService;
import net.galdelix.titans.util.TitanUtil;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1646;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ShiftingTest {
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

    private class_1646 eggVillager(int x) {
        game.run("give galdelix:attack_villager_spawn_egg");
        game.run("use " + x + " -1 0");
        // The villager with the largest entity id is taken to be the one the egg just spawned.
        return game.player.method_51469().method_8390(class_1646.class, null, v -> true).stream()
                .max(Comparator.comparingInt(class_1297::method_5628)).orElseThrow();
    }

    private boolean sent(String type) {
        return Connection.RECORD.subList(mark, Connection.RECORD.size()).stream().anyMatch(r -> r.type().equals(type));
    }

    @Test
    void poweredVillagerTransformsWhenHitActsAloneAndIsDiscardedWhenKilled() {
        class_1646 villager = eggVillager(20);
        game.run("hit " + villager.method_5628());
        class_1297 titan = villager.method_5854();
        assertInstanceOf(AttackTitanEntity.class, titan);
        // The hit becomes a transformation, so the villager keeps 20 health, and the titan carries
        // the AI shifter tags for its power and variant.
        assertEquals(20.0F, villager.method_6032());
        assertTrue(titan.method_5752().containsAll(Set.of("galdelix_ai_shifter", "galdelix_ai_power:ATTACK", "galdelix_ai_variant:attack")));
        assertEquals(Optional.of("attack"), TitanUtil.getTitanPowerFromEntity((class_1309) titan));

        game.run("tick 170");
        // After 170 ticks the titan, which appeared near x 20, has walked below x 10 toward the
        // player and hurt them.
        assertTrue(titan.method_23317() < 10, "the titan walks to the player: " + titan.method_23317());
        assertTrue(game.player.method_6032() < 20.0F, "and strikes");

        rule(game, AIShifterHandler.ALLOW_AI_SHIFTERS, false);
        class_1646 other = eggVillager(-20);
        game.run("hit " + other.method_5628());
        assertNull(other.method_5854());
        // With the rule off, a second egg villager stays unmounted and only takes 1 damage, 20 to
        // 19.
        assertEquals(19.0F, other.method_6032());

        // Killing the titan discards it, so its health stays above zero, and the villager ends up
        // unmounted, visible and alive.
        titan.method_5768();
        assertEquals(class_1297.class_5529.DISCARDED, titan.getRemovalReason());
        assertTrue(((class_1309) titan).method_6032() > 0);
        assertNull(villager.method_5854());
        assertFalse(villager.invisible);
        assertTrue(villager.method_5805());
    }

    @Test
    void scriptedTransformationsTakeOnlyTheirFamily() {
        TitanLookupService lookup = SpringDaoServices.find(TitanLookupService.class).orElseThrow();
        class_1646 villager = villager(game, 5, 0);
        game.run("hit " + villager.method_5628());
        assertNull(villager.method_5854(), "an unpowered villager takes the hit");

        // erencolossal belongs to the colossal family: the armored start refuses it, the colossal
        // start accepts it, and a second start on the transformed villager is refused.
        assertFalse(lookup.beginScriptedArmoredTransformation(villager, "erencolossal"));
        assertTrue(lookup.beginScriptedColossalTransformation(villager, "erencolossal"));
        class_1297 titan = villager.method_5854();
        assertInstanceOf(ColossalTitanEntity.class, titan);
        assertEquals(Optional.of("erencolossal"), TitanUtil.getTitanPowerFromEntity((class_1309) titan));
        assertFalse(lookup.beginScriptedColossalTransformation(villager, "colossal"), "already transformed");

        class_1646 other = villager(game, -5, 0);
        // "Armored" with a capital A is still accepted by the armored start.
        assertTrue(lookup.beginScriptedArmoredTransformation(other, "Armored"));
        assertInstanceOf(ArmoredTitanEntity.class, other.method_5854());
        // By 1200 ticks the colossal titan is removed and its villager is unmounted and visible
        // again.
        game.run("tick 1200");
        assertTrue(titan.method_31481() && villager.method_5854() == null && !villager.invisible, "the villager turns back");
    }

    @Test
    void firstShiftRunsOutOfControlThenEnds() {
        rule(game, FirstTransformationHandler.UNCONTROLLED_FIRST_TRANSFORMATION, true);
        class_1646 bystander = villager(game, 14, 0);
        game.run("/daot shifter set Player attack");
        // The first press bites and the second starts the shift; 12 ticks later the player rides
        // an Attack Titan under the out of control banner.
        game.run("key key.dannys-aot.shift");
        game.run("key key.dannys-aot.shift");
        String seen = game.run("tick 12");
        assertInstanceOf(AttackTitanEntity.class, game.player.method_5854());
        assertTrue(seen.contains("OUT OF CONTROL"), seen);
        assertTrue(game.run("key key.dannys-aot.shift").contains("[action bar] You cannot control this transformation."));
        // The uncontrolled titan lacks the AI shifter tag, and the shift key is refused while
        // control is lost.
        assertFalse(game.player.method_5854().method_5752().contains("galdelix_ai_shifter"));

        game.run("tick 120");
        // Within 120 ticks the villager 14 blocks away is hurt; 80 ticks more end the banner, the
        // shift key works again, and 25 ticks later the player is out.
        assertTrue(bystander.method_6032() < 20.0F, "the titan runs amok");
        assertTrue(String.join("\n", game.client.hudLines).contains("OUT OF CONTROL"));
        game.run("tick 80");
        assertFalse(String.join("\n", game.client.hudLines).contains("OUT OF CONTROL"), "control is back");
        assertFalse(game.run("key key.dannys-aot.shift").contains("cannot control"));
        game.run("tick 25");
        assertNull(game.player.method_5854(), "the shifter left the titan");
    }

    @Test
    void belowTheHealthShareTheShiftSkipsTheBite() {
        game.run("/daot shifter set Player attack");
        // At full health the first press plays the bite; the second press and 90 ticks put the
        // player in the titan, and one more press with 25 ticks brings them out.
        assertTrue(game.run("key key.dannys-aot.shift").contains("You bite your hand"));
        assertTrue(sent("dannys-aot:play_bite"));
        game.run("key key.dannys-aot.shift");
        game.run("tick 90");
        assertNotNull(game.player.method_5854());
        game.run("key key.dannys-aot.shift");
        game.run("tick 25");
        assertNull(game.player.method_5854());

        ModNetworking.fillStamina(game.player.method_5667());
        // At 4 of 20 health, 20 %, the shift begins at once without the bite packet, and 10 ticks
        // later the player rides the titan.
        game.player.method_6033(4.0F);
        mark = Connection.RECORD.size();
        String seen = game.run("key key.dannys-aot.shift");
        assertTrue(seen.contains("The transformation begins.") && !seen.contains("bite"), seen);
        assertFalse(sent("dannys-aot:play_bite"));
        game.run("tick 10");
        assertInstanceOf(AttackTitanEntity.class, game.player.method_5854());
    }

    @Test
    void lowHealthRulesDecideInstantShiftAndBleeding() {
        game.run("/daot shifter set Player attack");
        game.player.method_6033(6.0F);
        // 6 of 20 is 30 %, not under the share; with the instant-shift rule off, even 4 health
        // does not qualify.
        assertFalse(LowHealthBleedingHandler.canInstantShift(game.player), "30 % of 20 is not below the share");
        rule(game, LowHealthBleedingHandler.INSTANT_SHIFTING_LOW_LIFE, false);
        game.player.method_6033(4.0F);
        assertFalse(LowHealthBleedingHandler.canInstantShift(game.player));
        rule(game, LowHealthBleedingHandler.INSTANT_SHIFTING_LOW_LIFE, true);
        game.run("tick 40");
        // Bleeding is off by default, so 40 ticks at 4 health raise it.
        assertTrue(game.player.method_6032() > 4.0F, "no bleeding by default: Danny's stamina heals");

        rule(game, LowHealthBleedingHandler.SHIFTER_BLEEDING, true);
        game.player.method_6033(4.0F);
        game.run("tick 40");
        assertTrue(game.player.method_6032() < 4.0F, "bleeds: " + game.player.method_6032());
        game.run("tick 200");
        // With bleeding on, health falls but settles near 1, within 0.5.
        assertEquals(1.0F, game.player.method_6032(), 0.5F, "never below half a heart");

        // A share of 0 makes no health count as low, so health rises again and instant shifting is
        // refused.
        game.player.method_51469().method_8450().method_20746(LowHealthBleedingHandler.INSTANT_SHIFT_HEALTH_PERCENTAGE).method_35236(0, game.server);
        game.run("tick 40");
        assertTrue(game.player.method_6032() > 1.5F, "not low under a zero share");
        assertFalse(LowHealthBleedingHandler.canInstantShift(game.player));
    }

    @Test
    void transformKeyBitesThenShifts() {
        game.run("key N");
        // Before the player is a shifter, N sends no bite animation.
        assertFalse(sent("galdelix:bite_animation"), "not a shifter: the key is left alone");

        game.run("/daot shifter set Player attack");
        String seen = game.run("key N");
        assertTrue(sent("galdelix:bite_animation") && sent("dannys-aot:play_bite"));
        // For a shifter, N sends the bite packets at once but the transform packet only within the
        // next 20 ticks, and the bite chat line is not printed.
        assertFalse(sent("galdelix:titan_transform"));
        seen += game.run("tick 20");
        assertTrue(sent("galdelix:titan_transform"));
        assertTrue(seen.contains("The transformation begins.") && !seen.contains("You bite your hand"), seen);
        game.run("tick 10");
        assertInstanceOf(AttackTitanEntity.class, game.player.method_5854());
        mark = Connection.RECORD.size();
        game.run("key N");
        // Once the player is inside the titan, N sends no bite animation.
        assertFalse(sent("galdelix:bite_animation"), "in the titan the key is left to Danny's keys");
    }
}
