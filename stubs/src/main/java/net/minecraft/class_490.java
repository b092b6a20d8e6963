// Stand-in for Minecraft's InventoryScreen (class_490).
package net.minecraft;

public class class_490 extends class_465 {
    private static final class_2960 BACKGROUND = class_2960.method_60656("textures/gui/container/inventory.png");

    public class_490(class_1657 player) {
        super(class_2561.method_43471("container.crafting"));
    }

    @Override
    protected void method_25426() { // init
        super.method_25426();
    }

    @Override
    protected void method_2389(class_332 context, float delta, int mouseX, int mouseY) { // drawBackground
        // Minecraft's inventory screen also draws the player entity here.
        context.method_25290(BACKGROUND, field_2776, field_2800, 0.0F, 0.0F, 176, 166, 256, 256);
    }
}
