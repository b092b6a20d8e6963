/*
 * Toggles alternate titan forms for the sending player by adding or removing command tags; the
 * empty payload only signals the request. The handler runs on the server thread. toggleForm checks
 * which shifter tags the player holds and flips the matching form tag for each one, so the
 * presence of a form tag is the only stored form state.
 */
package net.galdelix.titans.network;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record FalcoJawFormPacket() implements class_8710 {
    /**
     * Each shifter tag marks a titan with two forms and pairs with one form tag that marks its
     * alternate form. The pairs are falco_jaw with the wing form, colossal with half colossal, and
     * support_catbeast with the real cat form.
     */
    public static final String SHIFTER_TAG = "falco_jaw";
    public static final String WING_FORM_TAG = "falco_jaw_wing_form";
    public static final String COLOSSAL_SHIFTER_TAG = "colossal";
    public static final String HALF_COLOSSAL_FORM_TAG = "half_colossal_form";
    public static final String SUPPORTER_CAT_BEAST_SHIFTER_TAG = "support_catbeast";
    public static final String SUPPORTER_REAL_CAT_FORM_TAG = "support_catbeast_real_cat_form";

    public static final class_8710.class_9154<FalcoJawFormPacket> TYPE =
            new class_8710.class_9154<>(class_2960.method_60655("galdelix", "falco_jaw_form"));
    /**
     * The unit codec writes no bytes, and every decode yields this one empty instance.
     */
    public static final class_9139<class_9129, FalcoJawFormPacket> CODEC =
            class_9139.method_56431(new FalcoJawFormPacket());

    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }

    public static void handle(FalcoJawFormPacket packet, ServerPlayNetworking.Context context) {
        context.server().execute(() -> toggleForm(context.player()));
    }

    private static void toggleForm(class_3222 player) {
        boolean hasFalco = player.method_5752().contains(SHIFTER_TAG);
        boolean hasOriginalColossal = player.method_5752().contains(COLOSSAL_SHIFTER_TAG);
        boolean hasSupporterCatBeast = player.method_5752().contains(SUPPORTER_CAT_BEAST_SHIFTER_TAG);
        // A player holding none of the three shifter tags gets a message, and no tag changes.
        if (!hasFalco && !hasOriginalColossal && !hasSupporterCatBeast) {
            player.method_7353(class_2561.method_43470("You do not have a titan with alternate forms."), true);
            return;
        }
        // Being mounted on anything blocks the change, so forms switch only while the player rides
        // nothing.
        if (player.method_5765() || player.method_5854() != null) {
            player.method_7353(class_2561.method_43470("Untransform before changing titan form."), true);
            return;
        }

        // The three checks are independent, so a player holding several shifter tags has every
        // matching form toggled at once, each with its own message. For example, if the wing form
        // tag is present it is removed and the message reads Ground; if it is absent it is added
        // and the message reads Bird.
        if (hasFalco) {
            if (player.method_5752().contains(WING_FORM_TAG)) {
                player.method_5738(WING_FORM_TAG);
                player.method_7353(class_2561.method_43470("Falco Jaw form: Ground"), true);
            } else {
                player.method_5780(WING_FORM_TAG);
                player.method_7353(class_2561.method_43470("Falco Jaw form: Bird"), true);
            }
        }
        if (hasOriginalColossal) {
            if (player.method_5752().contains(HALF_COLOSSAL_FORM_TAG)) {
                player.method_5738(HALF_COLOSSAL_FORM_TAG);
                player.method_7353(class_2561.method_43470("Colossal form: Normal"), true);
            } else {
                player.method_5780(HALF_COLOSSAL_FORM_TAG);
                player.method_7353(class_2561.method_43470("Colossal form: Half Colossal"), true);
            }
        }
        if (hasSupporterCatBeast) {
            if (player.method_5752().contains(SUPPORTER_REAL_CAT_FORM_TAG)) {
                player.method_5738(SUPPORTER_REAL_CAT_FORM_TAG);
                player.method_7353(class_2561.method_43470("Cat Beast form: Titan"), true);
            } else {
                player.method_5780(SUPPORTER_REAL_CAT_FORM_TAG);
                player.method_7353(class_2561.method_43470("Cat Beast form: Real Cat"), true);
            }
        }
    }
}
