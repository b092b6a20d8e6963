/*
 * Builds and registers each entity type when the class initializes, all through the same helper
 * with a tracking range in chunks and tracked updates sent every tick. initialize() is empty;
 * calling it only forces the class to load, which runs the static registrations, so it must be
 * called before any of these fields are used.
 */
package net.galdelix.titans.supporter.entity;

import net.fabricmc.fabric.api.object.builder.v1.entity.FabricEntityTypeBuilder;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_2378;
import net.minecraft.class_4048;
import net.minecraft.class_7923;
import net.galdelix.api.SpringDaoApiMod;

public final class SupporterEntities {
	public static final class_1299<FishTitanEntity> FISH_TITAN = register(
			"fishtitan",
			FishTitanEntity::new,
			class_4048.method_18384(1.6F, 4.0F),
			10
	);
	public static final class_1299<Warhammer3TitanEntity> WARHAMMER_3_TITAN = register(
			"warhammer_3_titan",
			Warhammer3TitanEntity::new,
			class_4048.method_18384(3.0F, 15.0F),
			10
	);
	public static final class_1299<SupporterBeastTitanEntity> SUPPORTER_BEAST_TITAN = register(
			"supporter_beast_titan",
			SupporterBeastTitanEntity::new,
			class_4048.method_18384(1.2F, 5.5F),
			10
	);
	public static final class_1299<SupporterRealCatBeastTitanEntity> SUPPORTER_REAL_CAT_BEAST_TITAN = register(
			"supporter_real_cat_beast_titan",
			SupporterRealCatBeastTitanEntity::new,
			class_4048.method_18384(1.2F, 5.5F),
			10
	);
	/**
	 * The seat gets a fixed 0.01 box, unlike the titans' changing dimensions.
	 */
	public static final class_1299<SupporterBeastPassengerSeatEntity> SUPPORTER_BEAST_PASSENGER_SEAT = register(
			"support_catbeast_passenger_seat",
			SupporterBeastPassengerSeatEntity::new,
			class_4048.method_18385(0.01F, 0.01F),
			10
	);

	public static final class_1299<WildmuttTitanEntity> WILDMUTT_TITAN  =
			register(
					"wildmutt",
					WildmuttTitanEntity::new,
					class_4048.method_18384(
							1.2F,
							5.5F
					),
					10
			);

	public static final class_1299<FriedaTitanEntity> FRIEDA_TITAN = register(
			"friedatitan",
			FriedaTitanEntity::new,
			class_4048.method_18384(3.0F, 15.0F),
			10
	);

	/**
	 * Rod Reiss is far wider than tall (28.75 by 7.5) and is the only type tracked from 16 chunks
	 * away rather than 10.
	 */
	public static final class_1299<RodReissTitanEntity> ROD_REISS_TITAN = register(
			"rodreiss",
			RodReissTitanEntity::new,
			class_4048.method_18384(28.75F, 7.5F),
			16
	);

	/**
	 * The private constructor stops instantiation, since the class holds only static
	 * registrations.
	 */
	private SupporterEntities() {
	}

	private static <T extends class_1297> class_1299<T> register(String path, class_1299.class_4049<T> factory, class_4048 dimensions, int trackingRange) {
		// Each type is registered under the mod's id for its path, and the registered type is
		// returned and stored in the field.
		return class_2378.method_10230(class_7923.field_41177, SpringDaoApiMod.id(path), FabricEntityTypeBuilder.create(class_1311.field_17715, factory).dimensions(dimensions).trackRangeChunks(trackingRange).trackedUpdateRate(1).build());
	}

	public static void initialize() {
	}
}
