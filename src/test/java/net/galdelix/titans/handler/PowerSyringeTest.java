/*
 * Checks syringes whose custom model data selects a titan power. Sneaking and using one on an
 * entity grants that power, or stores it on the titan wheel when a power is already active, while
 * other syringes keep the serum tooltip and injection. hold() gives a syringe and returns the
 * main-hand stack so a test can watch its count. Also checks flash particles around villagers from
 * the powered spawn eggs and the textures the beast and cart titans are drawn with.
 */
package net.galdelix.titans.handler;

import static net.galdelix.titans.TestPlayers.spawn;
import static net.galdelix.titans.TestPlayers.villager;
import static org.junit.jupiter.api.Assertions.*;

import daot.DannysAot;
import daot.SmallTitanEntity;
import java.util.Optional;
import net.fabricmc.loader.impl.game.Launcher;
import net.galdelix.titans.data.TitanStorageData;
import net.galdelix.titans.util.TitanUtil;
import net.minecraft.class_1646;
import net.minecraft.class_1799;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Power syringes, powered-villager particles and the formation renderers. */
class PowerSyringeTest {
    private static final String DANNY_TOOLTIP = "[tooltip] Titan serum: inject a living being to make it a Pure Titan.";
    private Launcher game;

    @BeforeEach
    void start() {
        game = Launcher.start(4);
    }

    @AfterEach
    void stop() {
        // A test holds sneak across several commands, so it is released before the game stops.
        game.run("release key.sneak");
        game.stop();
    }

    private class_1799 hold(int syringeTexture) {
        game.run("give dannys-aot:syringe[custom_model_data=" + syringeTexture + "]");
        // Tests read this stack's count after use, expecting 0 once the syringe is consumed.
        return game.player.method_6047();
    }

    @Test
    void powerSyringeGrantsOrStoresItsPowerAndNamesIt() {
        class_1646 target = villager(game, 2, 0);
        class_1799 frieda = hold(1);
        String tooltip = game.run("tooltip");
        assertTrue(tooltip.endsWith("[tooltip] Titan Power:\n[tooltip] Frieda Titan\n"
                + "[tooltip] Shift-right-click to inherit or store.\n") && !tooltip.contains("serum"), tooltip);
        game.run("hold key.sneak");
        // One tick lets the held sneak take effect before the entity is used.
        game.run("tick");
        assertTrue(game.run("useentity " + target.method_5628()).contains("[chat] You inherited the power of the Frieda Titan."));
        assertEquals(Optional.of("frieda"), TitanUtil.getActiveTitan(game.player));
        assertEquals(0, frieda.count);
        // The villager is not removed, so the power syringe did not also act as serum.
        assertFalse(target.method_31481(), "no serum injected");

        class_1799 fish = hold(20);
        assertTrue(game.run("useentity " + target.method_5628()).contains("[chat] The Fish Titan was stored on your titan wheel."));
        assertTrue(TitanStorageData.hasStoredTitan(game.player, "support_fish"));
        assertEquals(Optional.of("frieda"), TitanUtil.getActiveTitan(game.player));
        assertEquals(0, fish.count);

        // A second Fish syringe is refused and stays in hand with count 1.
        class_1799 again = hold(20);
        assertTrue(game.run("useentity " + target.method_5628()).contains("[action bar] You already hold the Fish Titan."));
        assertEquals(1, again.count);
    }

    @Test
    void otherSyringesKeepDannysTooltipAndInjection() {
        hold(99);
        // Model data 99 matches no variant, so it, like a syringe with no model data, shows the
        // serum tooltip.
        assertTrue(game.run("tooltip").endsWith(DANNY_TOOLTIP + "\n"), "a texture no variant uses carries no power");
        game.run("give dannys-aot:syringe");
        assertTrue(game.run("tooltip").endsWith(DANNY_TOOLTIP + "\n"));

        hold(1);
        class_1646 target = villager(game, 2, 0);
        game.run("useentity " + target.method_5628());
        // Used without sneaking, even the Frieda syringe removes the villager, a pure titan now
        // exists, and no power is granted.
        assertTrue(target.method_31481(), "without sneaking Danny's injection runs");
        assertFalse(game.player.method_51469().method_8390(SmallTitanEntity.class, null, t -> true).isEmpty());
        assertTrue(TitanUtil.getActiveTitan(game.player).isEmpty());
    }

    @Test
    void poweredVillagersGiveOffParticles() {
        game.run("give galdelix:attack_villager_spawn_egg");
        game.run("use 20 -1 0");
        game.run("give galdelix:cart_villager_spawn_egg");
        game.run("use 30 -1 0");
        villager(game, -10, 0);
        String seen = game.run("tick 20");
        // The eggs are used at x 20 and x 30; flash particles are expected at 20.50, the centre of
        // the first villager's block.
        assertTrue(seen.contains("[particles] galdelix:flash x8 at 20.50 "), "two powered villagers, twice: " + seen);
    }

    @Test
    void beastAndCartTitansAreDrawnByTheFormationRenderers() {
        for (var type : new net.minecraft.class_1299<?>[] {DannysAot.BEAST_TITAN, DannysAot.CART_SHIFTER_TITAN}) {
            spawn(game, type.method_5883(game.player.method_51469()), 5, 0, 0);
        }
        game.run("tick");
        String seen = game.run("look");
        for (String path : new String[] {"beast_titan", "cart_shifter_titan"}) {
            String texture = "galdelix:textures/entity/" + path + ".png";
            assertTrue(seen.contains("[texture " + texture + "]"), seen);
            // Each texture must also exist as a resource on the class path, not only be named in
            // the render output.
            assertNotNull(getClass().getClassLoader().getResource("assets/galdelix/textures/entity/" + path + ".png"));
        }
    }
}
