/*
 * Central lookups for titan powers: it lists the built-in and registry-added power types, reads a
 * player's active power from tags, classifies entities as titans, countable bodies or parts, and
 * works out which power an entity carries. Power strings are passed through normalizeTitanType,
 * which folds case, surrounding whitespace and the old Frieda names before comparison. Entity
 * power resolution tries player tags and Danny's saved data, then villager data, then AI variant
 * tags, then the entity-path table or registry descriptors, and finally AI power tags. Two family
 * switches map variants to absorption lists and to Danny's TitanPowerType.
 */
package net.galdelix.titans.util;

import daot.AttackTitanEyeEntity;
import daot.AttackTitanGrabEntity;
import daot.AttackTitanNapeEntity;
import daot.TitanPowerData;
import daot.TitanPowerType;
import daot.WarhammerTitanEyeEntity;
import daot.WarhammerTitanNapeEntity;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1646;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_7923;
import net.galdelix.api.registry.TitanVariantRegistry;

public final class TitanUtil {

    /**
     * Absorption lists are shared per family, and the attack list also holds frieda, so any
     * attack-family power gets frieda among its variants.
     */
    private static final List<String> ATTACK_VARIANTS = List.of("attack", "attack_2", "attack_3", "attack_4", "frieda");
    private static final List<String> COLOSSAL_VARIANTS = List.of("colossal", "erencolossal", "armincolossal");
    private static final List<String> BEAST_VARIANTS = List.of("beast", "beast_2");
    private static final List<String> WARHAMMER_VARIANTS = List.of("warhammer", "warhammer_2");
    private static final List<String> JAW_VARIANTS = List.of("jaw", "falco_jaw");
    private static final List<String> FOUNDING_VARIANTS = List.of("founding", "founding_2", "ymirfounding");

    /**
     * The order matters: getActiveTitan returns the first listed type a player carries, so base
     * types are found before their numbered variants.
     */
    private static final List<String> BUILT_IN_TITAN_POWER_TYPES = List.of(
            "attack", "colossal", "armored", "beast", "female", "warhammer", "jaw", "founding",
            "cart", "ogre",
            "attack_2", "attack_3", "attack_4",
            "beast_2", "founding_2", "warhammer_2",
            "erencolossal", "armincolossal", "falco_jaw", "ymirfounding"
    );

    /**
     * Danny's aliases count as holding a power in hasTitanPower, but they are not in the built-in
     * type list that getActiveTitan scans.
     */
    private static final Set<String> DANNY_TITAN_POWER_ALIASES = Set.of(
            "founder", "triple_t", "ogre_shifter", "cart_shifter"
    );

    private static final String AI_POWER_PREFIX = "galdelix_ai_power:";
    private static final String AI_VARIANT_PREFIX = "galdelix_ai_variant:";
    private static final String AI_SHIFTER_TAG = "galdelix_ai_shifter";

    /**
     * Maps registry entity paths to power names; several paths differ from their power, for
     * example test_shifter_titan gives jaw and halfcolossal gives colossal.
     */
    private static final Map<String, String> ENTITY_PATH_TO_POWER = Map.ofEntries(
        Map.entry("attack_titan", "attack"),
        Map.entry("colossal_titan", "colossal"),
        Map.entry("armored_titan", "armored"),
        Map.entry("beast_titan", "beast"),
        Map.entry("female_titan", "female"),
        Map.entry("warhammer_titan", "warhammer"),
        Map.entry("test_shifter_titan", "jaw"),
        Map.entry("cart_shifter_titan", "cart"),
        Map.entry("ogre_shifter_titan", "ogre"),
        Map.entry("founding_titan", "founding"),
        Map.entry("attack_2_titan", "attack_2"),
        Map.entry("attack_3_titan", "attack_3"),
        Map.entry("attack_4_titan", "attack_4"),
        Map.entry("beast_2_titan", "beast_2"),
        Map.entry("founding_2_titan", "founding_2"),
        Map.entry("warhammer_2_titan", "warhammer_2"),
        Map.entry("erencolossal_titan", "erencolossal"),
        Map.entry("armincolossal_titan", "armincolossal"),
        Map.entry("falcojaw", "falco_jaw"),
        Map.entry("ymirfounding", "ymirfounding"),
        Map.entry("halfcolossal", "colossal")
    );

    /**
     * Rebuilt on every call from the built-ins plus each registry descriptor's command name, so
     * variants registered later are included; the returned list is immutable.
     */
    public static List<String> titanPowerTypes() {
        ArrayList<String> types = new ArrayList<>(BUILT_IN_TITAN_POWER_TYPES);
        TitanVariantRegistry.entries()
                .forEach(entry -> types.add(entry.getValue().commandName()));
        return List.copyOf(types);
    }

    public static Set<String> titanPowerTags() {
        return Set.copyOf(titanPowerTypes());
    }

    public static boolean hasTitanPower(class_1657 player) {
        // titanPowerTags() is rebuilt for each tag tested, so the cost grows with the number of
        // tags times the number of power types.
        return player.method_5752().stream()
                .anyMatch(tag -> titanPowerTags().contains(tag)
                        || DANNY_TITAN_POWER_ALIASES.contains(tag));
    }

    private TitanUtil() {
    }

    /**
     * Decides by three checks in order: a short list of class-name fragments, then any class name
     * containing "Titan" except the listed helper and part fragments, then registry ids in Danny's
     * namespaces that mention titan but not beard, tropical or eye.
     */
    public static boolean isTitan(class_1309 entity) {
        String entityId = class_7923.field_41177.method_10221(entity.method_5864()).toString();
        String className = entity.getClass().getName();

        String[] pureTitans = {
                "ConnieFatherEntity",
                "SkeletonTitanEntity",
                "TestShifterTitanEntity",
                "TripleTTitanEntity"
        };

        for (String pureTitan : pureTitans) {
            if (className.contains(pureTitan)) {
                return true;
            }
        }

        // For example, a class named AttackTitanEntity returns true here, while
        // AttackTitanNapeEntity is excluded by "TitanNape" and goes on to the id check, which can
        // still accept it; isCountableTitan filters out such parts.
        if (className.contains("Titan") &&
                !className.contains("TitanPower") &&
                !className.contains("TitanShift") &&
                !className.contains("TitanBone") &&
                !className.contains("TitanModel") &&
                !className.contains("TitanRenderer") &&
                !className.contains("TitanEye") &&
                !className.contains("TitanBeardEye") &&
                !className.contains("TitanTropicalEye") &&
                !className.contains("TitanParticle") &&
                !className.contains("TitanAttackSound") &&
                !className.contains("TitanDamageSource") &&
                !className.contains("TitanNape") &&
                !className.contains("TitanGrab")) {
            return true;
        }

        if ((entityId.contains("daot:") ||
                entityId.contains("dannys-aot:") ||
                entityId.contains("dannys_aot:")) &&
            (entityId.contains("titan") || entityId.contains("Titan"))) {

            if (entityId.contains("beard") ||
                    entityId.contains("tropical") ||
                    entityId.contains("eye")) {
                return false;
            }

            return true;
        }

        return false;
    }

    /**
     * True for a titan body, excluding part entities such as napes, eyes, grabs,
     * legs, hands and dummies.
     */
    public static boolean isCountableTitan(class_1309 entity) {
        // A part is excluded if either its class simple-name suffix or its registry path marks it;
        // for example, a path "beast_titan_nape" ends with "_nape" and is rejected.
        if (!isTitan(entity)) return false;
        String simpleName = entity.getClass().getSimpleName();
        if (simpleName.endsWith("NapeEntity") || simpleName.endsWith("EyeEntity")
                || simpleName.endsWith("GrabEntity") || simpleName.endsWith("LegEntity")
                || simpleName.endsWith("HandEntity") || simpleName.endsWith("DummyEntity")) {
            return false;
        }
        String entityPath = class_7923.field_41177.method_10221(entity.method_5864()).method_12832();
        return !(entityPath.endsWith("_nape") || entityPath.endsWith("_eye")
                || entityPath.endsWith("_grab") || entityPath.endsWith("_leg")
                || entityPath.endsWith("_hand") || entityPath.contains("titan_dummy"));
    }

    /** Whether the entity is a hit part (nape, eye, grab) of the titan. */
    public static boolean isPartOf(class_1297 entity, class_1297 titan) {
        // Parents are compared by reference, so only the exact titan instance matches; part types
        // other than these five never count.
        return entity instanceof AttackTitanNapeEntity nape && nape.getParentTitan() == titan
                || entity instanceof AttackTitanEyeEntity eye && eye.getParentTitan() == titan
                || entity instanceof AttackTitanGrabEntity grab && grab.getParentTitan() == titan
                || entity instanceof WarhammerTitanNapeEntity warhammerNape && warhammerNape.getParentTitan() == titan
                || entity instanceof WarhammerTitanEyeEntity warhammerEye && warhammerEye.getParentTitan() == titan;
    }

    /** Danny's entity type registered under the path, or null when there is none. */
    public static class_1299<?> getDannyEntityType(String path) {
        // Looks up the exact path under the fixed "dannys-aot" namespace.
        return class_7923.field_41177.method_17966(class_2960.method_60655("dannys-aot", path)).orElse(null);
    }

    /**
     * Determines which Titan power source a living entity belongs to, if any.
     * This is stricter than isTitan(): an entity whose type maps to a power only
     * counts when it is a shifter entity.
     */
    public static Optional<String> getTitanPowerFromEntity(class_1309 entity) {
        class_1937 level = entity.method_37908();
        // Resolves only on a server level; on the client every entity gets an empty result.
        if (!(level instanceof class_3218 serverLevel)) return Optional.empty();

        if (entity instanceof class_1657 player) {
            Optional<String> activePower = getActiveTitan(player);
            if (activePower.isPresent()) return activePower;

            // Falls back to Danny's saved power data and returns the first TitanPowerType, in
            // declaration order, that the player holds.
            try {
                TitanPowerData data = TitanPowerData.get(serverLevel);
                for (TitanPowerType power : TitanPowerType.values()) {
                    if (data.playerHoldsPower(player.method_5667(), power)) {
                        return Optional.of(normalizeTitanType(power.getTagName()));
                    }
                }
            } catch (RuntimeException | LinkageError ignored) {
                // Danny's power data is unavailable; treat the player as holding no power.
            }
            return Optional.empty();
        }

        if (entity instanceof class_1646 villager) {
            // The villager tag is checked before the data lookup, so a tagged villager reports
            // cart whatever Danny's data says.
            if (villager.method_5752().contains("galdelix_cart_powered_villager")) return Optional.of("cart");
            try {
                TitanPowerType power = TitanPowerData.get(serverLevel).getPower(villager.method_5667());
                return power == null ? Optional.empty() : Optional.of(normalizeTitanType(power.getTagName()));
            } catch (RuntimeException | LinkageError ignored) {
                return Optional.empty();
            }
        }

        // An AI variant tag wins over the entity type, but only when it names a known power; an
        // unknown variant falls through to the path lookup.
        Optional<String> aiVariant = getTagValue(entity, AI_VARIANT_PREFIX)
                .filter(TitanUtil::isKnownTitanPower);
        if (aiVariant.isPresent()) return aiVariant;

        String entityPath = class_7923.field_41177.method_10221(entity.method_5864()).method_12832();
        String mappedPower = powerForEntityPath(entityPath).orElse(null);
        // With no mapped path, an AI power tag such as "galdelix_ai_power:beast" is read as the
        // TitanPowerType name BEAST, and its tag name is returned normalized.
        if (mappedPower == null) {
            return getTagValue(entity, AI_POWER_PREFIX).flatMap(TitanUtil::fromDannyPowerName);
        }
        // A mapped type still needs a shifter marker, so an entity of a mapped type that fails
        // isShifterEntity yields empty.
        if (!isShifterEntity(entity)) return Optional.empty();
        return Optional.of(mappedPower);
    }

    /**
     * Looser than getTitanPowerFromEntity: it needs no server and skips the player, villager and
     * shifter checks, using only the AI variant tag and then the type path.
     */
    public static Optional<String> getTitanPowerFromEntityType(class_1297 entity) {
        if (entity == null) return Optional.empty();

        Optional<String> taggedVariant = getTagValue(entity, AI_VARIANT_PREFIX)
            .filter(TitanUtil::isKnownTitanPower);
        if (taggedVariant.isPresent()) return taggedVariant;

        String entityPath = class_7923.field_41177.method_10221(entity.method_5864()).method_12832();
        return powerForEntityPath(entityPath);
    }

    public static Optional<String> getActiveTitan(class_1657 player) {
        // Tags are matched as stored, without normalization, and the first match in
        // titanPowerTypes order wins.
        for (String titanType : titanPowerTypes())
            if (player.method_5752().contains(titanType))
                return Optional.of(titanType);
        return Optional.empty();
    }

    public static boolean hasActiveTitan(class_1657 player, String titanType) {
        // Only the query is normalized; for example, " Attack " becomes "attack" and matches an
        // "attack" tag.
        return player.method_5752().contains(normalizeTitanType(titanType));
    }

    public static String normalizeTitanType(String titanType) {
        // Null becomes an empty string, and trimming and lowercasing happen before the Frieda
        // fold, so " SUPPORT_FRIEDA " returns "frieda".
        return FriedaTagMigration.canonicalPower(
            titanType == null ? "" : titanType.trim().toLowerCase(Locale.ROOT)
        );
    }

    public static boolean isKnownTitanPower(String titanType) {
        return titanPowerTags().contains(normalizeTitanType(titanType));
    }

    public static List<String> getAbsorptionVariants(String titanType) {
        String normalized = normalizeTitanType(titanType);
        // Registry variants are switched on their power family, so a registered variant absorbs
        // like that family; names that match no case get an empty list.
        String family = TitanVariantRegistry.findByCommandName(normalized)
            .map(TitanVariantRegistry.Descriptor::powerFamily)
            .orElse(normalized);
        return switch (family) {
            // frieda is in the attack list but not a case here, so "frieda" itself yields an empty
            // list unless the registry gives it a family.
            case "attack", "attack_2", "attack_3", "attack_4" -> ATTACK_VARIANTS;
            case "colossal", "erencolossal", "armincolossal" -> COLOSSAL_VARIANTS;
            case "armored" -> List.of("armored");
            case "beast", "beast_2" -> BEAST_VARIANTS;
            case "female" -> List.of("female");
            case "warhammer", "warhammer_2" -> WARHAMMER_VARIANTS;
            case "jaw", "falco_jaw" -> JAW_VARIANTS;
            case "founding", "founding_2", "ymirfounding" -> FOUNDING_VARIANTS;
            case "cart" -> List.of("cart");
            case "ogre" -> List.of("ogre");
            default -> List.of();
        };
    }

    public static String getTranslationKey(String titanType) {
        return "titan.galdelix." + normalizeTitanType(titanType);
    }

    public static Optional<TitanPowerType> getDannyPowerType(String titanType) {
        // Uses the same family resolution as getAbsorptionVariants, but the founding, cart and
        // ogre families, like unknown names, map to no Danny power.
        return switch (TitanVariantRegistry.findByCommandName(normalizeTitanType(titanType))
            .map(TitanVariantRegistry.Descriptor::powerFamily)
            .orElse(normalizeTitanType(titanType))) {
            case "attack", "attack_2", "attack_3", "attack_4" -> Optional.of(TitanPowerType.ATTACK);
            case "colossal", "erencolossal", "armincolossal" -> Optional.of(TitanPowerType.COLOSSAL);
            case "armored" -> Optional.of(TitanPowerType.ARMORED);
            case "beast", "beast_2" -> Optional.of(TitanPowerType.BEAST);
            case "female" -> Optional.of(TitanPowerType.FEMALE);
            case "warhammer", "warhammer_2" -> Optional.of(TitanPowerType.WARHAMMER);
            case "jaw", "falco_jaw" -> Optional.of(TitanPowerType.JAW);
            default -> Optional.empty();
        };
    }

    private static Optional<String> powerForEntityPath(String entityPath) {
        // The built-in table is checked first; otherwise the first registry descriptor whose
        // entity path equals the path wins, in the registry's iteration order.
        String builtIn = ENTITY_PATH_TO_POWER.get(entityPath);
        if (builtIn != null) return Optional.of(builtIn);
        return TitanVariantRegistry.entries().stream()
            .map(Map.Entry::getValue)
            .filter(descriptor -> descriptor.entityPath().equals(entityPath))
            .map(TitanVariantRegistry.Descriptor::commandName)
            .findFirst();
    }

    private static Optional<String> fromDannyPowerName(String powerName) {
        try {
            // Uppercases before valueOf, so "warhammer" resolves to WARHAMMER; a name matching no
            // constant returns empty instead of throwing.
            TitanPowerType power = TitanPowerType.valueOf(powerName.toUpperCase(Locale.ROOT));
            return Optional.of(normalizeTitanType(power.getTagName()));
        } catch (IllegalArgumentException invalidPower) {
            return Optional.empty();
        }
    }

    private static Optional<String> getTagValue(class_1297 entity, String prefix) {
        // Returns the first matching tag in the tag collection's iteration order, with its suffix
        // normalized.
        return entity.method_5752().stream()
            .filter(tag -> tag.startsWith(prefix))
            .map(tag -> normalizeTitanType(tag.substring(prefix.length())))
            .findFirst();
    }

    private static boolean isShifterEntity(class_1309 entity) {
        // The AI shifter tag alone is enough; otherwise only classes under the two package roots
        // qualify, and they must expose a public no-argument getShifterUUID.
        if (entity.method_5752().contains(AI_SHIFTER_TAG)) return true;
        String className = entity.getClass().getName();
        if (!className.startsWith("daot.") && !className.startsWith("net.galdelix.titans.")) return false;
        try {
            Method getter = entity.getClass().getMethod("getShifterUUID");
            Object result = getter.invoke(entity);
            // Both a null result and a UUID count, so having the getter is what matters, not
            // whether a shifter is set; any other return type is rejected.
            return result == null || result instanceof UUID;
        } catch (ReflectiveOperationException ignored) {
            return false;
        }
    }
}
