/*
 * Routes entity-use interactions to supporter beast titan mounting: a registered callback resolves
 * the clicked entity, whether it is the titan itself or one of its nape, eye or grab parts, to the
 * parent titan. It then lets that titan decide whether the player may ride as a guest.
 */
package net.galdelix.titans.supporter.handler;

import daot.AttackTitanEyeEntity;
import daot.AttackTitanGrabEntity;
import daot.AttackTitanNapeEntity;

import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.galdelix.titans.supporter.entity.SupporterBeastTitanEntity;

/**
 * Lets players mount a supporter beast titan by using the titan itself or one of its part entities.
 */
public final class SupporterBeastPassengerHandler {
    private SupporterBeastPassengerHandler() {
    }

    public static void register() {
        // The lambda runs for every entity use, so the titan lookup below has to be cheap and must
        // tolerate any kind of target.
        UseEntityCallback.EVENT.register((player, level, hand, target, hitResult) -> {
            SupporterBeastTitanEntity titan = findTitan(target);
            // Targets that resolve to no titan get a fixed result and are not mounted; otherwise
            // the titan's own mount check decides the outcome.
            return titan == null ? class_1269.field_5811 : titan.tryMountGuest(player, hand);
        });
    }

    /**
     * A part whose parent is some other titan type yields null, because the parent must itself be
     * a supporter beast titan.
     */
    private static SupporterBeastTitanEntity findTitan(class_1297 target) {
        if (target instanceof SupporterBeastTitanEntity titan) return titan;
        if (target instanceof AttackTitanNapeEntity nape
                && nape.getParentTitan() instanceof SupporterBeastTitanEntity titan) return titan;
        if (target instanceof AttackTitanEyeEntity eye
                && eye.getParentTitan() instanceof SupporterBeastTitanEntity titan) return titan;
        if (target instanceof AttackTitanGrabEntity grab
                && grab.getParentTitan() instanceof SupporterBeastTitanEntity titan) return titan;
        return null;
    }
}
