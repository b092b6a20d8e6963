/*
 * Checks the added titan entities in launched games. Every custom tag is shifted into, and the
 * test checks its entity type, parts, blast, spawn packet and invisibility. Other tests pin part
 * positions against the titan's placement and facing, the carrying and collision rules of
 * collision parts, the Falco Jaw's flight, stomp and guest seat, and that every registered type
 * has a renderer with a texture. Connection.RECORD is read from a saved mark so that only packets
 * sent after it count. around() picks out the entities that belong to one titan.
 */
package net.galdelix.titans.entity;

import static net.galdelix.titans.TestPlayers.*;
import static org.junit.jupiter.api.Assertions.*;

import daot.DannysAot;
import daot.TitanPartEntity;
import daot.network.ModNetworking;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.List;
import java.util.Map;
import net.fabricmc.loader.impl.game.Connection;
import net.fabricmc.loader.impl.game.Launcher;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1646;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_7923;
import net.minecraft.class_897;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class TitanEntitiesTest {
    private Launcher game;

    @AfterEach
    void stop() {
        game.stop();
    }

    /**
     * Each test begins with the player's stamina filled for the new game.
     */
    private Launcher start() {
        game = Launcher.start(4);
        ModNetworking.fillStamina(game.player.method_5667());
        return game;
    }

    private class_3218 world() {
        return game.player.method_51469();
    }

    /** Entities of the type, but for hit and collision parts of other titans. */
    private <T extends class_1297> List<T> around(Class<T> type, class_1297 titan) {
        // A titan part is kept only if its parent is this titan, a collision part only if its
        // owner is this titan, and any other entity is kept.
        return world().method_8390(type, null, e -> e instanceof TitanPartEntity<?> p ? p.getParentTitan() == titan
                : !(e instanceof TitanCollisionPartEntity c) || c.getOwner() == titan);
    }

    private static void assertAt(double x, double y, double z, class_1297 e) {
        // Squared distance below 1e-9 means the entity lies within about 3e-5 blocks of the point.
        assertTrue(e.method_19538().method_1025(new class_243(x, y, z)) < 1e-9, e + " at " + e.method_19538());
    }

    @Test
    void everyCustomTagShiftsIntoItsTitanWithPartsBlastSpawnPayloadAndInvisibility() {
        // Each entry maps a shifter tag to its titan's type first and the part types expected
        // around it after that; "+form" marks the case that selects the Half Colossal form before
        // shifting.
        Map<String, List<class_1299<?>>> expected = Map.ofEntries(
                Map.entry("founding", List.of(GaldeLixEntities.FOUNDING_TITAN, GaldeLixEntities.FOUNDING_TITAN_NAPE, GaldeLixEntities.FOUNDING_TITAN_EYE, GaldeLixEntities.FOUNDING_TITAN_GRAB)),
                Map.entry("cart", List.of(DannysAot.CART_SHIFTER_TITAN, DannysAot.ATTACK_TITAN_NAPE)),
                Map.entry("ogre", List.of(GaldeLixEntities.OGRE_SHIFTER_TITAN, GaldeLixEntities.OGRE_SHIFTER_TITAN_NAPE)),
                Map.entry("attack_2", List.of(GaldeLixEntities.ATTACK_2_TITAN, GaldeLixEntities.ATTACK_2_TITAN_NAPE, GaldeLixEntities.ATTACK_2_TITAN_EYE, GaldeLixEntities.ATTACK_2_TITAN_GRAB)),
                Map.entry("attack_3", List.of(GaldeLixEntities.ATTACK_3_TITAN, GaldeLixEntities.ATTACK_3_TITAN_NAPE, GaldeLixEntities.ATTACK_3_TITAN_EYE, GaldeLixEntities.ATTACK_3_TITAN_GRAB)),
                Map.entry("attack_4", List.of(GaldeLixEntities.ATTACK_4_TITAN, GaldeLixEntities.ATTACK_4_TITAN_NAPE, GaldeLixEntities.ATTACK_4_TITAN_EYE, GaldeLixEntities.ATTACK_4_TITAN_GRAB)),
                Map.entry("beast_2", List.of(GaldeLixEntities.BEAST_2_TITAN, GaldeLixEntities.BEAST_2_TITAN_NAPE, GaldeLixEntities.BEAST_2_TITAN_EYE, GaldeLixEntities.BEAST_2_TITAN_GRAB)),
                Map.entry("founding_2", List.of(GaldeLixEntities.FOUNDING_2_TITAN, GaldeLixEntities.FOUNDING_2_TITAN_NAPE, GaldeLixEntities.FOUNDING_2_TITAN_EYE, GaldeLixEntities.FOUNDING_2_TITAN_GRAB)),
                Map.entry("warhammer_2", List.of(GaldeLixEntities.WARHAMMER_2_TITAN, GaldeLixEntities.WARHAMMER_2_TITAN_NAPE, GaldeLixEntities.WARHAMMER_2_TITAN_EYE, DannysAot.WARHAMMER_SPIKE)),
                Map.entry("erencolossal", List.of(GaldeLixEntities.EREN_COLOSSAL_TITAN, DannysAot.ATTACK_TITAN_NAPE)),
                Map.entry("armincolossal", List.of(GaldeLixEntities.ARMIN_COLOSSAL_TITAN, DannysAot.ATTACK_TITAN_NAPE)),
                Map.entry("falco_jaw", List.of(GaldeLixEntities.FALCO_JAW_TITAN, DannysAot.ATTACK_TITAN_NAPE)),
                Map.entry("ymirfounding", List.of(GaldeLixEntities.YMIR_FOUNDING_TITAN, GaldeLixEntities.YMIR_FOUNDING_TITAN_NAPE)),
                Map.entry("colossal+form", List.of(GaldeLixEntities.HALF_COLOSSAL_TITAN, DannysAot.ATTACK_TITAN_NAPE)));
        expected.forEach((tag, types) -> {
            // Every entry gets a fresh game, which it stops at the end.
            start();
            class_1646 bystander = villager(game, 4, 0);
            // Only packets recorded after this mark count, so an earlier game's spawn packet
            // cannot satisfy the check.
            int mark = Connection.RECORD.size();
            if (tag.equals("colossal+form")) {
                game.run("/daot shifter set Player colossal");
                assertTrue(game.run("key key.galdelix.falco_jaw_form").contains("Colossal form: Half Colossal"));
            }
            class_1297 titan = shift(game, tag.replace("+form", ""));
            assertNotNull(titan, tag);
            assertEquals(types.getFirst(), titan.method_5864(), tag);
            List<class_1299<?>> around = around(class_1297.class, titan).stream().map(class_1297::method_5864).toList();
            for (class_1299<?> type : types.subList(1, types.size())) assertTrue(around.contains(type), tag + " has " + type);
            // Each titan owns exactly three collision parts.
            assertEquals(3, around.stream().filter(GaldeLixEntities.TITAN_COLLISION_PART::equals).count(), tag);
            // The villager at x 4 starts at 20 health, so any lower value shows the shift's blast
            // reached it.
            assertTrue(bystander.method_6032() < 20.0F, tag + " blast");
            assertTrue(Connection.RECORD.subList(mark, Connection.RECORD.size()).stream().anyMatch(r -> r.type().equals("dannys-aot:titan_spawn")));
            assertTrue(game.player.invisible && game.player.hasStatusEffect(class_1294.field_5905), tag);
            game.stop();
        });
        // The loop stops its last game, so a new one is started for @AfterEach to stop.
        start();
    }

    @Test
    void partsFollowTheWarhammer2AndItsEyeBlinds() {
        start();
        class_3222 bystander = join(game, "Bystander", 12);
        Warhammer2TitanEntity warhammer = (Warhammer2TitanEntity) shift(game, "warhammer_2");
        // Yaw and body yaw 0 at x 3 fix the facing, so after one tick the eye sits 2 ahead on z
        // and the nape 1.5 behind.
        warhammer.method_5808(3, 0, 0, 0, 0);
        warhammer.field_6283 = 0;
        game.run("tick");
        Warhammer2TitanEyeEntity eye = around(Warhammer2TitanEyeEntity.class, warhammer).getFirst();
        Warhammer2TitanNapeEntity nape = around(Warhammer2TitanNapeEntity.class, warhammer).getFirst();
        assertAt(3, 13.5, 2, eye);
        assertAt(3, 13, -1.5, nape);
        // The client lookups by the titan's id must agree with the server positions.
        assertAt(3, 13, -1.5, Warhammer2TitanNapeEntity.getClientInstance(warhammer.method_5628()));
        assertAt(3, 13.5, 2, Warhammer2TitanEyeEntity.getClientInstance(warhammer.method_5628()));

        // The bystander at x 12 is close enough to be blinded by the eye hit.
        assertTrue(game.run("hit " + eye.method_5628()).contains("Hit Warhammer2 Titan eye! Blinding nearby enemies."));
        assertTrue(bystander.hasStatusEffect(class_1294.field_5919));
    }

    @Test
    void theFoundingTitanRendererHoldsItsShiftersNapeAndEyeAtTheModelsBones() {
        start();
        class_3222 other = join(game, "Other", 30);
        other.method_5780("founding");
        ModNetworking.fillStamina(other.method_5667());
        // Two shift calls, the bite and then the transform, as TestPlayers.shift sends them for a
        // player other than the launcher's.
        ModNetworking.handleTitanShift(other, world());
        ModNetworking.handleTitanShift(other, world());
        FoundingTitanEntity founding = (FoundingTitanEntity) shift(game, "founding");
        FoundingTitanEntity othersTitan = (FoundingTitanEntity) other.method_5854();
        int mark = Connection.RECORD.size();
        game.run("tick 10");
        // Two sync packets in 10 ticks means one every 5 ticks, sent for the player's own Founding
        // Titan only.
        assertEquals(2, Connection.RECORD.subList(mark, Connection.RECORD.size()).stream()
                .filter(r -> r.type().equals("galdelix:founding_titan_hitbox_sync")).count(), "one a 5 ticks, none for another's titan");
        assertAt(0, 13.5, -1.5, founding.getFoundingNapeEntity());
        assertAt(0, 14.25, 1.875, founding.getFoundingEyeEntity());
        // The other player's titan keeps its nape at z offset 0, not at the -1.5 that the renderer
        // holds for one's own.
        assertAt(30, 13.5, 0, othersTitan.getFoundingNapeEntity());

        game.player.method_5848();
        game.player.method_5808(100, 0, 0, 0, 0);
        game.run("tick 10");
        // Once the player has dismounted and moved away, the nape falls back to offset 0 like the
        // other player's.
        assertAt(0, 13.5, 0, founding.getFoundingNapeEntity());
    }

    @Test
    void standingOnACollisionPartCarriesThePlayerAndOwnPartsDoNotCollide() {
        start();
        Attack2TitanEntity titan = spawn(game, GaldeLixEntities.ATTACK_2_TITAN.method_5883(world()), 10, 0, 0);
        game.run("tick");
        // The player stands at y 15 on a collision part, 0.5 ahead of the titan along x.
        game.player.method_5808(10.5, 15, 0, 0, 0);
        game.run("tick");
        titan.method_5808(12, 0, 0, 90, 0);
        titan.field_6283 = 90;
        game.run("tick");
        assertEquals(12.0, game.clientPlayer.method_23317(), 1e-6);
        assertEquals(15.0, game.clientPlayer.method_23318(), 1e-6);
        // Turning the titan by 90 degrees moves that 0.5 offset from x onto z, so from x 12 the
        // player ends at (12, 15, 0.5).
        assertEquals(0.5, game.clientPlayer.method_23321(), 1e-6);

        TitanCollisionPartEntity part = around(TitanCollisionPartEntity.class, titan).getFirst();
        class_1646 rider = villager(game, 10, 5);
        class_1646 other = villager(game, 10, 6);
        rider.method_5873(titan, true);
        // Neither the titan nor its rider collides with the titan's own part, while the other
        // villager does.
        assertFalse(titan.method_30949(part) || part.method_30949(titan) || rider.method_30949(part));
        assertTrue(other.method_30949(part));
        titan.method_5768();
        game.run("tick 25");
        // 25 ticks after the titan is killed, none of its collision parts remain.
        assertTrue(around(TitanCollisionPartEntity.class, titan).isEmpty(), "the parts go with their titan");
    }

    @Test
    void wingedFalcoFliesByInputStompsOnlyOnTheGroundAndSeatsAGuest() {
        start();
        class_3222 falcoShifter = join(game, "Falco", 30);
        falcoShifter.method_5780("falco_jaw");
        falcoShifter.method_5780("falco_jaw_wing_form");
        ModNetworking.fillStamina(falcoShifter.method_5667());
        FalcoJawTitanEntity guestFalco = (FalcoJawTitanEntity) shift(game, falcoShifter);
        // Using the Falco while it is still transforming seats no one, and the reply is only
        // checked for that text.
        assertTrue(game.run("useentity " + guestFalco.method_5628()).contains("field_5814"), "no guest while transforming");
        game.run("tick 80");
        game.run("useentity " + guestFalco.method_5628());
        // After the 80 ticks, using the Falco seats the player on a seat entity tied to that
        // Falco.
        FalcoJawPassengerSeatEntity seat = (FalcoJawPassengerSeatEntity) game.player.method_5854();
        assertSame(guestFalco, seat.getFalco());
        game.run("tick");
        assertInstanceOf(FalcoJawPassengerSeatEntity.class, game.clientPlayer.method_5854());
        game.player.method_5848();
        // Dismounting removes the seat and gives the guest the slow falling effect.
        assertTrue(seat.method_31481() && game.player.hasStatusEffect(class_1294.field_5906), "a guest leaving a flier falls slowly");
        game.player.method_5808(0, 0, 0, 0, 0);

        game.run("/daot shifter set Player falco_jaw");
        assertTrue(game.run("key key.galdelix.falco_jaw_form").contains("Falco Jaw form: Bird"));
        FalcoJawTitanEntity falco = (FalcoJawTitanEntity) shift(game, "falco_jaw");
        assertTrue(falco.isFlying());
        game.run("tick 80");
        double y = falco.method_23318();
        // Holding jump for 5 ticks must lift the flier more than a block.
        game.run("hold key.jump");
        game.run("tick 5");
        game.run("release key.jump");
        game.run("tick");
        assertTrue(falco.method_23318() > y + 1.0, "climbs: " + falco.method_23318());
        y = falco.method_23318();
        double z = falco.method_23321();
        game.run("hold key.forward");
        game.run("tick 5");
        game.run("release key.forward");
        // Forward held alone keeps the height exactly and moves it more than a block along z.
        assertEquals(y, falco.method_23318(), 1e-6, "hovers");
        assertTrue(falco.method_23321() > z + 1.0, "flies ahead");

        class_1646 below = villager(game, falco.method_23317() + 2, falco.method_23321());
        // The villager is set level with the Falco and 2 to its side, inside the stomp.
        below.method_5814(below.method_23317(), falco.method_23318(), below.method_23321());
        falco.triggerStompEffects();
        // In flight the stomp does nothing; after setWingedForm(false) the same call deals damage.
        assertEquals(20.0F, below.method_6032(), "no stomp in flight");
        falco.setWingedForm(false);
        falco.triggerStompEffects();
        assertTrue(below.method_6032() < 20.0F);
    }

    @Test
    void everyRegisteredTypeHasARendererWhoseTextureExists() throws IllegalAccessException {
        start();
        List<String> hostTextured = List.of("ogre_shifter_titan", "ogre_shifter_titan_nape", "warhammer_2_titan_nape",
                "warhammer_2_titan_eye", "titan_collision_part");
        int types = 0;
        // Reflection walks every public static field of type class_1299 on GaldeLixEntities, so
        // each type added there is checked without editing this test.
        for (Field field : GaldeLixEntities.class.getFields()) {
            if (!Modifier.isStatic(field.getModifiers()) || field.getType() != class_1299.class) continue;
            class_1299<?> type = (class_1299<?>) field.get(null);
            String path = class_7923.field_41177.method_10221(type).method_12832();
            @SuppressWarnings("unchecked")
            class_897<class_1297> renderer = (class_897<class_1297>) game.client.renderers.get(type);
            assertNotNull(renderer, path);
            class_2960 texture = renderer.method_3931(type.method_5883(game.client.field_1687));
            // These five types use a texture outside the galdelix namespace; every other type must
            // point into galdelix and its file must exist under assets/galdelix.
            if (hostTextured.contains(path)) {
                assertNotEquals("galdelix", texture.namespace, path);
            } else {
                assertEquals("galdelix", texture.namespace, path);
                assertNotNull(getClass().getClassLoader().getResource("assets/galdelix/" + texture.method_12832()), texture.toString());
            }
            types++;
        }
        // The count pins how many types the loop found, so a field that no longer has that type
        // shows up here.
        assertEquals(37, types);
    }
}
