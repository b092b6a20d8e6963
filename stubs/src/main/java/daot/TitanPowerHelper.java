// Stand-in for daot.TitanPowerHelper (host titan mod): granting, inheriting and reverting titan powers.
package daot;

import daot.network.ModNetworking;

import java.util.UUID;

import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1588;
import net.minecraft.class_1646;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

public final class TitanPowerHelper {
    private TitanPowerHelper() {
    }

    /** Records the power, gives its tag and a full stamina bar. */
    public static void grantPowerToPlayer(class_3222 player, TitanPowerType power, class_3218 world) {
        TitanPowerData.get(world).setPower(player.method_5667(), power);
        player.method_5780(power.getTagName());
        ModNetworking.fillStamina(player.method_5667());
    }

    private static void inherit(class_3222 heir, TitanPowerType power, class_3218 world) {
        grantPowerToPlayer(heir, power, world);
        heir.method_7353(class_2561.method_43470("You inherited the power of the " + power.getDisplayName() + "."), false);
    }

    /** Clients learn an entity's power from its synced command tags. */
    public static void broadcastPowerAdd(class_3218 world, int entityId, TitanPowerType power) {
        class_1297 entity = world.method_8469(entityId);
        if (entity != null) entity.method_5780("daot_power_" + power.getTagName());
    }

    public static boolean isPureTitan(class_1588 titan) {
        return titan instanceof TitanEntity && !(titan instanceof ShifterTitanEntity);
    }

    /** The player driving a titan (or one of its parts): its shifter, or the player riding a pure titan. */
    public static class_3222 getShifterDriver(class_1297 entity, class_3218 world) {
        if (entity instanceof TitanPartEntity<?> part) entity = part.getParentTitan();
        if (entity instanceof ShifterTitanEntity shifter) {
            UUID id = shifter.getShifterUUID();
            return id == null ? null : world.method_8503().method_3760().method_14602(id);
        }
        return entity instanceof TitanEntity titan && titan.method_31483() instanceof class_3222 rider ? rider : null;
    }

    /** The player leaves the titan, which dissolves. */
    static void revertPlayerToHuman(class_3222 player, class_1588 titan, class_3218 world) {
        if (player.method_5854() == titan) player.method_5848();
        player.method_5648(false);
        player.method_5808(titan.method_23317(), titan.method_23318(), titan.method_23321(), titan.method_36454(), 0.0F);
        titan.method_31472();
    }

    /** A titan finished eating: its driver inherits the power the eaten one held. */
    public static void handleEatingCompletion(class_1588 titan, class_1309 target, class_3218 world) {
        target.method_5768();
        class_3222 eater = getShifterDriver(titan, world);
        TitanPowerType power = TitanPowerData.get(world).getPower(target.method_5667());
        if (eater == null || power == null) return;
        TitanPowerData.get(world).removePower(target.method_5667());
        if (target instanceof class_3222 victim) victim.method_5738(power.getTagName());
        inherit(eater, power, world);
        if (isPureTitan(titan)) revertPlayerToHuman(eater, titan, world);
    }

    /** A powered villager killed by a titan: the titan's driver inherits its power. */
    public static boolean tryShifterInheritFromVillager(class_1297 killer, class_1646 villager, class_3218 world) {
        class_3222 heir = killer == null ? null : getShifterDriver(killer, world);
        TitanPowerType power = TitanPowerData.get(world).getPower(villager.method_5667());
        if (heir == null || power == null) return false;
        TitanPowerData.get(world).removePower(villager.method_5667());
        inherit(heir, power, world);
        return true;
    }
}
