// Stand-in for daot.DannysAot (host titan mod), main entrypoint: its entities, item, commands and networking.
package daot;

import daot.network.ModNetworking;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;
import net.fabricmc.fabric.api.object.builder.v1.entity.FabricEntityTypeBuilder;
import net.fabricmc.fabric.api.particle.v1.FabricParticleTypes;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_1646;
import net.minecraft.class_1792;
import net.minecraft.class_2378;
import net.minecraft.class_2400;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_4048;
import net.minecraft.class_7923;

public class DannysAot implements ModInitializer {
    public static final class_1299<AttackTitanEntity> ATTACK_TITAN = register("attack_titan", AttackTitanEntity::new, 3.0F, 15.0F);
    public static final class_1299<ColossalTitanEntity> COLOSSAL_TITAN = register("colossal_titan", ColossalTitanEntity::new, 10.0F, 60.0F);
    public static final class_1299<ArmoredTitanEntity> ARMORED_TITAN = register("armored_titan", ArmoredTitanEntity::new, 3.0F, 15.0F);
    public static final class_1299<BeastTitanEntity> BEAST_TITAN = register("beast_titan", BeastTitanEntity::new, 4.0F, 17.0F);
    public static final class_1299<FemaleTitanEntity> FEMALE_TITAN = register("female_titan", FemaleTitanEntity::new, 3.0F, 14.0F);
    public static final class_1299<WarhammerTitanEntity> WARHAMMER_TITAN = register("warhammer_titan", WarhammerTitanEntity::new, 3.0F, 15.0F);
    public static final class_1299<TestShifterTitanEntity> TEST_SHIFTER_TITAN = register("test_shifter_titan", TestShifterTitanEntity::new, 1.2F, 5.5F);
    public static final class_1299<CartShifterTitanEntity> CART_SHIFTER_TITAN = register("cart_shifter_titan", CartShifterTitanEntity::new, 2.0F, 4.0F);
    public static final class_1299<AttackTitanNapeEntity> ATTACK_TITAN_NAPE = register("attack_titan_nape", AttackTitanNapeEntity::new, 1.5F, 1.5F);
    public static final class_1299<SmallTitanEntity> SMALL_TITAN = register("small_titan", SmallTitanEntity::new, 1.5F, 5.0F);
    public static final class_1299<WarhammerSpikeEntity> WARHAMMER_SPIKE = register("warhammer_spike", WarhammerSpikeEntity::new, 1.0F, 4.0F);
    public static final SyringeItem SYRINGE = class_2378.method_10230(class_7923.field_41178, id("syringe"), new SyringeItem(new class_1792.class_1793()));
    public static final ArmorPotionItem ARMOR_POTION = class_2378.method_10230(class_7923.field_41178, id("armor_potion"), new ArmorPotionItem(new class_1792.class_1793()));
    /** Sparks of a bite or a transformation, shown by the client. */
    public static final class_2400 TRANSFORMATION_SPARK = class_2378.method_10230(class_7923.field_41180, id("transformation_spark"), FabricParticleTypes.simple());

    private static class_2960 id(String path) {
        return class_2960.method_60655("dannys-aot", path);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static <T extends class_1297> class_1299<T> register(String path, class_1299.class_4049<T> factory, float width, float height) {
        return (class_1299) class_2378.method_10230(class_7923.field_41177, id(path),
                FabricEntityTypeBuilder.create(class_1311.field_17715, factory).dimensions(class_4048.method_18384(width, height)).build());
    }

    /** The titan of a power. */
    public static class_1299<? extends ShifterTitanEntity> titanType(TitanPowerType power) {
        return switch (power) {
            case ATTACK -> ATTACK_TITAN;
            case COLOSSAL -> COLOSSAL_TITAN;
            case ARMORED -> ARMORED_TITAN;
            case BEAST -> BEAST_TITAN;
            case FEMALE -> FEMALE_TITAN;
            case WARHAMMER -> WARHAMMER_TITAN;
            case JAW -> TEST_SHIFTER_TITAN;
        };
    }

    @Override
    public void onInitialize() {
        for (TitanPowerType power : TitanPowerType.values()) FabricDefaultAttributeRegistry.register(titanType(power), TitanEntity.createAttributes());
        FabricDefaultAttributeRegistry.register(CART_SHIFTER_TITAN, TitanEntity.createAttributes());
        FabricDefaultAttributeRegistry.register(ATTACK_TITAN_NAPE, TitanEntity.createAttributes());
        FabricDefaultAttributeRegistry.register(SMALL_TITAN, TitanEntity.createAttributes());
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> ModCommands.register(dispatcher));
        ModNetworking.register();
        SyringeInteractionHandler.register();
        BladeAttackTracker.register();
        // A powered villager killed by a titan passes its power to the titan's driver.
        ServerLivingEntityEvents.AFTER_DEATH.register((entity, source) -> {
            if (entity instanceof class_1646 villager && villager.method_37908() instanceof class_3218 world) {
                TitanPowerHelper.tryShifterInheritFromVillager(source.method_5529(), villager, world);
            }
        });
    }
}
