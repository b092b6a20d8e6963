/*
 * Checks that abilities lent from other titan families work when bound to slots of the player's
 * Attack Titan, and that Consciousness Transfer both shields the titan and drives a view from
 * inside it. Each test first calls shift(), which starts the game and fills the shared titan field
 * that the other helpers read. use() writes a loadout entry and presses the matching slot key,
 * returning the text that press produced. pureTitanAhead() places targets along the titan's facing
 * so that directional abilities reach them, and stop() ends the game after every test.
 */
package net.galdelix.titans.handler;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import daot.AttackTitanEntity;
import daot.DannysAot;
import daot.ShifterTitanEntity;
import daot.SmallTitanEntity;
import daot.WarhammerSpikeEntity;
import net.fabricmc.loader.impl.game.Launcher;
import net.galdelix.api.service.SpringDaoServices;
import net.galdelix.api.service.ViewSuppressionService;
import net.galdelix.titans.TestPlayers;
import net.galdelix.titans.data.TitanAbilityLoadoutData;
import net.minecraft.class_1282;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_5498;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Lent abilities used from an Attack Titan, Consciousness Transfer and the consciousness view. */
class CrossTitanTest {
    /**
     * HUD line for the vignette texture; whether it appears in key output or in the client's
     * hudLines shows whether the transfer tint is up.
     */
    private static final String TINT = "[texture minecraft:textures/misc/vignette.png]";
    private Launcher game;
    private AttackTitanEntity titan;

    @AfterEach
    void stop() {
        game.stop();
    }

    /** The player shifts into Danny's Attack Titan and waits out the transformation. */
    private void shift() {
        game = Launcher.start(4);
        // Later asserts compare the player's vehicle with this same object, so the cast entity
        // must be the one the player rides.
        titan = (AttackTitanEntity) TestPlayers.shiftIntoAttackTitan(game);
    }

    /** Lends the ability to the Attack Titan's slot and presses that slot's key. */
    private String use(int slot, String source, String ability) {
        // Slot and key share one number, so use(4, ...) binds slot 4 and presses key 4; "attack"
        // makes the Attack Titan the carrier of the lent ability.
        TitanAbilityLoadoutData.assign(game.player, "attack", slot, source, ability);
        return game.run("key " + slot);
    }

    /** A pure titan the given distance ahead of the Attack Titan. */
    private SmallTitanEntity pureTitanAhead(double distance) {
        // Titan position plus the look vector scaled by distance, so with 6.0 the pure titan
        // stands six blocks ahead along the direction the titan faces.
        class_243 at = titan.method_19538().method_1019(titan.method_5720().method_1021(distance));
        return TestPlayers.spawn(game, DannysAot.SMALL_TITAN.method_5883(game.player.method_51469()), at.field_1352, at.field_1351, at.field_1350);
    }

    /**
     * Both ordinary hits and hurtFromNape get the same kind of source, so only the hit path
     * differs between the checks.
     */
    private class_1282 hit() {
        return game.player.method_51469().method_48963().method_48830();
    }

    @Test
    void warhammerSpikeRisesAheadOfTheCarryingTitan() {
        shift();
        SmallTitanEntity pure = pureTitanAhead(6.0);
        use(4, "warhammer", "piercing_thorns");
        game.run("tick");
        // After one tick exactly one spike exists, the pure titan six blocks ahead has lost
        // exactly 15 health, and the carrying titan keeps full health.
        assertEquals(1, game.player.method_51469().method_8390(WarhammerSpikeEntity.class, null, s -> true).size());
        assertEquals(pure.method_6063() - 15.0F, pure.method_6032());
        assertEquals(titan.method_6063(), titan.method_6032());
    }

    @Test
    void colossalSteamScaldsAndBlowsAwayAllButTheTitanAndItsRider() {
        shift();
        SmallTitanEntity pure = pureTitanAhead(8.0);
        // Squared distance is taken before the steam, so the later comparison proves the target
        // was pushed away and not only damaged.
        double before = pure.method_19538().method_1025(titan.method_19538());
        use(1, "colossal", "colossal_steam");
        game.run("tick 30");
        assertTrue(pure.method_6032() < pure.method_6063());
        assertTrue(pure.method_19538().method_1025(titan.method_19538()) > before);
        // Neither the titan nor the player riding it may lose any health.
        assertEquals(titan.method_6063(), titan.method_6032());
        assertEquals(game.player.method_6063(), game.player.method_6032());
    }

    @Test
    void femaleRoarSummonsAndCrystalCocoonShieldsUntilBroken() {
        shift();
        SmallTitanEntity pure = pureTitanAhead(40.0);
        assertTrue(use(3, "female", "female_summoning_roar").contains("Summoning Roar: 1 titans answer."));
        // A squared distance of 16 means the pure titan placed 40 blocks out now stands 4 blocks
        // from the Attack Titan.
        assertEquals(16.0, pure.method_19538().method_1025(titan.method_19538()), 1.0E-6);
        assertTrue(use(9, "female", "crystal_cocoon").contains("Crystal Cocoon formed."));
        // While the cocoon stands, an ordinary hit returns false and a nape hit leaves health
        // full; after 20 ticks a second press of key 9 breaks it and hits land again.
        assertFalse(titan.method_5643(hit(), 30.0F));
        titan.hurtFromNape(hit(), 30.0F);
        assertEquals(titan.method_6063(), titan.method_6032());
        game.run("tick 20");
        assertTrue(game.run("key 9").contains("Crystal Cocoon broken."));
        assertTrue(titan.method_5643(hit(), 30.0F));
    }

    @Test
    void armoredBreachChargesThroughWhatStandsAhead() {
        shift();
        SmallTitanEntity pure = pureTitanAhead(5.0);
        // The assert expects the charge to carry the titan more than 5 blocks in the positive z
        // direction, through the pure titan 5 blocks ahead, which loses 20 health.
        double start = titan.method_23321();
        use(4, "armored", "breach");
        game.run("tick 10");
        assertEquals(pure.method_6063() - 20.0F, pure.method_6032());
        assertTrue(titan.method_23321() > start + 5.0);
        assertSame(titan, game.player.method_5854());
    }

    @Test
    void beastOrdersAwakenAndRegroupPureTitans() {
        shift();
        SmallTitanEntity pure = pureTitanAhead(20.0);
        // Awaken reports the one pure titan 20 blocks ahead; regroup then moves it onto the
        // player's exact position.
        assertTrue(use(5, "beast", "awaken").contains("Awakened 1 pure titans."));
        use(8, "beast", "regroup");
        assertEquals(game.player.method_19538(), pure.method_19538());
    }

    @Test
    void consciousnessTransferShieldsTheTitanAndKeepsTheShifterIn() {
        shift();
        String on = use(9, "armored", "consciousness_transfer");
        // The output is passed as the failure message so that a failing check prints everything
        // the key press showed.
        assertTrue(on.contains("Consciousness Transfer enabled.") && on.contains(TINT), on);
        assertFalse(titan.method_5643(hit(), 30.0F));
        titan.hurtFromNape(hit(), 30.0F);
        assertEquals(titan.method_6063(), titan.method_6032());
        // The shift key is refused while the transfer is on, and 30 ticks later the player still
        // rides the same titan.
        assertTrue(game.run("key key.dannys-aot.shift").contains("Consciousness Transfer must be disabled first."));
        game.run("tick 30");
        assertSame(titan, game.player.method_5854());
        String off = game.run("key 9");
        // Disabling removes the tint from the client HUD lines and lets hits land on the titan
        // again.
        assertTrue(off.contains("Consciousness Transfer disabled.") && !game.client.hudLines.contains(TINT), off);
        assertTrue(titan.method_5643(hit(), 30.0F));
    }

    @Test
    void consciousnessViewLooksOutOfTheTitanWhileTheTransferLasts() {
        shift();
        // The camera, the client copy of the titan (looked up by the server entity's id) and the
        // suppression service are fetched once and checked at each stage.
        var camera = game.client.field_1773.method_19418();
        var clientTitan = (ShifterTitanEntity) game.client.field_1687.method_8469(titan.method_5628());
        var suppression = SpringDaoServices.find(ViewSuppressionService.class).orElseThrow();
        // Without the transfer, V leaves the camera at the player's own eye position.
        game.run("key V");
        assertEquals(game.clientPlayer.method_5836(1.0F), camera.method_19326());
        use(9, "armored", "consciousness_transfer");
        assertTrue(game.run("key V").contains("Consciousness View"));
        assertEquals(clientTitan.method_5836(1.0F), camera.method_19326());
        // Inside the view the hands are not drawn, the client titan reports dismounting and the
        // medical trauma overlay is suppressed.
        assertFalse(game.client.field_1773.handsDrawn);
        assertTrue(clientTitan.isDismounting());
        assertTrue(suppression.isSuppressed(game.clientPlayer, ViewSuppressionService.Overlay.MEDICAL_TRAUMA));
        // One tick in third person makes the renderer record the muscles texture among its feature
        // textures.
        game.client.field_1690.perspective = class_5498.THIRD_PERSON_BACK;
        game.run("tick");
        assertTrue(game.client.field_1773.featureTextures.contains(
                class_2960.method_60655("galdelix", "textures/entity/consciousness_muscles.png")));
        // The perspective is switched back before V turns the view off, after which the camera
        // returns to the player and hands and overlay come back.
        game.client.field_1690.perspective = class_5498.field_26664;
        game.run("key V");
        assertEquals(game.clientPlayer.method_5836(1.0F), camera.method_19326());
        assertTrue(game.client.field_1773.handsDrawn);
        assertFalse(suppression.isSuppressed(game.clientPlayer, ViewSuppressionService.Overlay.MEDICAL_TRAUMA));
        // Entering the view again and then leaving the titan directly ends it within two ticks:
        // hands are drawn, dismounting clears and the tint is gone.
        game.run("key V");
        game.player.method_5848();
        String left = game.run("tick 2");
        assertTrue(game.client.field_1773.handsDrawn && !clientTitan.isDismounting(), left);
        assertFalse(game.client.hudLines.contains(TINT));
    }
}
