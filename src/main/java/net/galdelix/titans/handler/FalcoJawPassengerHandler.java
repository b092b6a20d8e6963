package net.galdelix.titans.handler;

import daot.TitanPartEntity;

import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.galdelix.titans.entity.FalcoJawPassengerSeatEntity;
import net.galdelix.titans.entity.FalcoJawTitanEntity;

/** Lets a player who uses the Falco Jaw Titan (or one of its hit parts) ride it as a guest on a seat. */
public final class FalcoJawPassengerHandler {
    private FalcoJawPassengerHandler() {
    }

    public static void register() {
        UseEntityCallback.EVENT.register((player, level, hand, target, hitResult) -> {
            FalcoJawTitanEntity falco = findFalco(target);
            return falco == null ? class_1269.field_5811 : FalcoJawPassengerSeatEntity.mountGuest(falco, player, hand);
        });
    }

    private static FalcoJawTitanEntity findFalco(class_1297 target) {
        if (target instanceof FalcoJawTitanEntity falco) return falco;
        return target instanceof TitanPartEntity<?> part && part.getParentTitan() instanceof FalcoJawTitanEntity falco ? falco : null;
    }
}
