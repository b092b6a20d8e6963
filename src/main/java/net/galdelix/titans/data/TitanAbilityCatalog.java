/*
 * Holds a fixed table of titan abilities grouped by ability family. It answers which abilities a
 * titan type has and whether an ability may be moved from one titan to another. abilityFamily is
 * the hub: it maps a titan type to a family name, first through TitanVariantRegistry and then
 * through a built-in table, and skillsFor, find, isCompatible, canAssign and the cross-titan
 * checks all build on it. Same-family transfers are always allowed; cross-family ones are allowed
 * only for the ability ids listed in the CROSS_TITAN sets.
 */
package net.galdelix.titans.data;

import java.util.List;
import java.util.Optional;
import java.util.Set;

import net.minecraft.class_2960;
import net.galdelix.api.registry.TitanVariantRegistry;
import net.galdelix.titans.util.TitanUtil;

public final class TitanAbilityCatalog {
    /**
     * This is the namespace of every icon identifier built by ability(); the icon paths go under
     * textures/gui/.
     */
    private static final String DANNYS_NAMESPACE = "dannys-aot";

    /**
     * Lists the warhammer ability ids that canAssign lets a titan of another known family take;
     * the four sets after it do the same for colossal, female, armored and beast.
     */
    private static final Set<String> CROSS_TITAN_WARHAMMER_ABILITIES = Set.of(
            "piercing_thorns",
            "spike_field",
            "giant_spike"
    );

    private static final Set<String> CROSS_TITAN_COLOSSAL_ABILITIES = Set.of(
            "colossal_steam"
    );

    private static final Set<String> CROSS_TITAN_FEMALE_ABILITIES = Set.of(
            "female_summoning_roar",
            "crystal_cocoon"
    );

    private static final Set<String> CROSS_TITAN_ARMORED_ABILITIES = Set.of(
            "breach",
            "consciousness_transfer"
    );

    private static final Set<String> CROSS_TITAN_BEAST_ABILITIES = Set.of(
            "awaken",
            "stop",
            "continue",
            "regroup",
            "target"
    );

    /**
     * Lists the source families that never lend across families. canAssign checks this only after
     * the same-family test, so a cart ability can still go to another titan of the cart family.
     */
    private static final Set<String> NON_LENDABLE_TITAN_FAMILIES = Set.of(
            "cart",
            "jaw"
    );

    /**
     * The last argument of each entry is the ability's originalSlot. Slots run from 1 to 9 but
     * need not be contiguous, as here with 1, 4, 6, 7 and 9.
     */
    private static final List<Ability> ATTACK = List.of(
            ability("ground_stomp", "Ground Stomp", "ability_titan_ground_stomp.png", 1),
            ability("heavy_punch", "Heavy Punch", "ability_titan_heavy_punch.png", 4),
            textAbility("harden", "Harden", 6),
            ability("grab", "Grab", "ability_titan_grab_female.png", 7),
            ability("berserk", "Berserk", "ability_titan_berserk.png", 9)
    );

    private static final List<Ability> ARMORED = List.of(
            ability("hardened_stomp", "Hardened Stomp", "ability_titan_hardened_stomp.png", 1),
            ability("armored_kick", "Armored Kick", "ability_armored_kick.png", 2),
            ability("armored_heavy", "Heavy Attack", "ability_titan_armored_heavy.png", 3),
            ability("breach", "Breach", "ability_titan_breach.png", 4),
            ability("armor_shatter", "Armor Shatter", "ability_titan_armor_shatter.png", 5),
            ability("toss", "Toss", "ability_titan_toss.png", 6),
            ability("hardened_grab", "Hardened Grab", "ability_titan_titan_hardened_grab.png", 7),
            ability("climb", "Climb", "ability_titan_hardened_fists_tier_1.png", 8),
            ability("consciousness_transfer", "Consciousness Transfer", "ability_titan_consciousness_transfer.png", 9)
    );

    private static final List<Ability> BEAST = List.of(
            ability("scatter_shot", "Scatter Shot", "ability_titan_scatter_shot.png", 1),
            ability("scatter_shot_fire", "Fire Scatter Shot", "ability_titan_scatter_shot_fire.png", 2),
            ability("throw_big", "Boulder Throw", "ability_titan_throw_big.png", 3),
            ability("beast_roar", "Beast Roar", "ability_titan_beast_roar.png", 4),
            ability("awaken", "Awaken", "ability_titan_awaken.png", 5),
            ability("stop", "Stop", "ability_titan_stop.png", 6),
            ability("continue", "Continue", "ability_titan_continue.png", 7),
            ability("regroup", "Regroup", "ability_titan_regroup.png", 8),
            ability("target", "Target", "ability_titan_target.png", 9)
    );

    /**
     * Both cart entries are textAbility ones, so their icon is null.
     */
    private static final List<Ability> CART = List.of(
            textAbility("chomp", "Chomp", 1),
            textAbility("cargo", "Cargo", 2)
    );

    /**
     * Steam is the only colossal ability that can be lent across families, since only its id is in
     * CROSS_TITAN_COLOSSAL_ABILITIES.
     */
    private static final List<Ability> COLOSSAL = List.of(
            ability("colossal_steam", "Steam", "ability_titan_colossal_steam.png", 1),
            ability("colossal_kick", "Colossal Kick", "ability_titan_colossal_kick.png", 2),
            ability("ground_tear", "Ground Tear", "ability_titan_ground_tear.png", 3),
            ability("infernal_heat", "Infernal Heat", "ability_titan_infernal_heat.png", 4)
    );

    private static final List<Ability> FEMALE = List.of(
            ability("female_ground_stomp", "Ground Stomp", "female_ability_titan_ground_stomp.png", 1),
            ability("female_head_kick", "Head Kick", "female_ability_titan_head_kick.png", 2),
            ability("female_summoning_roar", "Summoning Roar", "female_ability_titan_summoning_roar.png", 3),
            ability("female_wire_swing", "Wire Swing", "female_ability_titan_wire_swing.png", 4),
            ability("female_nape_covering", "Nape Covering", "female_abilitiy_titan_nape_covering.png", 5),
            ability("female_nape_hardening", "Nape Hardening", "female_abilitiy_titan_nape_hardening.png", 6),
            ability("female_grab", "Grab", "ability_titan_grab_female.png", 7),
            ability("female_wire_detach", "Wire Detach", "female_ability_titan_wire_detach.png", 8),
            ability("crystal_cocoon", "Crystal Cocoon", "ability_titan_crystal_cocoon.png", 9)
    );

    /**
     * The id chomp also appears in CART. Lookups are scoped by family, so find on a type that
     * resolves to jaw returns this slot-5 entry.
     */
    private static final List<Ability> JAW = List.of(
            ability("pounce", "Pounce", "ability_titan_pounce.png", 1),
            ability("kickback", "Kickback", "ability_titan_kickback.png", 2),
            ability("slash_barrage", "Slash Barrage", "ability_titan_slash_barrage.png", 3),
            ability("jaw_nape_hardening", "Nape Hardening", "ability_titan_jaw_nape_hardening.png", 4),
            ability("chomp", "Chomp", "ability_titan_chomp.png", 5)
    );

    private static final List<Ability> OGRE = List.of(
            textAbility("ogre_kick", "Kick", 1),
            textAbility("ogre_smash", "Smash", 2),
            textAbility("ogre_protect", "Protect", 3),
            textAbility("ogre_yank", "Wire Yank", 4),
            textAbility("ogre_heal", "Heal", 5)
    );

    private static final List<Ability> WARHAMMER = List.of(
            ability("hammer_attack", "Hammer Attack", "ability_titan_hammer_attack.png", 1),
            ability("warhammer_ground_stomp", "Ground Stomp", "ability_titan_ground_stomp_warhammer.png", 2),
            ability("warhammer_ground_smash", "Ground Smash", "ability_titan_ground_smash_warhammer.png", 3),
            ability("piercing_thorns", "Piercing Thorns", "ability_titan_piercing_thorns.png", 4),
            ability("spike_field", "Spike Field", "ability_titan_spike_field.png", 5),
            ability("hardened_block", "Hardened Block", "ability_titan_hardened_block.png", 6),
            ability("control_center", "Control Center", "ability_titan_control_center.png", 7),
            ability("giant_spike", "Giant Spike", "abilities_titan_giant_spike.png", 8),
            ability("summon_hammer", "Summon Hammer", "abilities_titan_summon_hammer.png", 9)
    );

    private TitanAbilityCatalog() {
    }

    /**
     * Maps the family name to its list. An empty family, or any family name the switch doesn't
     * cover (including one returned by the registry), yields an empty immutable list.
     */
    public static List<Ability> skillsFor(String titanType) {
        return switch (abilityFamily(titanType)) {
            case "attack" -> ATTACK;
            case "armored" -> ARMORED;
            case "beast" -> BEAST;
            case "cart" -> CART;
            case "colossal" -> COLOSSAL;
            case "female" -> FEMALE;
            case "jaw" -> JAW;
            case "ogre" -> OGRE;
            case "warhammer" -> WARHAMMER;
            default -> List.of();
        };
    }

    public static Optional<Ability> find(String titanType, String abilityId) {
        // Null or blank ids are rejected before any family lookup. Otherwise the first exact id
        // match wins: find("beast_2", "awaken"), with beast_2 resolved through the table below to
        // beast, returns Awaken with slot 5.
        if (abilityId == null || abilityId.isBlank()) {
            return Optional.empty();
        }
        return skillsFor(titanType).stream()
                .filter(ability -> ability.id().equals(abilityId))
                .findFirst();
    }

    public static String abilityFamily(String titanType) {
        String normalized = TitanUtil.normalizeTitanType(titanType);
        // A registered descriptor takes precedence, so a registry entry can override any name in
        // the built-in table below.
        Optional<TitanVariantRegistry.Descriptor> registered = TitanVariantRegistry.findByCommandName(normalized);
        if (registered.isPresent()) {
            return registered.get().abilityFamily();
        }
        return switch (normalized) {
            case "attack", "attack_2", "attack_3", "attack_4", "founding", "founding_2", "ymirfounding" -> "attack";
            // These four names are their own family; the input is normalized again to produce it.
            case "armored", "cart", "female", "ogre" -> TitanUtil.normalizeTitanType(titanType);
            case "beast", "beast_2" -> "beast";
            case "colossal", "erencolossal", "armincolossal" -> "colossal";
            case "jaw", "falco_jaw" -> "jaw";
            case "warhammer", "warhammer_2" -> "warhammer";
            // The empty string means no family, and every caller in this class treats it as
            // unknown rather than as a family name.
            default -> "";
        };
    }

    public static boolean isCompatible(String sourceTitan, String targetTitan) {
        String sourceFamily = abilityFamily(sourceTitan);
        // The emptiness check stops two unknown types from matching on their shared empty family.
        // Through the built-in table, attack_3 and founding both map to attack and are compatible.
        return !sourceFamily.isEmpty() && sourceFamily.equals(abilityFamily(targetTitan));
    }

    public static boolean canAssign(String sourceTitan, String abilityId, String targetTitan) {
        // Within the same family any ability id is accepted; the id is not looked up.
        if (isCompatible(sourceTitan, targetTitan)) {
            return true;
        }
        if (NON_LENDABLE_TITAN_FAMILIES.contains(abilityFamily(sourceTitan))) {
            return false;
        }
        // Each check tests its own source family, so at most one can match. Warhammer to armored
        // with spike_field passes the warhammer check, while hammer_attack fails all five.
        return isCrossTitanWarhammerAbility(sourceTitan, abilityId, targetTitan)
                || isCrossTitanColossalAbility(sourceTitan, abilityId, targetTitan)
                || isCrossTitanFemaleAbility(sourceTitan, abilityId, targetTitan)
                || isCrossTitanArmoredAbility(sourceTitan, abilityId, targetTitan)
                || isCrossTitanBeastAbility(sourceTitan, abilityId, targetTitan);
    }

    public static boolean isCrossTitanWarhammerAbility(String sourceTitan, String abilityId, String targetTitan) {
        String sourceFamily = abilityFamily(sourceTitan);
        String targetFamily = abilityFamily(targetTitan);
        // The target must have a known family that differs from the source, so two titans that
        // both resolve to warhammer don't count as cross-titan here.
        return "warhammer".equals(sourceFamily)
                && !targetFamily.isEmpty()
                && !sourceFamily.equals(targetFamily)
                && CROSS_TITAN_WARHAMMER_ABILITIES.contains(abilityId);
    }

    public static boolean isCrossTitanColossalAbility(String sourceTitan, String abilityId, String targetTitan) {
        String sourceFamily = abilityFamily(sourceTitan);
        String targetFamily = abilityFamily(targetTitan);
        return "colossal".equals(sourceFamily)
                && !targetFamily.isEmpty()
                && !sourceFamily.equals(targetFamily)
                && CROSS_TITAN_COLOSSAL_ABILITIES.contains(abilityId);
    }

    public static boolean isCrossTitanFemaleAbility(String sourceTitan, String abilityId, String targetTitan) {
        String sourceFamily = abilityFamily(sourceTitan);
        String targetFamily = abilityFamily(targetTitan);
        return "female".equals(sourceFamily)
                && !targetFamily.isEmpty()
                && !sourceFamily.equals(targetFamily)
                && CROSS_TITAN_FEMALE_ABILITIES.contains(abilityId);
    }

    public static boolean isCrossTitanArmoredAbility(String sourceTitan, String abilityId, String targetTitan) {
        String sourceFamily = abilityFamily(sourceTitan);
        String targetFamily = abilityFamily(targetTitan);
        return "armored".equals(sourceFamily)
                && !targetFamily.isEmpty()
                && !sourceFamily.equals(targetFamily)
                && CROSS_TITAN_ARMORED_ABILITIES.contains(abilityId);
    }

    public static boolean isCrossTitanBeastAbility(String sourceTitan, String abilityId, String targetTitan) {
        String sourceFamily = abilityFamily(sourceTitan);
        String targetFamily = abilityFamily(targetTitan);
        // Unlike the other four checks, this one doesn't compare the two families, so it is also
        // true for a beast target with one of the listed ids. canAssign reaches it only after
        // same-family pairs have already returned true.
        return "beast".equals(sourceFamily)
                && !targetFamily.isEmpty()
                && CROSS_TITAN_BEAST_ABILITIES.contains(abilityId);
    }

    private static Ability ability(String id, String name, String iconName, int originalSlot) {
        // The icon is an identifier in DANNYS_NAMESPACE whose path is textures/gui/ plus the given
        // file name, used as written.
        return new Ability(id, name, class_2960.method_60655(DANNYS_NAMESPACE, "textures/gui/" + iconName), originalSlot);
    }

    // Ability without an icon texture, shown by name only
    private static Ability textAbility(String id, String name, int originalSlot) {
        return new Ability(id, name, null, originalSlot);
    }

    /**
     * icon is null for textAbility entries, so code that draws it must handle that; originalSlot
     * is the slot number assigned in the tables above.
     */
    public record Ability(String id, String name, class_2960 icon, int originalSlot) {
    }
}
