// Stand-in for daot.ModCommands (host titan mod): "daot shifter set|remove <player> <tag>".
package daot;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import daot.network.ModNetworking;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.CompletableFuture;

import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2172;
import net.minecraft.class_2186;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

public class ModCommands {
    /** Types "daot shifter set" accepts. Not final: other mods replace these sets through accessors. */
    static Set<String> VALID_TYPES = powerTags();
    /** Every tag that marks a player as a shifter. */
    static Set<String> ALL_SHIFTER_TAGS = powerTags();

    private static Set<String> powerTags() {
        Set<String> tags = new LinkedHashSet<>();
        for (TitanPowerType type : TitanPowerType.values()) tags.add(type.getTagName());
        return tags;
    }

    public static void register(CommandDispatcher<class_2168> dispatcher) {
        dispatcher.register(class_2170.method_9247("daot").requires(source -> source.method_9259(2))
                .then(class_2170.method_9247("shifter")
                        .then(class_2170.method_9247("set").then(playerAndTag(true)))
                        .then(class_2170.method_9247("remove").then(playerAndTag(false)))));
    }

    private static RequiredArgumentBuilder<class_2168, ?> playerAndTag(boolean set) {
        return class_2170.method_9244("player", class_2186.method_9305())
                .then(class_2170.method_9244("tag", StringArgumentType.word())
                        .suggests(ModCommands::suggestTitanTypes)
                        .executes(context -> setShifter(context.getSource(), class_2186.method_9315(context, "player"),
                                StringArgumentType.getString(context, "tag"), set)));
    }

    private static int setShifter(class_2168 source, class_3222 player, String tag, boolean set) {
        if (!VALID_TYPES.contains(tag)) {
            source.method_9213(class_2561.method_43470("Unknown titan type: " + tag));
            return 0;
        }
        String name = player.method_5477().getString();
        String titan = getTitanDisplayName(tag);
        TitanPowerType power = TitanPowerType.byTag(tag);
        TitanPowerData data = TitanPowerData.get(player.method_51469());
        if (set) {
            if (power != null) {
                TitanPowerHelper.grantPowerToPlayer(player, power, player.method_51469());
            } else {
                player.method_5780(tag);
                ModNetworking.fillStamina(player.method_5667());
            }
            source.method_9226(() -> class_2561.method_43470(name + " is now the " + titan + " shifter"), true);
        } else {
            if (!player.method_5738(tag)) {
                source.method_9213(class_2561.method_43470(name + " is not the " + titan + " shifter"));
                return 0;
            }
            if (power != null && data.playerHoldsPower(player.method_5667(), power)) data.removePower(player.method_5667());
            source.method_9226(() -> class_2561.method_43470(name + " is no longer the " + titan + " shifter"), true);
        }
        return 1;
    }

    static CompletableFuture<Suggestions> suggestTitanTypes(CommandContext<class_2168> context, SuggestionsBuilder builder) {
        return class_2172.method_9265(VALID_TYPES, builder);
    }

    static String getTitanDisplayName(String type) {
        TitanPowerType power = TitanPowerType.byTag(type);
        return power == null ? type : power.getDisplayName();
    }
}
