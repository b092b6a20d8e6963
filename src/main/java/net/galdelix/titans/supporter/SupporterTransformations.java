/*
 * Registers six supporter titan variants with the shared variant registry, each as a descriptor
 * plus a transformation handler that matches players by a scoreboard tag equal to the variant's
 * tag. Four register overloads funnel into the last one: the class_1299 forms wrap the fixed type
 * in a selector lambda, and the forms without a flag pass supporterOnly as true, so Frieda, which
 * passes false, is the only variant open to every player. A transform selects the entity type,
 * checks access and player state, runs the context's prepare step, spawns and positions the
 * entity, runs the variant's configure callback, hands the Profile values to the finisher and
 * finally calls the entity's onPlayerShift.
 */
package net.galdelix.titans.supporter;

import java.util.function.BiConsumer;
import java.util.function.Function;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1657;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.galdelix.api.SpringDaoApiMod;
import net.galdelix.api.registry.TitanVariantRegistry;
import net.galdelix.api.supporter.SupporterAccess;
import net.galdelix.titans.supporter.entity.FishTitanEntity;
import net.galdelix.titans.supporter.entity.FriedaTitanEntity;
import net.galdelix.titans.supporter.entity.RodReissTitanEntity;
import net.galdelix.titans.supporter.entity.SupporterBeastTitanEntity;
import net.galdelix.titans.supporter.entity.SupporterEntities;
import net.galdelix.titans.supporter.entity.Warhammer3TitanEntity;
import net.galdelix.titans.supporter.entity.WildmuttTitanEntity;

final class SupporterTransformations {
    private SupporterTransformations() {
    }

    static void register() {
        // Frieda is the one variant registered with supporterOnly false, so her descriptor gets an
        // empty group string and her transform skips the supporter check.
        register(
                "frieda",
                "attack",
                "attack",
                "friedatitan",
                "Frieda Titan",
                "FR",
                1,
                SupporterEntities.FRIEDA_TITAN,
                new Profile(10.0D, 20.0f, 2.0D, 1, 100),
                SupporterTransformations::configureFrieda,
                false
        );
        register(
                "support_fish",
                "cart",
                "cart",
                "fishtitan",
                "Fish Titan",
                "FI",
                20,
                SupporterEntities.FISH_TITAN,
                new Profile(6.0D, 10.0f, 1.0D, 0, 100),
                SupporterTransformations::configureFish
        );
        // The selector runs on every transform, so a player carrying the
        // support_catbeast_real_cat_form tag gets the real cat entity type and anyone else gets
        // the regular beast, and changing the tag between shifts changes the form.
        register(
                "support_catbeast",
                "beast",
                "jaw",
                "supporter_beast_titan",
                "Beast Titan",
                "CB",
                23,
                player -> player.method_5752().contains("support_catbeast_real_cat_form")
                        ? SupporterEntities.SUPPORTER_REAL_CAT_BEAST_TITAN
                        : SupporterEntities.SUPPORTER_BEAST_TITAN,
                new Profile(10.0D, 20.0f, 2.0D, 4, 100),
                SupporterTransformations::configureCatBeast
        );
        register(
                "support_warhammer",
                "warhammer",
                "warhammer",
                "warhammer_3_titan",
                "Warhammer Titan 3",
                "W3",
                14,
                SupporterEntities.WARHAMMER_3_TITAN,
                new Profile(8.0D, 18.0f, 1.8D, 5, 100),
                SupporterTransformations::configureWarhammer
        );
        register(
                "support_wildmutt",
                "jaw",
                "jaw",
                "wildmutt",
                "Wildmutt Titan",
                "WM",
                15,
                SupporterEntities.WILDMUTT_TITAN,
                new Profile(6.0D, 10.0f, 1.0D, 0, 100),
                SupporterTransformations::configureWildmutt
        );
        // Rod Reiss has the largest profile: radius 20, damage 30, knockback 3 and 155
        // invisibility ticks, against 100 for the other five.
        register(
                "supporter_rodreiss",
                "jaw",
                "jaw",
                "rodreiss",
                "Rod Reiss Titan",
                "RR",
                22,
                SupporterEntities.ROD_REISS_TITAN,
                new Profile(20.0D, 30.0f, 3.0D, 0, 155),
                SupporterTransformations::configureRodReiss
        );
    }

    /**
     * Fixed-type overload with no flag: wraps the type in a constant selector and falls through to
     * the selector overload, which sets supporterOnly to true.
     */
    private static <T extends class_1297> void register(
            String tag,
            String powerFamily,
            String abilityFamily,
            String entityPath,
            String displayName,
            String shortLabel,
            int syringeTextureId,
            class_1299<T> type,
            Profile profile,
            BiConsumer<T, class_3222> lifecycle
    ) {
        register(tag, powerFamily, abilityFamily, entityPath, displayName, shortLabel, syringeTextureId, player -> type, profile, lifecycle);
    }

    private static <T extends class_1297> void register(
            String tag,
            String powerFamily,
            String abilityFamily,
            String entityPath,
            String displayName,
            String shortLabel,
            int syringeTextureId,
            class_1299<T> type,
            Profile profile,
            BiConsumer<T, class_3222> lifecycle,
            boolean supporterOnly
    ) {
        // Fixed-type overload with an explicit flag, used by Frieda to pass false.
        register(
                tag,
                powerFamily,
                abilityFamily,
                entityPath,
                displayName,
                shortLabel,
                syringeTextureId,
                player -> type,
                profile,
                lifecycle,
                supporterOnly
        );
    }

    private static <T extends class_1297> void register(
            String tag,
            String powerFamily,
            String abilityFamily,
            String entityPath,
            String displayName,
            String shortLabel,
            int syringeTextureId,
            Function<class_3222, class_1299<? extends T>> typeSelector,
            Profile profile,
            BiConsumer<T, class_3222> lifecycle
    ) {
        // Defaults supporterOnly to true for every caller that passes no flag.
        register(tag, powerFamily, abilityFamily, entityPath, displayName, shortLabel, syringeTextureId, typeSelector, profile, lifecycle, true);
    }

    /**
     * Builds the descriptor, whose group is "supporter_titan" for supporter-only variants and
     * empty otherwise, and an anonymous handler that captures the tag, selector, profile,
     * lifecycle and flag.
     */
    private static <T extends class_1297> void register(
            String tag,
            String powerFamily,
            String abilityFamily,
            String entityPath,
            String displayName,
            String shortLabel,
            int syringeTextureId,
            Function<class_3222, class_1299<? extends T>> typeSelector,
            Profile profile,
            BiConsumer<T, class_3222> lifecycle,
            boolean supporterOnly
    ) {
        TitanVariantRegistry.register(
                SpringDaoApiMod.id(tag),
                new TitanVariantRegistry.Descriptor(
                        tag,
                        supporterOnly ? "supporter_titan" : "",
                        supporterOnly,
                        powerFamily,
                        abilityFamily,
                        entityPath,
                        displayName,
                        shortLabel,
                        syringeTextureId
                ),
                new TitanVariantRegistry.TransformationHandler() {
                    @Override
                    public boolean matches(class_3222 player) {
                        // Matches by exact tag, for example only a player tagged "support_fish"
                        // triggers the Fish Titan.
                        return player.method_5752().contains(tag);
                    }

                    @Override
                    public boolean transform(TitanVariantRegistry.TransformationContext context) {
                        // The type is chosen before the access check, but nothing is created until
                        // every check below has passed.
                        class_1299<? extends T> selectedType = typeSelector.apply(context.player());
                        // Every path in this method returns true, including this refusal and the
                        // no-op cases below.
                        if (supporterOnly && !SupporterAccess.canUseSupporterTitan(context.player())) {
                            context.player().method_43502(SupporterAccess.supporterOnlyMessage(), false);
                            return true;
                        }
                        // Nothing happens for a removed or dead player, or one already riding an
                        // entity of the selected type, so repeating the shift while mounted does
                        // not stack a second titan.
                        if (context.player().method_31481()
                                || !context.player().method_5805()
                                || (context.player().method_5854() != null && context.player().method_5854().method_5864() == selectedType)) {
                            return true;
                        }
                        // prepare runs only once all the checks have passed, so refused or skipped
                        // shifts never reach it.
                        context.prepare().run();
                        T titan = selectedType.method_5883(context.level());
                        // Entity creation can yield null, and the player is then told which tag
                        // failed.
                        if (titan == null) {
                            context.player().method_7353(class_2561.method_43470("Could not create " + tag), true);
                            return true;
                        }
                        // The entity takes its position and yaw from the context and its pitch
                        // from the player; yaw is then set again on its own by the next line.
                        titan.method_5808(
                                context.x(),
                                context.y(),
                                context.z(),
                                context.yaw(),
                                context.player().method_36455()
                        );
                        titan.method_36456(context.yaw());
                        // The configure callback adds the entity to the player's level, so it is
                        // already in the world when the finisher and onPlayerShift run.
                        lifecycle.accept(titan, context.player());
                        // Profile fields are passed in declaration order; reordering the record
                        // changes what the finisher receives.
                        context.finisher().finish(
                                titan,
                                profile.explosionRadius(),
                                profile.explosionDamage(),
                                profile.knockback(),
                                profile.soundType(),
                                profile.invisibilityTicks()
                        );
                        completeShift(titan, context.player());
                        return true;
                    }
                }
        );
    }

    /**
     * Each configure method aligns body and head yaw with the entity's yaw, sets 80 transformation
     * ticks, records the player's UUID as shifter, adds the entity to the player's level and only
     * then spawns its hitboxes.
     */
    private static void configureFish(FishTitanEntity titan, class_3222 player) {
        titan.field_6283 = titan.method_36454();
        titan.method_5847(titan.method_36454());
        titan.setTransformationTicks(80);
        titan.method_5875(true);
        titan.setShifterUUID(player.method_5667());
        player.method_51469().method_8649(titan);
        titan.spawnHitboxes();
    }

    private static void configureFrieda(FriedaTitanEntity titan, class_3222 player) {
        titan.field_6283 = titan.method_36454();
        titan.method_5847(titan.method_36454());
        titan.setTransformationTicks(80);
        titan.method_5875(true);
        titan.setShifterUUID(player.method_5667());
        player.method_51469().method_8649(titan);
        titan.spawnHitboxes();
    }

    private static void configureCatBeast(SupporterBeastTitanEntity titan, class_3222 player) {
        titan.field_6283 = titan.method_36454();
        titan.method_5847(titan.method_36454());
        titan.setTransformationTicks(80);
        titan.method_5875(true);
        titan.setShifterUUID(player.method_5667());
        player.method_51469().method_8649(titan);
        titan.spawnHitboxes();
    }

    private static void configureWarhammer(Warhammer3TitanEntity titan, class_3222 player) {
        titan.field_6283 = titan.method_36454();
        titan.method_5847(titan.method_36454());
        titan.setTransformationTicks(80);
        titan.method_5875(true);
        titan.setShifterUUID(player.method_5667());
        player.method_51469().method_8649(titan);
        titan.spawnHitboxes();
        // Warhammer alone also spawns a crystal shell at the titan's current coordinates, owned by
        // the player's UUID.
        titan.spawnCrystalShell(titan.method_23317(), titan.method_23318(), titan.method_23321(), player.method_5667());
    }

    private static void configureWildmutt(WildmuttTitanEntity titan, class_3222 player) {
        titan.field_6283 = titan.method_36454();
        titan.method_5847(titan.method_36454());
        titan.setTransformationTicks(80);
        titan.method_5875(true);
        titan.setShifterUUID(player.method_5667());
        player.method_51469().method_8649(titan);
        titan.spawnHitboxes();
    }

    private static void configureRodReiss(RodReissTitanEntity titan, class_3222 player) {
        titan.field_6283 = titan.method_36454();
        titan.method_5847(titan.method_36454());
        titan.setTransformationTicks(80);
        titan.method_5875(true);
        titan.setShifterUUID(player.method_5667());
        player.method_51469().method_8649(titan);
        titan.spawnHitboxes();
    }

    // Calls the variant's onPlayerShift hook, looked up by name through reflection.
    private static void completeShift(class_1297 titan, class_3222 player) {
        try {
            // getMethod finds only public methods taking exactly class_1657, and an exception
            // thrown inside onPlayerShift arrives wrapped as a ReflectiveOperationException too,
            // so both cases become an IllegalStateException that leaves transform.
            titan.getClass().getMethod("onPlayerShift", class_1657.class).invoke(titan, player);
        } catch (ReflectiveOperationException exception) {
            throw new IllegalStateException("Registered Titan variant cannot complete its shift", exception);
        }
    }

    /**
     * Per-variant impact values forwarded to the finisher: explosion radius and damage, knockback,
     * a sound selector and invisibility ticks.
     */
    private record Profile(
            double explosionRadius,
            float explosionDamage,
            double knockback,
            int soundType,
            int invisibilityTicks
    ) {
    }
}
