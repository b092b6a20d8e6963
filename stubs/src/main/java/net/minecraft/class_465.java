// Stand-in for Minecraft's HandledScreen (class_465): a 176x166 container, centred.
package net.minecraft;

public abstract class class_465 extends class_437 {
    protected int field_2776; // x
    protected int field_2800; // y

    protected class_465(class_2561 title) {
        super(title);
    }

    @Override
    protected void method_25426() { // init
        super.method_25426();
        this.field_2776 = (this.field_22789 - 176) / 2;
        this.field_2800 = (this.field_22790 - 166) / 2;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) { // render, then the title (drawForeground)
        super.method_25394(context, mouseX, mouseY, delta);
        // Only the title is drawn in this stub, while Minecraft's handled screen also draws the
        // slots, their items and the player inventory title.
        context.method_51439(this.field_22793, this.field_22785, field_2776 + 8, field_2800 + 6, 0x404040, false);
    }

    @Override
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) { // renderBackground
        super.method_25420(context, mouseX, mouseY, delta);
        method_2389(context, delta, mouseX, mouseY);
    }

    protected abstract void method_2389(class_332 context, float delta, int mouseX, int mouseY); // drawBackground
}
