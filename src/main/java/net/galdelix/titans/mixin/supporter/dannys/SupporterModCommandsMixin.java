/*
 * Extends the titan type handling in ModCommands with variants from TitanVariantRegistry.
 * Suggestions gain each registered variant's command name. Display-name lookups return the
 * registry's display name whenever the type matches a registered command name.
 */
package net.galdelix.titans.mixin.supporter.dannys;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import daot.ModCommands;

import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.minecraft.class_2168;
import net.minecraft.class_2172;
import net.galdelix.api.registry.TitanVariantRegistry;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = ModCommands.class, remap = false)
public abstract class SupporterModCommandsMixin {
    /**
     * Runs at the head without cancelling. Registry names go into the same builder first, and the
     * original method then adds its own suggestions and returns the result.
     */
    @Inject(method = "suggestTitanTypes", at = @At("HEAD"))
    private static void galdelix_titans$suggestVariants(CommandContext<class_2168> context,
                                                          SuggestionsBuilder builder,
                                                          CallbackInfoReturnable<CompletableFuture<Suggestions>> cir) {
        TitanVariantRegistry.entries()
                .forEach(entry -> class_2172.method_9265(List.of(entry.getValue().commandName()), builder));
    }

    /**
     * Only a type found in the registry sets the return value, which cancels the original lookup.
     * Any other type falls through to the original method unchanged.
     */
    @Inject(method = "getTitanDisplayName", at = @At("HEAD"), cancellable = true)
    private static void galdelix_titans$displayName(String type, CallbackInfoReturnable<String> cir) {
        TitanVariantRegistry.findByCommandName(type)
                .ifPresent(descriptor -> cir.setReturnValue(descriptor.displayName()));
    }
}
