/*
 * Registers the daot shifter add command, which takes a set of player targets and a titan name and
 * puts that titan into each target's stored titans. The titan argument is suggested from
 * TitanUtil.titanPowerTypes(), then normalized and checked against the known powers before
 * anything is stored. addStoredTitan counts only the targets that did not already hold the titan,
 * passes that count to sendResult for the message, and returns it as the command result.
 */
package net.galdelix.titans.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Collection;

import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2172;
import net.minecraft.class_2186;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.galdelix.titans.data.TitanStorageData;
import net.galdelix.titans.util.TitanUtil;

public final class DaotShifterAddCommand {
    private DaotShifterAddCommand() {
    }

    public static void register(CommandDispatcher<class_2168> dispatcher) {
        dispatcher.register(class_2170.method_9247("daot")
                .then(class_2170.method_9247("shifter")
                        .requires(source -> source.method_9259(2))
                        .then(class_2170.method_9247("add")
                                .then(class_2170.method_9244("targets", class_2186.method_9308())
                                        .then(class_2170.method_9244("titan", StringArgumentType.word())
                                                .suggests((context, builder) ->
                                                        class_2172.method_9265(TitanUtil.titanPowerTypes(), builder)
                                                )
                                                .executes(DaotShifterAddCommand::addStoredTitan))))));
    }

    private static int addStoredTitan(CommandContext<class_2168> context) throws CommandSyntaxException {
        Collection<class_3222> targets = class_2186.method_9312(context, "targets");
        // Both the known-type check and the storage calls use this normalized form, not the raw
        // argument.
        String titan = TitanUtil.normalizeTitanType(StringArgumentType.getString(context, "titan"));
        if (!TitanUtil.isKnownTitanPower(titan)) {
            context.getSource().method_9213(class_2561.method_43470("Unknown titan type: " + titan));
            // Returning 0 reports that nothing was done; no target is touched when the type is
            // unknown.
            return 0;
        }

        int added = 0;
        for (class_3222 target : targets) {
            // This is read before the add: once addStoredTitan runs, hasStoredTitan would be true
            // for every target and added would never grow. The add still runs for targets that
            // already hold the titan, so handling a duplicate is left to TitanStorageData.
            boolean alreadyStored = TitanStorageData.hasStoredTitan(target, titan);
            TitanStorageData.addStoredTitan(target, titan);
            if (!alreadyStored) {
                added++;
            }
        }
        sendResult(context.getSource(), targets, titan, added);
        return added;
    }

    private static void sendResult(class_2168 source, Collection<class_3222> targets, String titan, int added) {
        class_2561 titanName = class_2561.method_43471(TitanUtil.getTranslationKey(titan));
        // Exactly one target gets a personal message; any other count, including zero, falls
        // through to the summary.
        if (targets.size() == 1) {
            class_3222 target = targets.iterator().next();
            if (added == 1) {
                source.method_9226(() -> class_2561.method_43470("Added ")
                        .method_10852(titanName)
                        .method_27693(" to " + target.method_5477().getString() + "'s titan wheel."), true);
            } else {
                source.method_9226(() -> class_2561.method_43470(target.method_5477().getString() + " already has ")
                        .method_10852(titanName)
                        .method_27693(" stored."), false);
            }
            return;
        }

        // This assumes each target is counted at most once: with 5 targets and 3 newly added, the
        // line reads "Added <titan> to 3 titan wheel(s); 2 already stored."
        int alreadyStored = targets.size() - added;
        source.method_9226(() -> class_2561.method_43470("Added ")
                .method_10852(titanName)
                .method_27693(" to " + added + " titan wheel(s); " + alreadyStored + " already stored."), true);
    }
}
