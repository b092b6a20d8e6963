/*
 * Adds a playerinfo branch under a caller-supplied root that prints a summary for a named player
 * or, with no argument, for the player running it. showPlayerInfo always prints a title and the
 * profile name. It then adds optional lines for family, active titan, titan kills and titan
 * progression, each only when its service or value is present. Services are looked up through
 * SpringDaoServices, so the command still runs when none of them is registered.
 */
package net.galdelix.titans.command;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import net.minecraft.class_1297;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.galdelix.api.family.FamilyType;
import net.galdelix.api.service.CombatRecordService;
import net.galdelix.api.service.FamilyBonusService;
import net.galdelix.api.service.ProgressionService;
import net.galdelix.api.service.SpringDaoServices;
import net.galdelix.titans.util.TitanUtil;

public class PlayerInfoCommand {

    public static void register(LiteralArgumentBuilder<class_2168> root) {
        root.then(class_2170.method_9247("playerinfo")
                .then(class_2170.method_9244("player", class_2186.method_9305())
                        .executes(context -> {
                            class_3222 player = class_2186.method_9315(context, "player");
                            return showPlayerInfo(context.getSource(), player);
                        }))
                .executes(context -> {
                    // Without the player argument the command falls back to the source's entity; a
                    // console or a non-player entity gets an error and result 0.
                    class_1297 entity = context.getSource().method_9228();
                    if (entity instanceof class_3222 player) {
                        return showPlayerInfo(context.getSource(), player);
                    }
                    context.getSource().method_9213(class_2561.method_43470("Must be run by a player or specify a player"));
                    return 0;
                }));
    }

    private static int showPlayerInfo(class_2168 source, class_3222 player) {
        // When no FamilyBonusService is registered, FamilyBonusService.NONE does the lookup
        // instead.
        FamilyType family = SpringDaoServices.getOrDefault(FamilyBonusService.class, FamilyBonusService.NONE).family(player);

        source.method_45068(class_2561.method_43471("commands.playerinfo.title"));
        source.method_45068(class_2561.method_43469("commands.playerinfo.name", player.method_7334().getName()));

        if (family != FamilyType.NONE) {
            source.method_45068(class_2561.method_43469("commands.playerinfo.family", family.getTranslatedDisplayName()));
        }

        TitanUtil.getActiveTitan(player)
                .ifPresent(titan -> source.method_45068(class_2561.method_43470("Titan: ")
                        .method_10852(class_2561.method_43471(TitanUtil.getTranslationKey(titan)))));

        SpringDaoServices.find(CombatRecordService.class).ifPresent(records ->
                source.method_45068(class_2561.method_43469("commands.playerinfo.kills", records.titanKills(player))));

        SpringDaoServices.find(ProgressionService.class).ifPresent(progression -> {
            // A disabled progression or a negative level ends this block silently, so neither the
            // level line nor the XP line appears.
            if (!progression.isEnabled(player)) {
                return;
            }
            int titanLevel = progression.titanLevel(player);
            if (titanLevel < 0) {
                return;
            }
            source.method_45068(class_2561.method_43469("commands.playerinfo.titan_level", titanLevel));
            int xpNeeded = progression.titanXpForNextLevel(player);
            // The XP line is printed only when a positive amount is needed for the next level; a
            // value of 0 hides it while the level line stays.
            if (xpNeeded > 0) {
                source.method_45068(class_2561.method_43469("commands.playerinfo.xp", progression.currentTitanXp(player), xpNeeded));
            }
        });

        // The result is always 1, whichever optional lines were printed.
        return 1;
    }
}
