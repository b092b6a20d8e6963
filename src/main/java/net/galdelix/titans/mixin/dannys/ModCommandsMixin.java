/*
 * Extends the titan command's static type and tag sets, its tab suggestions and its display-name
 * lookup with thirteen extra titan keys and three extra form tags. Thirteen injectors at the tail
 * of the static initializer each rebuild VALID_TYPES and ALL_SHIFTER_TAGS as a fresh unmodifiable
 * LinkedHashSet with one more entry appended, and the Falco jaw one also appends the three form
 * tags to the tag set only. Thirteen HEAD injectors on suggestTitanTypes each feed one key into
 * the shared builder. Thirteen cancellable HEAD injectors on getTitanDisplayName each return a
 * fixed name when the type equals their key.
 */
package net.galdelix.titans.mixin.dannys;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import daot.ModCommands;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.CompletableFuture;

import net.minecraft.class_2168;
import net.minecraft.class_2172;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

// Adds extra titan types to the command's accepted types, shifter tags, suggestions
// and display names.
@Mixin(value = ModCommands.class, remap = false)
public abstract class ModCommandsMixin {
    /**
     * Type keys like this one go into both VALID_TYPES and ALL_SHIFTER_TAGS, and the same constant
     * is used for the set entry, the suggestion and the display-name match, so renaming one
     * constant changes all three together.
     */
    @Unique
    private static final String GALDELIX_FOUNDING_TYPE = "founding";

    @Unique
    private static final String GALDELIX_CART_TYPE = "cart";

    @Unique
    private static final String GALDELIX_OGRE_TYPE = "ogre";

    @Unique
    private static final String GALDELIX_ATTACK_2_TYPE = "attack_2";

    @Unique
    private static final String GALDELIX_ATTACK_3_TYPE = "attack_3";

    @Unique
    private static final String GALDELIX_ATTACK_4_TYPE = "attack_4";

    @Unique
    private static final String GALDELIX_BEAST_2_TYPE = "beast_2";

    @Unique
    private static final String GALDELIX_FOUNDING_2_TYPE = "founding_2";

    @Unique
    private static final String GALDELIX_WARHAMMER_2_TYPE = "warhammer_2";

    @Unique
    private static final String GALDELIX_EREN_COLOSSAL_TYPE = "erencolossal";

    @Unique
    private static final String GALDELIX_ARMIN_COLOSSAL_TYPE = "armincolossal";

    @Unique
    private static final String GALDELIX_FALCO_JAW_TYPE = "falco_jaw";

    /**
     * This and the next two constants are form tags, not types: they are appended only to
     * ALL_SHIFTER_TAGS, never suggested and given no display name here.
     */
    @Unique
    private static final String GALDELIX_FALCO_JAW_FORM_TAG = "falco_jaw_wing_form";

    @Unique
    private static final String GALDELIX_HALF_COLOSSAL_FORM_TAG = "half_colossal_form";

    @Unique
    private static final String GALDELIX_SUPPORTER_CAT_BEAST_FORM_TAG = "support_catbeast_real_cat_form";

    /**
     * Declared after the form tags but handled exactly like the other type keys.
     */
    @Unique
    private static final String GALDELIX_YMIR_FOUNDING_TYPE = "ymirfounding";

    @Shadow
    @Final
    @Mutable
    private static Set<String> VALID_TYPES;

    /**
     * Gets the same treatment as VALID_TYPES but receives every type key plus the three form tags,
     * so it ends up with sixteen more entries than the original set, or fewer if any were already
     * present.
     */
    @Shadow
    @Final
    @Mutable
    private static Set<String> ALL_SHIFTER_TAGS;

    /**
     * Runs at the end of the ModCommands static initializer, after the original code has assigned
     * both sets; earlier the fields would still hold null and the copy constructor in the helpers
     * would throw NullPointerException.
     */
    @Inject(method = "<clinit>", at = @At("TAIL"))
    private static void galdelix$addFoundingTitanType(CallbackInfo ci) {
        // Each of the thirteen injectors reassigns the fields independently, so a later one copies
        // the set an earlier one produced; the final sets hold every key whatever the order, but
        // their iteration position follows the order in which the injectors ran.
        VALID_TYPES = galdelix$withFoundingType(VALID_TYPES);
        ALL_SHIFTER_TAGS = galdelix$withFoundingType(ALL_SHIFTER_TAGS);
    }

    @Inject(method = "<clinit>", at = @At("TAIL"))
    private static void galdelix$addCartTitanType(CallbackInfo ci) {
        VALID_TYPES = galdelix$withCartType(VALID_TYPES);
        ALL_SHIFTER_TAGS = galdelix$withCartType(ALL_SHIFTER_TAGS);
    }

    @Inject(method = "<clinit>", at = @At("TAIL"))
    private static void galdelix$addOgreTitanType(CallbackInfo ci) {
        VALID_TYPES = galdelix$withOgreType(VALID_TYPES);
        ALL_SHIFTER_TAGS = galdelix$withOgreType(ALL_SHIFTER_TAGS);
    }

    @Inject(method = "<clinit>", at = @At("TAIL"))
    private static void galdelix$addAttack2TitanType(CallbackInfo ci) {
        VALID_TYPES = galdelix$withAttack2Type(VALID_TYPES);
        ALL_SHIFTER_TAGS = galdelix$withAttack2Type(ALL_SHIFTER_TAGS);
    }

    @Inject(method = "<clinit>", at = @At("TAIL"))
    private static void galdelix$addAttack3TitanType(CallbackInfo ci) {
        VALID_TYPES = galdelix$withAttack3Type(VALID_TYPES);
        ALL_SHIFTER_TAGS = galdelix$withAttack3Type(ALL_SHIFTER_TAGS);
    }

    @Inject(method = "<clinit>", at = @At("TAIL"))
    private static void galdelix$addAttack4TitanType(CallbackInfo ci) {
        VALID_TYPES = galdelix$withAttack4Type(VALID_TYPES);
        ALL_SHIFTER_TAGS = galdelix$withAttack4Type(ALL_SHIFTER_TAGS);
    }

    @Inject(method = "<clinit>", at = @At("TAIL"))
    private static void galdelix$addBeast2TitanType(CallbackInfo ci) {
        VALID_TYPES = galdelix$withBeast2Type(VALID_TYPES);
        ALL_SHIFTER_TAGS = galdelix$withBeast2Type(ALL_SHIFTER_TAGS);
    }

    @Inject(method = "<clinit>", at = @At("TAIL"))
    private static void galdelix$addFounding2TitanType(CallbackInfo ci) {
        VALID_TYPES = galdelix$withFounding2Type(VALID_TYPES);
        ALL_SHIFTER_TAGS = galdelix$withFounding2Type(ALL_SHIFTER_TAGS);
    }

    @Inject(method = "<clinit>", at = @At("TAIL"))
    private static void galdelix$addWarhammer2TitanType(CallbackInfo ci) {
        VALID_TYPES = galdelix$withWarhammer2Type(VALID_TYPES);
        ALL_SHIFTER_TAGS = galdelix$withWarhammer2Type(ALL_SHIFTER_TAGS);
    }

    @Inject(method = "<clinit>", at = @At("TAIL"))
    private static void galdelix$addErenColossalTitanType(CallbackInfo ci) {
        VALID_TYPES = galdelix$withErenColossalType(VALID_TYPES);
        ALL_SHIFTER_TAGS = galdelix$withErenColossalType(ALL_SHIFTER_TAGS);
    }

    @Inject(method = "<clinit>", at = @At("TAIL"))
    private static void galdelix$addArminColossalTitanType(CallbackInfo ci) {
        VALID_TYPES = galdelix$withArminColossalType(VALID_TYPES);
        ALL_SHIFTER_TAGS = galdelix$withArminColossalType(ALL_SHIFTER_TAGS);
    }

    @Inject(method = "<clinit>", at = @At("TAIL"))
    private static void galdelix$addFalcoJawTitanType(CallbackInfo ci) {
        // Worked example: if VALID_TYPES held {attack, beast} before this injector ran, it ends as
        // {attack, beast, falco_jaw}, while ALL_SHIFTER_TAGS gains falco_jaw followed by the three
        // form tags in the order of these lines.
        VALID_TYPES = galdelix$withFalcoJawType(VALID_TYPES);
        ALL_SHIFTER_TAGS = galdelix$withFalcoJawType(ALL_SHIFTER_TAGS);
        // The three form tags are added one helper at a time, so the tag set is copied three extra
        // times here, and only ALL_SHIFTER_TAGS changes in these lines.
        ALL_SHIFTER_TAGS = galdelix$withFalcoJawFormTag(ALL_SHIFTER_TAGS);
        ALL_SHIFTER_TAGS = galdelix$withHalfColossalFormTag(ALL_SHIFTER_TAGS);
        ALL_SHIFTER_TAGS = galdelix$withCatBeastFormTag(ALL_SHIFTER_TAGS);
    }

    @Inject(method = "<clinit>", at = @At("TAIL"))
    private static void galdelix$addYmirFoundingTitanType(CallbackInfo ci) {
        VALID_TYPES = galdelix$withYmirFoundingType(VALID_TYPES);
        ALL_SHIFTER_TAGS = galdelix$withYmirFoundingType(ALL_SHIFTER_TAGS);
    }

    /**
     * Runs before the original suggestion code on the same builder and does not cancel. These
     * entries come first and the original ones still follow. Each name is offered only when it
     * starts with the text already typed.
     */
    @Inject(method = "suggestTitanTypes", at = @At("HEAD"))
    private static void galdelix$suggestFoundingTitan(
        CommandContext<class_2168> context,
        SuggestionsBuilder builder,
        CallbackInfoReturnable<CompletableFuture<Suggestions>> cir
    ) {
        // Set.of builds a new one-element set on every call and nothing is cached, so the only
        // state these injectors share is the builder passed in.
        class_2172.method_9265(Set.of(GALDELIX_FOUNDING_TYPE), builder);
    }

    /**
     * Same shape as the founding injector: the thirteen suggestion injectors differ only in the
     * key they pass, and none of them reads the command context.
     */
    @Inject(method = "suggestTitanTypes", at = @At("HEAD"))
    private static void galdelix$suggestCartTitan(
        CommandContext<class_2168> context,
        SuggestionsBuilder builder,
        CallbackInfoReturnable<CompletableFuture<Suggestions>> cir
    ) {
        class_2172.method_9265(Set.of(GALDELIX_CART_TYPE), builder);
    }

    @Inject(method = "suggestTitanTypes", at = @At("HEAD"))
    private static void galdelix$suggestOgreTitan(
        CommandContext<class_2168> context,
        SuggestionsBuilder builder,
        CallbackInfoReturnable<CompletableFuture<Suggestions>> cir
    ) {
        class_2172.method_9265(Set.of(GALDELIX_OGRE_TYPE), builder);
    }

    @Inject(method = "suggestTitanTypes", at = @At("HEAD"))
    private static void galdelix$suggestAttack2Titan(
        CommandContext<class_2168> context,
        SuggestionsBuilder builder,
        CallbackInfoReturnable<CompletableFuture<Suggestions>> cir
    ) {
        class_2172.method_9265(Set.of(GALDELIX_ATTACK_2_TYPE), builder);
    }

    @Inject(method = "suggestTitanTypes", at = @At("HEAD"))
    private static void galdelix$suggestAttack3Titan(
        CommandContext<class_2168> context,
        SuggestionsBuilder builder,
        CallbackInfoReturnable<CompletableFuture<Suggestions>> cir
    ) {
        class_2172.method_9265(Set.of(GALDELIX_ATTACK_3_TYPE), builder);
    }

    @Inject(method = "suggestTitanTypes", at = @At("HEAD"))
    private static void galdelix$suggestAttack4Titan(
        CommandContext<class_2168> context,
        SuggestionsBuilder builder,
        CallbackInfoReturnable<CompletableFuture<Suggestions>> cir
    ) {
        class_2172.method_9265(Set.of(GALDELIX_ATTACK_4_TYPE), builder);
    }

    @Inject(method = "suggestTitanTypes", at = @At("HEAD"))
    private static void galdelix$suggestBeast2Titan(
        CommandContext<class_2168> context,
        SuggestionsBuilder builder,
        CallbackInfoReturnable<CompletableFuture<Suggestions>> cir
    ) {
        class_2172.method_9265(Set.of(GALDELIX_BEAST_2_TYPE), builder);
    }

    @Inject(method = "suggestTitanTypes", at = @At("HEAD"))
    private static void galdelix$suggestFounding2Titan(
        CommandContext<class_2168> context,
        SuggestionsBuilder builder,
        CallbackInfoReturnable<CompletableFuture<Suggestions>> cir
    ) {
        class_2172.method_9265(Set.of(GALDELIX_FOUNDING_2_TYPE), builder);
    }

    @Inject(method = "suggestTitanTypes", at = @At("HEAD"))
    private static void galdelix$suggestWarhammer2Titan(
        CommandContext<class_2168> context,
        SuggestionsBuilder builder,
        CallbackInfoReturnable<CompletableFuture<Suggestions>> cir
    ) {
        class_2172.method_9265(Set.of(GALDELIX_WARHAMMER_2_TYPE), builder);
    }

    @Inject(method = "suggestTitanTypes", at = @At("HEAD"))
    private static void galdelix$suggestErenColossalTitan(
        CommandContext<class_2168> context,
        SuggestionsBuilder builder,
        CallbackInfoReturnable<CompletableFuture<Suggestions>> cir
    ) {
        class_2172.method_9265(Set.of(GALDELIX_EREN_COLOSSAL_TYPE), builder);
    }

    @Inject(method = "suggestTitanTypes", at = @At("HEAD"))
    private static void galdelix$suggestArminColossalTitan(
        CommandContext<class_2168> context,
        SuggestionsBuilder builder,
        CallbackInfoReturnable<CompletableFuture<Suggestions>> cir
    ) {
        class_2172.method_9265(Set.of(GALDELIX_ARMIN_COLOSSAL_TYPE), builder);
    }

    @Inject(method = "suggestTitanTypes", at = @At("HEAD"))
    private static void galdelix$suggestFalcoJawTitan(
        CommandContext<class_2168> context,
        SuggestionsBuilder builder,
        CallbackInfoReturnable<CompletableFuture<Suggestions>> cir
    ) {
        class_2172.method_9265(Set.of(GALDELIX_FALCO_JAW_TYPE), builder);
    }

    @Inject(method = "suggestTitanTypes", at = @At("HEAD"))
    private static void galdelix$suggestYmirFoundingTitan(
        CommandContext<class_2168> context,
        SuggestionsBuilder builder,
        CallbackInfoReturnable<CompletableFuture<Suggestions>> cir
    ) {
        // A key added to the suggestions but not to the static sets would be offered in tab
        // completion while still missing from VALID_TYPES, so every new key needs a static-init
        // injector, a suggestion injector and a display-name injector.
        class_2172.method_9265(Set.of(GALDELIX_YMIR_FOUNDING_TYPE), builder);
    }

    /**
     * cancellable = true is required for setReturnValue, which Mixin rejects at runtime on a
     * non-cancellable callback.
     */
    @Inject(method = "getTitanDisplayName", at = @At("HEAD"), cancellable = true)
    private static void galdelix$getFoundingTitanDisplayName(
        String type,
        CallbackInfoReturnable<String> cir
    ) {
        // Calling equals on the constant rather than on type means a null type just fails the
        // match and falls through to the original lookup instead of throwing.
        if (GALDELIX_FOUNDING_TYPE.equals(type)) {
            // setReturnValue also cancels the call, so the original getTitanDisplayName body never
            // runs for this key; for example "founding" returns "Founding Titan" at once.
            cir.setReturnValue("Founding Titan");
        }
    }

    /**
     * All thirteen keys are distinct strings, so at most one display-name injector matches a given
     * type and the rest leave the call untouched.
     */
    @Inject(method = "getTitanDisplayName", at = @At("HEAD"), cancellable = true)
    private static void galdelix$getCartTitanDisplayName(
        String type,
        CallbackInfoReturnable<String> cir
    ) {
        if (GALDELIX_CART_TYPE.equals(type)) {
            cir.setReturnValue("Cart Titan");
        }
    }

    @Inject(method = "getTitanDisplayName", at = @At("HEAD"), cancellable = true)
    private static void galdelix$getOgreTitanDisplayName(
        String type,
        CallbackInfoReturnable<String> cir
    ) {
        if (GALDELIX_OGRE_TYPE.equals(type)) {
            cir.setReturnValue("Ogre Titan");
        }
    }

    @Inject(method = "getTitanDisplayName", at = @At("HEAD"), cancellable = true)
    private static void galdelix$getAttack2TitanDisplayName(
        String type,
        CallbackInfoReturnable<String> cir
    ) {
        if (GALDELIX_ATTACK_2_TYPE.equals(type)) {
            // The name is a plain literal string; "attack_2" maps to "Attack Titan 2", with the
            // digit moved to the end.
            cir.setReturnValue("Attack Titan 2");
        }
    }

    @Inject(method = "getTitanDisplayName", at = @At("HEAD"), cancellable = true)
    private static void galdelix$getAttack3TitanDisplayName(
        String type,
        CallbackInfoReturnable<String> cir
    ) {
        if (GALDELIX_ATTACK_3_TYPE.equals(type)) {
            cir.setReturnValue("Attack Titan 3");
        }
    }

    @Inject(method = "getTitanDisplayName", at = @At("HEAD"), cancellable = true)
    private static void galdelix$getAttack4TitanDisplayName(
        String type,
        CallbackInfoReturnable<String> cir
    ) {
        if (GALDELIX_ATTACK_4_TYPE.equals(type)) {
            cir.setReturnValue("Attack Titan 4");
        }
    }

    @Inject(method = "getTitanDisplayName", at = @At("HEAD"), cancellable = true)
    private static void galdelix$getBeast2TitanDisplayName(
        String type,
        CallbackInfoReturnable<String> cir
    ) {
        if (GALDELIX_BEAST_2_TYPE.equals(type)) {
            cir.setReturnValue("Beast Titan 2");
        }
    }

    @Inject(method = "getTitanDisplayName", at = @At("HEAD"), cancellable = true)
    private static void galdelix$getFounding2TitanDisplayName(
        String type,
        CallbackInfoReturnable<String> cir
    ) {
        if (GALDELIX_FOUNDING_2_TYPE.equals(type)) {
            cir.setReturnValue("Founding Titan 2");
        }
    }

    @Inject(method = "getTitanDisplayName", at = @At("HEAD"), cancellable = true)
    private static void galdelix$getWarhammer2TitanDisplayName(
        String type,
        CallbackInfoReturnable<String> cir
    ) {
        if (GALDELIX_WARHAMMER_2_TYPE.equals(type)) {
            cir.setReturnValue("Warhammer Titan 2");
        }
    }

    @Inject(method = "getTitanDisplayName", at = @At("HEAD"), cancellable = true)
    private static void galdelix$getErenColossalTitanDisplayName(
        String type,
        CallbackInfoReturnable<String> cir
    ) {
        if (GALDELIX_EREN_COLOSSAL_TYPE.equals(type)) {
            // "erencolossal" has no underscore, unlike the numbered keys, so only that exact
            // spelling matches.
            cir.setReturnValue("Eren Colossal Titan");
        }
    }

    @Inject(method = "getTitanDisplayName", at = @At("HEAD"), cancellable = true)
    private static void galdelix$getArminColossalTitanDisplayName(
        String type,
        CallbackInfoReturnable<String> cir
    ) {
        if (GALDELIX_ARMIN_COLOSSAL_TYPE.equals(type)) {
            cir.setReturnValue("Armin Colossal Titan");
        }
    }

    @Inject(method = "getTitanDisplayName", at = @At("HEAD"), cancellable = true)
    private static void galdelix$getFalcoJawTitanDisplayName(
        String type,
        CallbackInfoReturnable<String> cir
    ) {
        if (GALDELIX_FALCO_JAW_TYPE.equals(type)) {
            cir.setReturnValue("Falco Jaw Titan");
        }
    }

    @Inject(method = "getTitanDisplayName", at = @At("HEAD"), cancellable = true)
    private static void galdelix$getYmirFoundingTitanDisplayName(
        String type,
        CallbackInfoReturnable<String> cir
    ) {
        if (GALDELIX_YMIR_FOUNDING_TYPE.equals(type)) {
            cir.setReturnValue("Ymir Founding Titan");
        }
    }

    /**
     * Copies the given set into a LinkedHashSet, which keeps its iteration order, and appends the
     * key at the end; if the key is already present, add leaves the set unchanged, so applying the
     * helper twice never duplicates it.
     */
    @Unique
    private static Set<String> galdelix$withFoundingType(Set<String> original) {
        // The original must be non-null, because the copy constructor throws NullPointerException
        // on null.
        LinkedHashSet<String> types = new LinkedHashSet<>(original);
        types.add(GALDELIX_FOUNDING_TYPE);

        // Returns an unmodifiable view over the private copy; no other reference to that copy
        // escapes, so the stored set cannot be altered through the field.
        return Collections.unmodifiableSet(types);
    }

    @Unique
    private static Set<String> galdelix$withCartType(Set<String> original) {
        LinkedHashSet<String> types = new LinkedHashSet<>(original);
        types.add(GALDELIX_CART_TYPE);

        return Collections.unmodifiableSet(types);
    }

    @Unique
    private static Set<String> galdelix$withOgreType(Set<String> original) {
        LinkedHashSet<String> types = new LinkedHashSet<>(original);
        types.add(GALDELIX_OGRE_TYPE);

        return Collections.unmodifiableSet(types);
    }

    @Unique
    private static Set<String> galdelix$withAttack2Type(Set<String> original) {
        LinkedHashSet<String> types = new LinkedHashSet<>(original);
        types.add(GALDELIX_ATTACK_2_TYPE);

        return Collections.unmodifiableSet(types);
    }

    @Unique
    private static Set<String> galdelix$withAttack3Type(Set<String> original) {
        LinkedHashSet<String> types = new LinkedHashSet<>(original);
        types.add(GALDELIX_ATTACK_3_TYPE);

        return Collections.unmodifiableSet(types);
    }

    @Unique
    private static Set<String> galdelix$withAttack4Type(Set<String> original) {
        LinkedHashSet<String> types = new LinkedHashSet<>(original);
        types.add(GALDELIX_ATTACK_4_TYPE);

        return Collections.unmodifiableSet(types);
    }

    @Unique
    private static Set<String> galdelix$withBeast2Type(Set<String> original) {
        LinkedHashSet<String> types = new LinkedHashSet<>(original);
        types.add(GALDELIX_BEAST_2_TYPE);

        return Collections.unmodifiableSet(types);
    }

    @Unique
    private static Set<String> galdelix$withFounding2Type(Set<String> original) {
        LinkedHashSet<String> types = new LinkedHashSet<>(original);
        types.add(GALDELIX_FOUNDING_2_TYPE);

        return Collections.unmodifiableSet(types);
    }

    @Unique
    private static Set<String> galdelix$withWarhammer2Type(Set<String> original) {
        LinkedHashSet<String> types = new LinkedHashSet<>(original);
        types.add(GALDELIX_WARHAMMER_2_TYPE);

        return Collections.unmodifiableSet(types);
    }

    @Unique
    private static Set<String> galdelix$withErenColossalType(Set<String> original) {
        LinkedHashSet<String> types = new LinkedHashSet<>(original);
        types.add(GALDELIX_EREN_COLOSSAL_TYPE);

        return Collections.unmodifiableSet(types);
    }

    @Unique
    private static Set<String> galdelix$withArminColossalType(Set<String> original) {
        LinkedHashSet<String> types = new LinkedHashSet<>(original);
        types.add(GALDELIX_ARMIN_COLOSSAL_TYPE);

        return Collections.unmodifiableSet(types);
    }

    @Unique
    private static Set<String> galdelix$withFalcoJawType(Set<String> original) {
        LinkedHashSet<String> types = new LinkedHashSet<>(original);
        types.add(GALDELIX_FALCO_JAW_TYPE);

        return Collections.unmodifiableSet(types);
    }

    /**
     * Uses the same copy, append and wrap steps as the type helpers, but only ALL_SHIFTER_TAGS is
     * ever passed to it.
     */
    @Unique
    private static Set<String> galdelix$withFalcoJawFormTag(Set<String> original) {
        LinkedHashSet<String> tags = new LinkedHashSet<>(original);
        tags.add(GALDELIX_FALCO_JAW_FORM_TAG);

        return Collections.unmodifiableSet(tags);
    }

    @Unique
    private static Set<String> galdelix$withHalfColossalFormTag(Set<String> original) {
        LinkedHashSet<String> tags = new LinkedHashSet<>(original);
        tags.add(GALDELIX_HALF_COLOSSAL_FORM_TAG);

        return Collections.unmodifiableSet(tags);
    }

    @Unique
    private static Set<String> galdelix$withCatBeastFormTag(Set<String> original) {
        LinkedHashSet<String> tags = new LinkedHashSet<>(original);
        tags.add(GALDELIX_SUPPORTER_CAT_BEAST_FORM_TAG);

        return Collections.unmodifiableSet(tags);
    }

    /**
     * Each helper rebuilds the whole set, so the work at static init grows with the set size times
     * the number of injectors that run.
     */
    @Unique
    private static Set<String> galdelix$withYmirFoundingType(Set<String> original) {
        LinkedHashSet<String> types = new LinkedHashSet<>(original);
        types.add(GALDELIX_YMIR_FOUNDING_TYPE);

        return Collections.unmodifiableSet(types);
    }

}
