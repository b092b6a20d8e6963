/*
 * Checks the shifter command against a launched game. It runs "set" with a known and an unknown
 * titan type, checks that the player's tags follow the reply, and then asks the server's
 * dispatcher which types it would complete. The game is stopped in the finally block, so a failing
 * assertion still shuts it down.
 */
package net.galdelix.titans.command;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.brigadier.CommandDispatcher;
import java.util.List;
import net.fabricmc.loader.impl.game.Launcher;
import net.minecraft.class_2168;
import org.junit.jupiter.api.Test;

/** Issue 2: Danny's shifter command takes and suggests the titan types ModCommandsMixin adds. */
class DannyShifterCommandTest {

    @Test
    void shifterCommandTakesAndSuggestsTheCustomTypes() {
        Launcher game = Launcher.start(4);
        try {
            assertTrue(game.run("/daot shifter set Player founding").contains("Founding Titan"));
            assertTrue(game.player.method_5752().contains("founding"));
            // An unknown type is answered in red chat and must leave no tag behind, so a refused
            // name never reaches the player's tags.
            assertTrue(game.run("/daot shifter set Player nonsense").contains("[chat red]"));
            assertFalse(game.player.method_5752().contains("nonsense"));

            // Completions come from the server's own dispatcher, parsed with the player's command
            // source and a trailing space, so the list holds the values it offers for the titan
            // argument.
            CommandDispatcher<class_2168> dispatcher = game.server.method_3734().method_9235();
            List<String> suggested = dispatcher.getCompletionSuggestions(
                    dispatcher.parse("daot shifter set Player ", game.player.method_5671())).join().getList();
            // containsAll lets the list hold the base types too; only these added types are
            // required.
            assertTrue(suggested.containsAll(List.of("founding", "cart", "ogre", "attack_2", "attack_3", "attack_4",
                    "beast_2", "founding_2", "warhammer_2", "erencolossal", "armincolossal", "falco_jaw", "ymirfounding")),
                    suggested::toString);
        } finally {
            game.stop();
        }
    }
}
