// Stand-in for daot.ShifterAbilityHUD (host titan mod): the shifted player's ability bar and stamina.
package daot;

import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_746;
import net.minecraft.class_9779;

public final class ShifterAbilityHUD {
    private static final class_2960 SLOT = class_2960.method_60655("dannys-aot", "textures/gui/abilities_slot_unselected.png");
    private static final int[] SLOTS = {1, 2, 3, 4, 5, 6, 7, 8, 9};
    private static final int[] MAX_COOLDOWNS = {20, 20, 20, 20, 20, 20, 20, 20, 20};
    /** Ticks left before each ability key may be used again, counted on the client. */
    static final int[] COOLDOWNS = new int[9];
    static float stamina;
    static float maxStamina;

    public enum TitanType {
        ATTACK, COLOSSAL, ARMORED, BEAST, FEMALE, WARHAMMER, JAW
    }

    private ShifterAbilityHUD() {
    }

    /** While the local player rides a shifter titan. */
    public static boolean isAbilityBarVisible() {
        class_746 player = class_310.method_1551().field_1724;
        return player != null && player.method_5854() instanceof ShifterTitanEntity;
    }

    static void onHudRender(class_332 context, class_9779 tickCounter) {
        if (isAbilityBarVisible() && class_310.method_1551().field_1724.method_5854() instanceof ShifterTitanEntity titan) {
            renderAbilityBar(context, context.method_51421(), TitanType.valueOf(titan.powerType().name()), SLOTS, COOLDOWNS, MAX_COOLDOWNS);
        }
    }

    /** The stamina line, then one slot per ability with its key number, or its seconds left while cooling down. */
    public static void renderAbilityBar(class_332 context, int screenWidth, TitanType type, int[] slots, int[] cooldowns, int[] maxCooldowns) {
        class_327 font = class_310.method_1551().field_1772;
        int x = (screenWidth - slots.length * 24) / 2;
        int y = context.method_51443() - 26;
        context.method_51433(font, type.name() + " TITAN  Stamina " + (int) stamina + "/" + (int) maxStamina, x, y - 12, 0xFFFFFFFF, true);
        for (int i = 0; i < slots.length; i++) {
            int slotX = x + i * 24;
            context.method_25293(SLOT, slotX, y, 22, 22, 0.0F, 0.0F, 48, 46, 48, 46);
            String label = cooldowns[i] > 0 ? (cooldowns[i] * 100 / maxCooldowns[i]) + "%" : Integer.toString(slots[i]);
            context.method_25300(font, label, slotX + 11, y + 7, 0xFFFFFFFF);
        }
    }
}
