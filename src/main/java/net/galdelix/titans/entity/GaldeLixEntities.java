/*
 * Registers every entity type as a static final field, so the registry entries are made in field
 * order the first time the class initializes. It also provides spawnPart, which titans use to
 * attach their hit parts. titan() gives titans scalable box sizes and part() gives hit parts a 1.5
 * by 1.5 block box. Both funnel into register(), which files each type in the entity type registry
 * under SpringDaoApiMod.id(path).
 */
package net.galdelix.titans.entity;

import daot.TitanEntity;
import daot.TitanPartEntity;

import net.fabricmc.fabric.api.object.builder.v1.entity.FabricEntityTypeBuilder;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_2378;
import net.minecraft.class_4048;
import net.minecraft.class_7923;
import net.galdelix.api.SpringDaoApiMod;

/**
 * The mod's titans, their hit parts (paths ending in _nape, _eye, _grab), the guest seat and the
 * collision part. Registered when this class initializes; TitanUtil maps the titan paths back to
 * their powers.
 */
public final class GaldeLixEntities {
    /**
     * Titan sizes are width then height in blocks: most titans are 3 by 15, the second Beast is 4
     * by 17, the half Colossal 5 by 30, the two Colossals 10 by 60 and the Falco Jaw 1.2 by 5.5.
     */
    public static final class_1299<FoundingTitanEntity> FOUNDING_TITAN = titan("founding_titan", FoundingTitanEntity::new, 3.0F, 15.0F);
    /**
     * A titan gets only the part types its spawnHitboxes names; here the second Warhammer has no
     * grab type, and the Ogre shifter and Ymir founding titans have only a nape.
     */
    public static final class_1299<FoundingTitanNapeEntity> FOUNDING_TITAN_NAPE = part("founding_titan_nape", FoundingTitanNapeEntity::new);
    public static final class_1299<FoundingTitanEyeEntity> FOUNDING_TITAN_EYE = part("founding_titan_eye", FoundingTitanEyeEntity::new);
    public static final class_1299<FoundingTitanGrabEntity> FOUNDING_TITAN_GRAB = part("founding_titan_grab", FoundingTitanGrabEntity::new);
    public static final class_1299<OgreShifterTitanEntity> OGRE_SHIFTER_TITAN = titan("ogre_shifter_titan", OgreShifterTitanEntity::new, 3.0F, 15.0F);
    public static final class_1299<OgreShifterTitanNapeEntity> OGRE_SHIFTER_TITAN_NAPE = part("ogre_shifter_titan_nape", OgreShifterTitanNapeEntity::new);
    public static final class_1299<Attack2TitanEntity> ATTACK_2_TITAN = titan("attack_2_titan", Attack2TitanEntity::new, 3.0F, 15.0F);
    public static final class_1299<Attack2TitanNapeEntity> ATTACK_2_TITAN_NAPE = part("attack_2_titan_nape", Attack2TitanNapeEntity::new);
    public static final class_1299<Attack2TitanEyeEntity> ATTACK_2_TITAN_EYE = part("attack_2_titan_eye", Attack2TitanEyeEntity::new);
    public static final class_1299<Attack2TitanGrabEntity> ATTACK_2_TITAN_GRAB = part("attack_2_titan_grab", Attack2TitanGrabEntity::new);
    public static final class_1299<Attack3TitanEntity> ATTACK_3_TITAN = titan("attack_3_titan", Attack3TitanEntity::new, 3.0F, 15.0F);
    public static final class_1299<Attack3TitanNapeEntity> ATTACK_3_TITAN_NAPE = part("attack_3_titan_nape", Attack3TitanNapeEntity::new);
    public static final class_1299<Attack3TitanEyeEntity> ATTACK_3_TITAN_EYE = part("attack_3_titan_eye", Attack3TitanEyeEntity::new);
    public static final class_1299<Attack3TitanGrabEntity> ATTACK_3_TITAN_GRAB = part("attack_3_titan_grab", Attack3TitanGrabEntity::new);
    public static final class_1299<Attack4TitanEntity> ATTACK_4_TITAN = titan("attack_4_titan", Attack4TitanEntity::new, 3.0F, 15.0F);
    public static final class_1299<Attack4TitanNapeEntity> ATTACK_4_TITAN_NAPE = part("attack_4_titan_nape", Attack4TitanNapeEntity::new);
    public static final class_1299<Attack4TitanEyeEntity> ATTACK_4_TITAN_EYE = part("attack_4_titan_eye", Attack4TitanEyeEntity::new);
    public static final class_1299<Attack4TitanGrabEntity> ATTACK_4_TITAN_GRAB = part("attack_4_titan_grab", Attack4TitanGrabEntity::new);
    public static final class_1299<Beast2TitanEntity> BEAST_2_TITAN = titan("beast_2_titan", Beast2TitanEntity::new, 4.0F, 17.0F);
    public static final class_1299<Beast2TitanNapeEntity> BEAST_2_TITAN_NAPE = part("beast_2_titan_nape", Beast2TitanNapeEntity::new);
    public static final class_1299<Beast2TitanEyeEntity> BEAST_2_TITAN_EYE = part("beast_2_titan_eye", Beast2TitanEyeEntity::new);
    public static final class_1299<Beast2TitanGrabEntity> BEAST_2_TITAN_GRAB = part("beast_2_titan_grab", Beast2TitanGrabEntity::new);
    public static final class_1299<Founding2TitanEntity> FOUNDING_2_TITAN = titan("founding_2_titan", Founding2TitanEntity::new, 3.0F, 15.0F);
    public static final class_1299<Founding2TitanNapeEntity> FOUNDING_2_TITAN_NAPE = part("founding_2_titan_nape", Founding2TitanNapeEntity::new);
    public static final class_1299<Founding2TitanEyeEntity> FOUNDING_2_TITAN_EYE = part("founding_2_titan_eye", Founding2TitanEyeEntity::new);
    public static final class_1299<Founding2TitanGrabEntity> FOUNDING_2_TITAN_GRAB = part("founding_2_titan_grab", Founding2TitanGrabEntity::new);
    public static final class_1299<Warhammer2TitanEntity> WARHAMMER_2_TITAN = titan("warhammer_2_titan", Warhammer2TitanEntity::new, 3.0F, 15.0F);
    public static final class_1299<Warhammer2TitanNapeEntity> WARHAMMER_2_TITAN_NAPE = part("warhammer_2_titan_nape", Warhammer2TitanNapeEntity::new);
    public static final class_1299<Warhammer2TitanEyeEntity> WARHAMMER_2_TITAN_EYE = part("warhammer_2_titan_eye", Warhammer2TitanEyeEntity::new);
    /**
     * None of the Colossal titans has part types registered here.
     */
    public static final class_1299<ErenColossalTitanEntity> EREN_COLOSSAL_TITAN = titan("erencolossal_titan", ErenColossalTitanEntity::new, 10.0F, 60.0F);
    public static final class_1299<ArminColossalTitanEntity> ARMIN_COLOSSAL_TITAN = titan("armincolossal_titan", ArminColossalTitanEntity::new, 10.0F, 60.0F);
    public static final class_1299<FalcoJawTitanEntity> FALCO_JAW_TITAN = titan("falcojaw", FalcoJawTitanEntity::new, 1.2F, 5.5F);
    /**
     * The seat goes through register() directly with a fixed 0.01-block box, so its size does not
     * scale as a titan's does.
     */
    public static final class_1299<FalcoJawPassengerSeatEntity> FALCO_JAW_PASSENGER_SEAT = register("falcojaw_passenger_seat", FalcoJawPassengerSeatEntity::new, class_4048.method_18385(0.01F, 0.01F));
    public static final class_1299<YmirFoundingTitanEntity> YMIR_FOUNDING_TITAN = titan("ymirfounding", YmirFoundingTitanEntity::new, 3.0F, 15.0F);
    public static final class_1299<YmirFoundingTitanNapeEntity> YMIR_FOUNDING_TITAN_NAPE = part("ymirfounding_nape", YmirFoundingTitanNapeEntity::new);
    public static final class_1299<HalfColossalTitanEntity> HALF_COLOSSAL_TITAN = titan("halfcolossal", HalfColossalTitanEntity::new, 5.0F, 30.0F);
    /**
     * The collision part's size comes from TitanCollisionLayout and is fixed, not scaled.
     */
    public static final class_1299<TitanCollisionPartEntity> TITAN_COLLISION_PART = register("titan_collision_part", TitanCollisionPartEntity::new,
            class_4048.method_18385(TitanCollisionLayout.PART_WIDTH, TitanCollisionLayout.PART_HEIGHT));

    /**
     * Holds only static members and is never instantiated.
     */
    private GaldeLixEntities() {
    }

    /** Empty: calling it runs the registrations above. */
    public static void init() {
    }

    /**
     * Scalable dimensions let the box follow the entity's scale factor, unlike the fixed boxes of
     * the seat and the collision part.
     */
    private static <T extends class_1297> class_1299<T> titan(String path, class_1299.class_4049<T> factory, float width, float height) {
        return register(path, factory, class_4048.method_18384(width, height));
    }

    /**
     * Every hit part gets the same 1.5 by 1.5 box whatever the size of its titan, and it also
     * scales.
     */
    private static <T extends class_1297> class_1299<T> part(String path, class_1299.class_4049<T> factory) {
        return register(path, factory, class_4048.method_18384(1.5F, 1.5F));
    }

    /**
     * Every type is in the misc spawn group, is tracked for clients within 10 chunks and gets
     * position updates every tick; registering a path that is already taken makes registration
     * fail.
     */
    private static <T extends class_1297> class_1299<T> register(String path, class_1299.class_4049<T> factory, class_4048 dimensions) {
        return class_2378.method_10230(class_7923.field_41177, SpringDaoApiMod.id(path),
                FabricEntityTypeBuilder.create(class_1311.field_17715, factory).dimensions(dimensions).trackRangeChunks(10).trackedUpdateRate(1).build());
    }

    /** Spawns a hit part of the type on the titan; from then on the part follows the titan. */
    static <T extends TitanEntity, P extends TitanPartEntity<? super T>> P spawnPart(T titan, class_1299<P> type) {
        // Creation can yield null; then nothing is spawned and null is returned, so callers such
        // as FoundingTitanEntity may end up holding null.
        P part = type.method_5883(titan.method_37908());
        if (part == null) return null;
        // Parent and position are set before the part is added to the world, so it enters at the
        // titan's feet and facing instead of at the origin.
        part.setParentTitan(titan);
        part.method_5808(titan.method_23317(), titan.method_23318(), titan.method_23321(), titan.method_36454(), 0.0F);
        titan.method_37908().method_8649(part);
        return part;
    }
}
