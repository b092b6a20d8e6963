/*
 * Checks the maximum stamina and regeneration given to shifter tags, and how a progression service
 * rescales costs, maximum and shift thresholds. stamina() reads the server's per-player stamina
 * map through an accessor keyed by the player's UUID. ProgressionService is registered globally,
 * so stop() puts back ProgressionService.NONE before ending the game, or the scaling would carry
 * into later tests.
 */
package net.galdelix.titans.handler;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import daot.network.ModNetworking;
import java.lang.reflect.Proxy;
import java.util.UUID;
import net.fabricmc.loader.impl.game.Launcher;
import net.galdelix.api.service.ProgressionService;
import net.galdelix.api.service.SpringDaoServices;
import net.galdelix.titans.mixin.dannys.ModNetworkingAccessor;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Danny's stamina for custom and registered titan tags, and its progression scaling. */
class ShifterStaminaTest {
    private Launcher game;

    @AfterEach
    void stop() {
        SpringDaoServices.register(ProgressionService.class, ProgressionService.NONE);
        game.stop();
    }

    private UUID id() {
        return game.player.method_5667();
    }

    private float stamina() {
        return ModNetworkingAccessor.galdelix$getPlayerStamina().get(id());
    }

    @Test
    void customAndRegisteredTagsGetTheirFamilysStamina() {
        game = Launcher.start(4);
        game.run("/daot shifter set Player colossal");
        game.run("/daot shifter set Player armincolossal");
        game.run("tick");
        // After setting colossal and then armincolossal, the plain colossal tag is gone and the
        // maximum is the colossal family's 3000.
        assertFalse(game.player.method_5752().contains("colossal"));
        assertEquals(3000.0F, ModNetworking.getMaxStaminaForPlayer(game.player));
        game.player.method_5738("armincolossal");
        game.player.method_5780("support_catbeast");
        // Replacing the tag by hand with support_catbeast gives a maximum of 2000.
        assertEquals(2000.0F, ModNetworking.getMaxStaminaForPlayer(game.player));
        ModNetworking.drainStamina(id(), 100.0F);
        game.run("tick 10");
        // Drained from 2000 to 1900, ten ticks regenerate about 7.14, roughly 0.714 per tick.
        assertEquals(1900.0F + 7.14F, stamina(), 0.01F);
    }

    @Test
    void progressionScalesDrainMaximumAndShiftThresholds() {
        // Costs halved, regeneration doubled, maximum ×1.5, shift thresholds and costs +30 points.
        SpringDaoServices.register(ProgressionService.class, (ProgressionService) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[] {ProgressionService.class}, (proxy, method, args) ->
                        switch (method.getName()) {
                            case "isEnabled" -> true;
                            case "shifterStateAndActionCostMultiplier" -> 0.5D;
                            case "shifterRegenerationMultiplier" -> 2.0D;
                            case "shifterMaximumStaminaMultiplier" -> 1.5D;
                            case "shifterTransformationPercentagePointAdjustment" -> 30.0D;
                            default -> method.invoke(ProgressionService.NONE, args);
                        }));
        // The game starts after registration so the shift below already uses the scaled service.
        game = Launcher.start(4);
        game.run("/daot shifter set Player attack");
        // With the 1.5 maximum multiplier, full stamina is 3000; draining 1600 at half cost
        // removes 800, leaving 2200.
        assertEquals(3000.0F, stamina());
        ModNetworking.drainStamina(id(), 1600.0F);
        assertEquals(2200.0F, stamina());
        // 2200 of 3000 is about 73 %, which the raised shift threshold refuses.
        assertTrue(game.run("key key.dannys-aot.shift").contains("Not enough stamina to shift."));
        ModNetworking.fillStamina(id());
        String bite = game.run("key key.dannys-aot.shift");
        assertTrue(bite.contains("You bite your hand."), bite);
        // After a full refill the shift leaves about 1500, half of the 3000 maximum.
        assertEquals(1500.0F, stamina(), 1.0F);
    }
}
