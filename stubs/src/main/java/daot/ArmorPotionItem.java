// Stand-in for daot.ArmorPotionItem (host titan mod): the hardening (armor) potion and who may use it.
package daot;

import java.util.Set;

import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1838;
import net.minecraft.class_2561;

public class ArmorPotionItem extends class_1792 {
    private static final Set<String> HARDENING_TAGS = Set.of("armored", "attack", "female", "warhammer", "jaw");

    public ArmorPotionItem(class_1792.class_1793 settings) {
        super(settings);
    }

    public static boolean canUseHardening(class_1657 player) {
        return player.method_5752().stream().anyMatch(HARDENING_TAGS::contains);
    }

    public static boolean hasAnyShifterPower(class_1657 player) {
        return player.method_5752().stream().anyMatch(ModCommands.ALL_SHIFTER_TAGS::contains);
    }

    /** Drunk (used) by a shifter whose titan can harden: the skin hardens into 10 points of armor; the potion is used up. */
    @Override
    public class_1269 method_7884(class_1838 context) {
        class_1657 player = context.method_8036();
        if (player == null || player.method_37908().method_8608()) return class_1269.field_5811;
        String refusal = !hasAnyShifterPower(player) ? "Only a shifter can drink this." : !canUseHardening(player) ? "Your titan cannot harden." : null;
        if (refusal != null) {
            player.method_7353(class_2561.method_43470(refusal), true);
            return class_1269.field_5814;
        }
        player.absorption = Math.max(player.absorption, 10.0F);
        context.method_8041().method_7934(1);
        player.method_7353(class_2561.method_43470("Your skin hardens."), true);
        return class_1269.field_5812;
    }
}
