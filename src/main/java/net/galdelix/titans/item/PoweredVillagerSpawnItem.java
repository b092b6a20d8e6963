/*
 * Item that, when used on a block face on the server, spawns an MCACompat villager in the block
 * next to that face. A power item records its power for the villager's UUID in TitanPowerData and
 * broadcasts it. A cart item only tags the villager. If the level rejects the spawn, the recorded
 * power is removed and the villager is discarded. One item is consumed unless the user is in
 * creative mode.
 */
package net.galdelix.titans.item;

import daot.MCACompat;
import daot.TitanPowerData;
import daot.TitanPowerHelper;
import daot.TitanPowerType;

import net.minecraft.class_1269;
import net.minecraft.class_1646;
import net.minecraft.class_1792;
import net.minecraft.class_1838;
import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.class_3730;
import net.minecraft.class_3852;

public final class PoweredVillagerSpawnItem extends class_1792 {
    public static final String CART_POWER_TAG = "galdelix_cart_powered_villager";

    /**
     * Null for cart items. It is read only on the paths where cart is false.
     */
    private final TitanPowerType power;

    private final boolean cart;

    public PoweredVillagerSpawnItem(TitanPowerType power, class_1792.class_1793 properties) {
        super(properties);
        this.power = power;
        this.cart = false;
    }

    private PoweredVillagerSpawnItem(class_1792.class_1793 properties) {
        super(properties);
        this.power = null;
        this.cart = true;
    }

    public static PoweredVillagerSpawnItem cart(class_1792.class_1793 properties) {
        return new PoweredVillagerSpawnItem(properties);
    }

    @Override
    public class_1269 method_7884(class_1838 context) {
        // On a non-server level nothing spawns. The same result as a successful spawn is returned.
        if (!(context.method_8045() instanceof class_3218 level)) {
            return class_1269.field_5812;
        }

        // The clicked position is offset toward the clicked face. For example, clicking the top of
        // (3,64,5) gives (3,65,5), and the villager is placed at (3.5, 65, 5.5).
        class_2338 spawnPos = context.method_8037().method_10093(context.method_8038());
        class_1646 villager = MCACompat.createVillager(level);
        if (villager == null) {
            return class_1269.field_5814;
        }

        villager.method_5808(
                spawnPos.method_10263() + 0.5D,
                spawnPos.method_10264(),
                spawnPos.method_10260() + 0.5D,
                context.method_8044(),
                0.0F);
        villager.method_5943(level, level.method_8404(spawnPos), class_3730.field_16465, null);
        // Replaces the villager's data with a copy carrying a fixed profession, after the spawn
        // initialization above has run.
        villager.method_7195(villager.method_7231().method_16921(class_3852.field_17062));
        villager.method_5971();

        TitanPowerData powerData = TitanPowerData.get(level);
        if (cart) {
            villager.method_5780(CART_POWER_TAG);
        } else {
            // The power is stored before the spawn, keyed by UUID, so it already exists when the
            // villager joins the level. This is why the failure branch removes it.
            powerData.setPower(villager.method_5667(), power);
        }

        if (!level.method_8649(villager)) {
            if (!cart) {
                powerData.removePower(villager.method_5667());
            }
            // The villager never joined the level, so it is discarded to drop the half-built
            // entity.
            villager.method_31472();
            return class_1269.field_5814;
        }

        if (!cart) {
            // The broadcast uses the entity's numeric id, which is sent only after a successful
            // spawn.
            TitanPowerHelper.broadcastPowerAdd(level, villager.method_5628(), power);
        }
        // A missing player counts as non-creative, so the stack still shrinks.
        if (context.method_8036() == null || !context.method_8036().method_7337()) {
            context.method_8041().method_7934(1);
        }
        return class_1269.field_5812;
    }
}
