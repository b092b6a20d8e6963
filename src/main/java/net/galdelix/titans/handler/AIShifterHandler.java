/*
 * Turns a powered villager into a titan, runs that titan, and ends it. tryBeginTransformation and
 * the scripted entry points choose a power and a variant. transform then spawns the matching daot
 * titan, tags it, sets it up by reflection, and seats the villager inside as an invisible
 * passenger. tickAIShifter, called per mob, steers each tagged titan toward the nearest villager
 * or survival player and strikes at intervals. release, reached from the lifetime check or from
 * discardIfAIShifter, removes the titan and puts its passengers back at the titan's spot, visible
 * again.
 */
package net.galdelix.titans.handler;

import daot.DannysAot;
import daot.TitanPowerData;
import daot.TitanPowerType;

import java.util.List;
import java.util.UUID;

import net.fabricmc.fabric.api.gamerule.v1.GameRuleFactory;
import net.fabricmc.fabric.api.gamerule.v1.GameRuleRegistry;
import net.galdelix.titans.SpringDaoTitansMod;
import net.galdelix.titans.item.PoweredVillagerSpawnItem;
import net.galdelix.titans.util.TitanUtil;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1646;
import net.minecraft.class_1657;
import net.minecraft.class_1928;
import net.minecraft.class_243;
import net.minecraft.class_3218;

/**
 * Powered villagers turn into AI shifters: Danny's titan of their power, tagged for TitanUtil, with the
 * villager hidden inside as its shifter. The titan hunts the humans around it and, after a while, the
 * villager turns back.
 */
public final class AIShifterHandler {
    /**
     * Registered when the class loads and on by default; only tryBeginTransformation checks it.
     */
    public static final class_1928.class_4313<class_1928.class_4310> ALLOW_AI_SHIFTERS =
        GameRuleRegistry.register("allowAIShifters", class_1928.class_5198.field_24094,
            GameRuleFactory.createBooleanRule(true));
    /**
     * Marks a titan run by this handler; tickAIShifter and discardIfAIShifter ignore any entity
     * without it.
     */
    static final String AI_SHIFTER_TAG = "galdelix_ai_shifter";
    /**
     * At 20 ticks a second, this gives 4 seconds of transformation before the titan acts.
     */
    private static final int TRANSFORMATION_TICKS = 80;
    /**
     * Compared with the titan's own age, so a villager-driven titan ends 60 seconds after it
     * spawns.
     */
    private static final int LIFETIME_TICKS = 1200;
    /**
     * A strike lands only on ticks where the age is a multiple of 40, which is every 2 seconds
     * while the target is in reach.
     */
    private static final int ATTACK_INTERVAL = 40;
    /**
     * Horizontal distance only; height differences do not count.
     */
    private static final double REACH = 6.0;

    private AIShifterHandler() {
    }

    /** Loading the class registers the game rule; nothing else needs registering. */
    public static void register() {
    }

    /** A powered villager hit by someone transforms instead of taking the hit (DamageEventMixin). */
    public static boolean tryBeginTransformation(class_1646 villager, class_1282 source, float amount) {
        // Transforms only on the server, only when the attacker is a living entity, and only while
        // the game rule is on.
        if (!(villager.method_37908() instanceof class_3218 world) || !(source.method_5529() instanceof class_1309)
                || !world.method_8450().method_8355(ALLOW_AI_SHIFTERS)) {
            return false;
        }
        // A villager carrying the cart-power tag needs no stored power and becomes the cart titan.
        if (villager.method_5752().contains(PoweredVillagerSpawnItem.CART_POWER_TAG)) {
            return transform(villager, null, "cart");
        }
        // Otherwise the power comes from the world's saved power data, keyed by the villager's
        // UUID; with no power the hit is taken normally.
        TitanPowerType power = TitanPowerData.get(world).getPower(villager.method_5667());
        return power != null && transform(villager, power, power.getTagName());
    }

    /** Scripted transformations need no held power and no game rule; the type must be of the family. */
    public static boolean beginScriptedArmoredTransformation(class_1646 villager, String transformationType) {
        return beginScripted(villager, transformationType, TitanPowerType.ARMORED);
    }

    public static boolean beginScriptedColossalTransformation(class_1646 villager, String colossalType) {
        return beginScripted(villager, colossalType, TitanPowerType.COLOSSAL);
    }

    private static boolean beginScripted(class_1646 villager, String type, TitanPowerType family) {
        String variant = TitanUtil.normalizeTitanType(type);
        // The normalized variant must map to the requested family; for example, an armored variant
        // passed to the colossal entry is refused.
        return TitanUtil.getDannyPowerType(variant).orElse(null) == family && transform(villager, family, variant);
    }

    /** A null power is the cart. The variant tag names the titan, since Danny's entity type only gives the family. */
    private static boolean transform(class_1646 villager, TitanPowerType power, String variant) {
        // Refused off the server, for a dead villager, and for a villager already riding
        // something.
        if (!(villager.method_37908() instanceof class_3218 world) || !villager.method_5805() || villager.method_5765()) {
            return false;
        }
        // Each power picks the daot titan of its family; the variant only goes into a tag. A power
        // with no case gives no titan, and the method returns false.
        class_1299<?> type = power == null ? DannysAot.CART_SHIFTER_TITAN : switch (power) {
            case ATTACK -> TitanUtil.getDannyEntityType("attack_titan");
            case COLOSSAL -> TitanUtil.getDannyEntityType("colossal_titan");
            case ARMORED -> TitanUtil.getDannyEntityType("armored_titan");
            case BEAST -> DannysAot.BEAST_TITAN;
            case FEMALE -> TitanUtil.getDannyEntityType("female_titan");
            case WARHAMMER -> TitanUtil.getDannyEntityType("warhammer_titan");
            case JAW -> TitanUtil.getDannyEntityType("test_shifter_titan");
            default -> null;
        };
        class_1297 titan = type == null ? null : type.method_5883(world);
        if (titan == null) {
            return false;
        }
        titan.method_5808(villager.method_23317(), villager.method_23318(), villager.method_23321(), villager.method_36454(), 0.0F);
        // These tags are the AI marker, the family name when there is a power (for example
        // galdelix_ai_power:ARMORED), and the variant.
        titan.method_5780(AI_SHIFTER_TAG);
        if (power != null) {
            titan.method_5780("galdelix_ai_power:" + power.name());
        }
        titan.method_5780("galdelix_ai_variant:" + variant);
        // If the world refuses the spawn, the method returns before the villager is touched.
        if (!world.method_8649(titan)) {
            return false;
        }
        // Danny's titans share these members by name only (TitanUtil reads getShifterUUID the same way).
        try {
            titan.getClass().getMethod("setTransformationTicks", int.class).invoke(titan, TRANSFORMATION_TICKS);
            titan.getClass().getMethod("setShifterUUID", UUID.class).invoke(titan, villager.method_5667());
            titan.getClass().getMethod("spawnHitboxes").invoke(titan);
        } catch (ReflectiveOperationException exception) {
            // A failure is only logged at debug level; the titan stays in the world and the
            // villager still mounts it without the missing set-up.
            SpringDaoTitansMod.LOGGER.debug("AI shifter titan set-up incomplete: {}", exception.getMessage());
        }
        // The villager is forced to ride the titan, which is how tickAIShifter later finds it as
        // the first passenger; making it invisible hides it inside.
        villager.method_5873(titan, true);
        villager.method_5648(true);
        return true;
    }

    /** The AI shifter's titan (or a titan out of control) walks to the nearest human and strikes it. */
    public static void tickAIShifter(class_1308 mob) {
        // Untagged mobs return at once, so this is cheap to call for every mob.
        if (!mob.method_5752().contains(AI_SHIFTER_TAG) || !(mob.method_37908() instanceof class_3218 world)
                || !mob.method_5805()) {
            return;
        }
        class_1297 shifter = mob.method_31483();
        // An empty titan is released at once, and a titan carrying a villager is released at
        // LIFETIME_TICKS; a titan with any other first passenger keeps running.
        if (shifter == null || shifter instanceof class_1646 && mob.field_6012 >= LIFETIME_TICKS) {
            release(mob);
            return;
        }
        // The titan stays idle until its transformation ticks have passed.
        if (mob.field_6012 < TRANSFORMATION_TICKS) {
            return;
        }
        class_1309 target = null;
        // Searches 24 blocks around the titan's box for living villagers, and for players not in
        // creative or spectator mode, skipping anyone riding this titan; the closest one by
        // squared distance wins.
        for (class_1309 human : world.method_8390(class_1309.class, mob.method_5829().method_1014(24.0),
                e -> e.method_5805() && e.method_5854() != mob
                        && (e instanceof class_1646 || e instanceof class_1657 p && !p.method_7337() && !p.method_7325()))) {
            if (target == null || mob.method_5858(human) < mob.method_5858(target)) {
                target = human;
            }
        }
        if (target == null) {
            return;
        }
        double dx = target.method_23317() - mob.method_23317();
        double dz = target.method_23321() - mob.method_23321();
        double distance = Math.sqrt(dx * dx + dz * dz);
        // atan2(-dx, dz) follows the game's yaw convention: a target due south (+z) gives 0
        // degrees and a target due west (-x) gives 90.
        mob.method_36456((float) Math.toDegrees(Math.atan2(-dx, dz)));
        // Beyond reach the titan moves at 0.3 blocks per tick toward the target; for example, a
        // target 8 blocks east gives a velocity of (0.3, 0, 0). Within reach the velocity is left
        // alone and the titan only strikes.
        if (distance > REACH) {
            mob.method_18799(new class_243(dx / distance * 0.3, 0.0, dz / distance * 0.3));
        } else if (mob.field_6012 % ATTACK_INTERVAL == 0) {
            // Mob-attack damage of 10, charged to the titan.
            target.method_5643(world.method_48963().method_48812(mob), 10.0F);
        }
    }

    /** A killed AI shifter's titan is discarded, and its shifter comes out (AIShifterEntityMixin). */
    public static boolean discardIfAIShifter(class_1297 entity) {
        // Returns true only when the titan was released here, so the caller knows it was handled.
        if (!entity.method_5752().contains(AI_SHIFTER_TAG) || !(entity.method_37908() instanceof class_3218)) {
            return false;
        }
        release(entity);
        return true;
    }

    private static void release(class_1297 titan) {
        // The passengers are copied before discarding, so the loop still has every one of them
        // whatever discarding does to the titan's list.
        List<class_1297> shifters = List.copyOf(titan.method_5685());
        titan.method_31472();
        for (class_1297 shifter : shifters) {
            // Each passenger becomes visible again at the titan's last position and keeps its own
            // yaw.
            shifter.method_5648(false);
            shifter.method_5808(titan.method_23317(), titan.method_23318(), titan.method_23321(), shifter.method_36454(), 0.0F);
        }
    }
}
