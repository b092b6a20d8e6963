// Stand-in for Minecraft's TextFieldWidget (class_342): one line, typed and erased at its end; drawn as
// "[text field <message>: <text>]" with "_" while focused.
package net.minecraft;

import org.lwjgl.glfw.GLFW;

public class class_342 implements class_364, class_4068, class_6379 {
    private final class_2561 message;
    private final int x, y, width, height;
    private String text = "";
    private int maxLength = 32;
    private boolean focused;

    public class_342(class_327 textRenderer, int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public void method_1852(String text) { // setText
        this.text = text.length() > maxLength ? text.substring(0, maxLength) : text;
    }

    public String method_1882() { // getText
        return text;
    }

    public void method_1880(int maxLength) { // setMaxLength
        this.maxLength = maxLength;
        method_1852(text);
    }

    @Override
    public boolean method_25400(char chr, int modifiers) { // charTyped: printable characters, up to the max length
        if (!focused || chr < ' ' || chr == 127 || chr == '\u00a7' || text.length() >= maxLength) {
            return false;
        }
        text += chr;
        return true;
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) { // keyPressed: backspace erases
        if (!focused || keyCode != GLFW.GLFW_KEY_BACKSPACE || text.isEmpty()) {
            return false;
        }
        text = text.substring(0, text.length() - 1);
        return true;
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) { // mouseClicked: left click inside the box
        return button == 0 && mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
    }

    @Override
    public void method_25365(boolean focused) { // setFocused
        this.focused = focused;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) { // render
        context.lines.add("[text field " + label() + ": " + text + (focused ? "_" : "") + "]");
    }

    // Stand-in: its message, as `click <text>` names it.
    public String label() {
        return message.getString();
    }
}
