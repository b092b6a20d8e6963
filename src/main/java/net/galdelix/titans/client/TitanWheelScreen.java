/*
 * Shows a centered column of buttons, one per titan passed in, and labels the one matching the
 * active titan as active. Clicking any other titan sends a SwapTitanPacket for it; either way the
 * screen then closes.
 */
package net.galdelix.titans.client;

import java.util.List;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.galdelix.titans.network.SwapTitanPacket;
import net.galdelix.titans.util.TitanUtil;

/**
 * The titan wheel: one button per available titan (the active one marked). Picking a stored titan
 * asks the server to swap it in; picking the active one only closes the wheel.
 */
public final class TitanWheelScreen extends class_437 {
    private final List<String> availableTitans;
    private final String activeTitan;

    public TitanWheelScreen(List<String> availableTitans, String activeTitan) {
        super(class_2561.method_43471("screen.galdelix.titan_wheel.title"));
        this.availableTitans = List.copyOf(availableTitans);
        this.activeTitan = TitanUtil.normalizeTitanType(activeTitan);
    }

    @Override
    protected void method_25426() {
        // Centers the column: with 3 titans on a screen 240 high, y starts at 120 - 36 = 84, so
        // the buttons sit at 84, 108 and 132.
        int y = this.field_22790 / 2 - availableTitans.size() * 12;
        for (String titan : availableTitans) {
            // Both sides are normalized, so different spellings of the same type still match.
            boolean active = TitanUtil.normalizeTitanType(titan).equals(activeTitan);
            class_2561 name = class_2561.method_43471(TitanUtil.getTranslationKey(titan));
            method_37063(class_4185.method_46430(active ? class_2561.method_43469("screen.galdelix.titan_wheel.active", name) : name,
                    button -> pick(titan, active)).method_46434(this.field_22789 / 2 - 75, y, 150, 20).method_46431());
            // 24 is the 20-pixel button height plus a 4-pixel gap.
            y += 24;
        }
    }

    private void pick(String titan, boolean active) {
        if (!active) {
            ClientPlayNetworking.send(new SwapTitanPacket(titan));
        }
        method_25419();
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        super.method_25394(graphics, mouseX, mouseY, partialTick);
        // Draws the title 16 pixels above the first button, at 68 in the example above.
        graphics.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, this.field_22790 / 2 - availableTitans.size() * 12 - 16, 0xFFFFFFFF);
    }

    @Override
    public boolean method_25421() {
        // Returning false keeps the game running behind the wheel.
        return false;
    }
}
