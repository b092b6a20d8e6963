/*
 * Exercises the supporter titans end to end in a game that each test starts with Launcher.start(4)
 * and stops afterwards. Tests drive it with text commands through game.run, such as chat commands,
 * "tick N", key holds and "useentity", and also call UseEntityCallback listeners directly through
 * use(). TestSupporters.PLAYERS is static, and the test mixin of
 * SupporterAccess.canUseSupporterTitan looks players up in it. A player passed to supporter() is
 * therefore granted supporter titans until stop() empties the set.
 */
package net.galdelix.titans.supporter;

import static net.galdelix.titans.TestPlayers.join;
import static net.galdelix.titans.TestPlayers.shift;
import static org.junit.jupiter.api.Assertions.*;

import daot.ShifterHeadCameraAnchor;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.fabricmc.loader.impl.game.Connection;
import net.fabricmc.loader.impl.game.Launcher;
import net.galdelix.titans.TestSupporters;
import net.galdelix.titans.supporter.entity.*;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_243;
import net.minecraft.class_3222;
import net.minecraft.class_3966;
import net.minecraft.class_4184;
import net.minecraft.class_5498;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SupporterTitanTest {
    private Launcher game;

    @BeforeEach
    void start() {
        game = Launcher.start(4);
    }

    @AfterEach
    void stop() {
        // The client, its options and key states outlive a game: leave them as found.
        game.run("release key.sneak");
        // Puts back the perspective that the Rod Reiss camera test switches to THIRD_PERSON_BACK.
        game.client.field_1690.perspective = class_5498.field_26664;
        game.stop();
        // Without this, a player registered by one test would still pass the supporter check in
        // the next, because the set is static.
        TestSupporters.PLAYERS.clear();
    }

    /**
     * Adds the player's method_5667() value to TestSupporters.PLAYERS, which the test mixin looks
     * up, so canUseSupporterTitan returns true for them; returning the player lets it wrap
     * join(...) inline.
     */
    private class_3222 supporter(class_3222 player) {
        TestSupporters.PLAYERS.add(player.method_5667());
        return player;
    }

    /**
     * Fires the UseEntityCallback event straight from the test, with the target as both entity and
     * hit result, and returns the invoker's result so a test can compare it.
     */
    private class_1269 use(class_3222 player, class_1297 target) {
        return UseEntityCallback.EVENT.invoker().interact(player, player.method_37908(), class_1268.field_5808, target, new class_3966(target));
    }

    @Test
    void supporterTagsShiftIntoTheirTitansAndOnlyFriedaIsOpenToAll() {
        // game.player is never passed to supporter(), so this shift succeeding while Plain's fails
        // below shows that Frieda needs no supporter entry.
        assertTrue(game.run("/daot shifter set Player frieda").contains("Player is now the Frieda Titan shifter"));
        FriedaTitanEntity frieda = assertInstanceOf(FriedaTitanEntity.class, shift(game, game.player));
        assertEquals(game.player.method_5667(), frieda.getShifterUUID());
        assertFalse(frieda.getNapeEntity().method_31481());
        assertTrue(game.player.invisible);
        // Passes if any dannys-aot:titan_spawn record has a null problem.
        assertTrue(Connection.RECORD.stream().anyMatch(r -> r.type().equals("dannys-aot:titan_spawn") && r.problem() == null));

        class_3222 plain = join(game, "Plain", 200);
        game.run("/daot shifter set Plain support_fish");
        // Plain is not in PLAYERS: the shift gives null, the refusal goes to Plain's chat, and the
        // world search below finds no FishTitanEntity at all, so no fish titan was spawned.
        assertNull(shift(game, plain));
        assertEquals("This Titan is only available to supporters.", plain.chat.getLast().getString());
        assertTrue(game.server.method_30002().method_8390(FishTitanEntity.class, null, e -> true).isEmpty());

        Map<String, Class<?>> titans = new LinkedHashMap<>();
        titans.put("support_fish", FishTitanEntity.class);
        titans.put("support_catbeast", SupporterBeastTitanEntity.class);
        titans.put("support_warhammer", Warhammer3TitanEntity.class);
        titans.put("support_wildmutt", WildmuttTitanEntity.class);
        titans.put("supporter_rodreiss", RodReissTitanEntity.class);
        // x += 200 runs before each join, so the five players join at 600, 800, 1000, 1200 and
        // 1400.
        double x = 400;
        for (var entry : titans.entrySet()) {
            class_3222 player = supporter(join(game, entry.getKey(), x += 200));
            // Each player is named after its titan key, as in "/daot shifter set support_fish
            // support_fish".
            game.run("/daot shifter set " + entry.getKey() + " " + entry.getKey());
            class_1297 titan = shift(game, player);
            // Comparing exact classes, with null kept as null, fails with the key as the message
            // when a shift returns nothing, and would also fail for a subclass.
            assertEquals(entry.getValue(), titan == null ? null : titan.getClass(), entry.getKey());
            assertNotNull(((daot.ShifterTitanEntity) titan).getNapeEntity(), entry.getKey());
        }
    }

    @Test
    void shifterCommandTakesAndSuggestsSupporterTypesByDisplayName() {
        var dispatcher = game.server.method_3734().method_9235();
        // The trailing space makes the stub dispatcher suggest for an empty last word: start is
        // 24, so it reparses "daot shifter set Player" and asks that node's children.
        List<String> suggested = dispatcher.getCompletionSuggestions(dispatcher.parse("daot shifter set Player ", game.player.method_5671()))
                .join().getList();
        assertTrue(suggested.containsAll(List.of("frieda", "support_fish", "support_catbeast", "support_warhammer",
                "support_wildmutt", "supporter_rodreiss")), suggested.toString());
        // The command takes the key but reports the display name, here Warhammer Titan 3, and puts
        // the key itself in method_5752().
        assertTrue(game.run("/daot shifter set Player support_warhammer").contains("Player is now the Warhammer Titan 3 shifter"));
        assertTrue(game.player.method_5752().contains("support_warhammer"));
        assertTrue(game.run("/daot shifter remove Player support_warhammer").contains("Player is no longer the Warhammer Titan 3 shifter"));
        // The real cat form string, which the crouch test adds through method_5780, is not a type
        // the command accepts.
        assertTrue(game.run("/daot shifter set Player support_catbeast_real_cat_form").contains("Unknown titan type"));
    }

    @Test
    void catBeastSeatsFiveGuestsOnSeatsThatFollowIt() {
        class_3222 shifter = supporter(join(game, "Shifter", 300));
        game.run("/daot shifter set Shifter support_catbeast");
        SupporterBeastTitanEntity titan = assertInstanceOf(SupporterBeastTitanEntity.class, shift(game, shifter));
        class_3222 early = join(game, "Early", 0);
        // Early is refused before the 80 ticks but seated after them, so the refusal depends on
        // timing, not on the player.
        assertEquals(class_1269.field_5814, use(early, titan), "no guests while it transforms");
        game.run("tick 80");

        List<class_3222> guests = List.of(game.player, early, join(game, "Guest2", 0), join(game, "Guest3", 0), join(game, "Guest4", 0));
        for (int i = 0; i < guests.size(); i++) {
            // Early, the second guest, clicks the nape entity, so the nape seats a guest just as
            // the titan does; game.player goes through the "useentity" command instead of use().
            class_1297 target = i == 1 ? titan.getNapeEntity() : titan;
            if (guests.get(i) == game.player) game.run("useentity " + target.method_5628());
            else assertEquals(class_1269.method_29236(false), use(guests.get(i), target));
            // Each guest gets a seat entity of its own, whose getTitan() is the clicked titan.
            var seat = assertInstanceOf(SupporterBeastPassengerSeatEntity.class, guests.get(i).method_5854());
            assertSame(titan, seat.getTitan());
        }
        // The shifter gets a result distinct from the refusal that Early and Sixth get.
        assertEquals(class_1269.field_5811, use(shifter, titan), "the shifter is no guest");
        class_3222 sixth = join(game, "Sixth", 0);
        // Five guests fill the titan, so the sixth is refused, stays without a seat and gets the
        // action bar message.
        assertEquals(class_1269.field_5814, use(sixth, titan));
        assertNull(sixth.method_5854());
        assertEquals("Cat Beast Titan already has 5 passengers.", sixth.actionBar.getLast().getString());

        class_1297 seat = early.method_5854();
        // Seat position minus titan position is taken before and after moving the titan by +10 and
        // -5 on two coordinates, and all three components must match within 1e-6 after one tick.
        class_243 offset = seat.method_19538().method_1020(titan.method_19538());
        titan.method_5814(titan.method_23317() + 10, titan.method_23318(), titan.method_23321() - 5);
        game.run("tick");
        class_243 moved = seat.method_19538().method_1020(titan.method_19538());
        assertEquals(offset.field_1352, moved.field_1352, 1e-6);
        assertEquals(offset.field_1351, moved.field_1351, 1e-6);
        assertEquals(offset.field_1350, moved.field_1350, 1e-6);

        // Once Early leaves and a tick passes, the seat is removed and Sixth gets in, so the
        // five-guest cap counts only seats still in use.
        early.method_5848();
        game.run("tick");
        assertTrue(seat.method_31481(), "the emptied seat is removed");
        assertEquals(class_1269.method_29236(false), use(sixth, titan), "its slot is free again");
    }

    @Test
    void realCatCrouchKeyReachesTheServerAndTheCatCrouches() {
        // This is the same catbeast setup as the guest test plus the real cat form string, and the
        // shift now gives the real cat entity.
        supporter(game.player);
        game.run("/daot shifter set Player support_catbeast");
        game.player.method_5780("support_catbeast_real_cat_form");
        SupporterRealCatBeastTitanEntity cat = assertInstanceOf(SupporterRealCatBeastTitanEntity.class, shift(game, game.player));
        // Holding the sneak key for one tick makes the server cat's method_5715() true and logs a
        // crouch_input record with no problem.
        game.run("hold key.sneak");
        game.run("tick");
        assertTrue(cat.method_5715());
        assertTrue(Connection.RECORD.stream().anyMatch(r -> r.type().equals("galdelix:supporter_cat_beast_crouch_input") && r.problem() == null));
        // The client's copy of the cat, reached through game.clientPlayer, must be playing
        // "crouch" as the first stage of its real_cat_movement controller.
        SupporterRealCatBeastTitanEntity clientCat = (SupporterRealCatBeastTitanEntity) game.clientPlayer.method_5854();
        assertEquals("crouch", clientCat.getAnimatableInstanceCache().getManagerForId(clientCat.method_5628()).getAnimationControllers()
                .get("real_cat_movement").getCurrentRawAnimation().getAnimationStages().getFirst().animationName());
        game.run("release key.sneak");
        game.run("tick");
        assertFalse(cat.method_5715());

        // The key is still held when method_5848() runs, yet after a tick the server cat no longer
        // crouches.
        game.run("hold key.sneak");
        game.run("tick");
        game.player.method_5848();
        game.run("tick");
        assertFalse(cat.method_5715(), "crouch is dropped once the shifter is off");
    }

    @Test
    void rodReissCameraStands120BackFromTheAnchorButNotForAGuest() {
        supporter(game.player);
        assertInstanceOf(RodReissTitanEntity.class, shift(game, "supporter_rodreiss"));
        game.client.field_1690.perspective = class_5498.THIRD_PERSON_BACK;
        game.run("tick");
        class_1297 titan = game.clientPlayer.method_5854();
        class_243 offset = ShifterHeadCameraAnchor.get(titan.method_5628());
        assertEquals(9.0, offset.field_1351, 1e-6, "CameraAnchor bone, 1.5 blocks up at model scale, times 6");
        class_4184 camera = game.client.field_1773.method_19418();
        class_243 back = titan.method_19538().method_1019(offset).method_1020(camera.method_19326());
        // This is compared with 120.0 * 120.0 = 14400, a squared length, so the anchor point is
        // 120 from the camera; the dot product below with the camera's direction vector is also
        // 120, so all of that distance lies along the view.
        assertEquals(120.0 * 120.0, back.method_1025(class_243.field_1353), 1e-3);
        class_243 view = class_243.method_1030(camera.method_19329(), camera.method_19330());
        assertEquals(120.0, back.field_1352 * view.field_1352 + back.field_1351 * view.field_1351 + back.field_1350 * view.field_1350, 1e-6);

        game.player.method_5848();
        class_3222 shifter = supporter(join(game, "Shifter", 300));
        game.run("/daot shifter set Shifter support_catbeast");
        SupporterBeastTitanEntity cat = assertInstanceOf(SupporterBeastTitanEntity.class, shift(game, shifter));
        game.run("tick 80");
        game.run("useentity " + cat.method_5628());
        assertInstanceOf(SupporterBeastPassengerSeatEntity.class, game.player.method_5854());
        game.run("tick");
        // 16.0 is 4 squared, against 14400 above: as a guest, the camera is measured from the
        // client player's point and sits 4 away from it, not 120 behind an anchor.
        assertEquals(16.0, camera.method_19326().method_1025(game.clientPlayer.method_5836(1.0F)), 1e-6, "third person: left to the camera");
    }
}
