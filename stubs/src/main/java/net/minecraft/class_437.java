// Stand-in for Minecraft's Screen (class_437).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_437 implements class_364, class_4068 {
    protected final class_2561 field_22785; // title
    public int field_22789; // width
    public int field_22790; // height
    protected class_327 field_22793; // textRenderer
    private final List<class_364> children = new ArrayList<>();
    private final List<class_4068> field_33816 = new ArrayList<>(); // drawables
    private class_364 focused; // stand-in: the child typed keys go to (ParentElement's focused element)

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    public final void method_25423(class_310 client, int width, int height) { // init
        this.field_22793 = client.field_1772;
        this.field_22789 = width;
        this.field_22790 = height;
        method_41843();
    }

    protected void method_41843() { // clearAndInit
        children.clear();
        field_33816.clear();
        focused = null;
        method_25426();
    }

    protected void method_25426() { // init
    }

    protected <T extends class_364 & class_4068 & class_6379> T method_37063(T child) { // addDrawableChild
        field_33816.add(child);
        children.add(child);
        return child;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) { // render
        method_25420(context, mouseX, mouseY, delta);
        for (class_4068 drawable : field_33816) {
            drawable.method_25394(context, mouseX, mouseY, delta);
        }
    }

    /**
     * The body is empty in this stub, so nothing is drawn behind the widgets, unlike Minecraft's
     * renderBackground, which draws a backdrop there.
     */
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) { // renderBackground: a darkening fill
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) { // mouseClicked
        for (class_364 child : children) {
            if (child.method_25402(mouseX, mouseY, button)) {
                focus(child);
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean method_25400(char chr, int modifiers) { // charTyped: to the focused child
        return focused != null && focused.method_25400(chr, modifiers);
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) { // keyPressed: to the focused child
        // Escape only reaches the focused child in this stub, while Minecraft's screen closes
        // itself on Escape and moves focus on Tab and the arrow keys.
        return focused != null && focused.method_25404(keyCode, scanCode, modifiers);
    }

    private void focus(class_364 child) {
        if (focused != null) {
            focused.method_25365(false);
        }
        focused = child;
        child.method_25365(true);
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) { // mouseScrolled
        for (class_364 child : children) {
            if (child.method_25401(mouseX, mouseY, horizontalAmount, verticalAmount)) {
                return true;
            }
        }
        return false;
    }

    // Stand-in: clicks the first button or text field whose message reads label: presses the button or focuses the field.
    public boolean pressButton(String label) {
        for (class_364 child : children) {
            if (child instanceof class_4185 button && button.label().equals(label)) {
                focus(button);
                button.press();
                return true;
            }
            if (child instanceof class_342 field && field.label().equals(label)) {
                focus(field);
                return true;
            }
        }
        return false;
    }

    public void method_25419() { // close
        class_310.method_1551().method_1507(null);
    }

    public boolean method_25421() { // shouldPause
        return true;
    }
}
