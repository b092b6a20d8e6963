// Stand-in for Minecraft's ButtonWidget (class_4185): drawn as "[button <message>]".
package net.minecraft;

public class class_4185 implements class_364, class_4068, class_6379 {
    private class_2561 message;
    private final class_4241 onPress;
    private final int x, y, width, height;

    protected class_4185(int x, int y, int width, int height, class_2561 message, class_4241 onPress) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
        this.onPress = onPress;
    }

    public static class_7840 method_46430(class_2561 message, class_4241 onPress) { // builder
        return new class_7840(message, onPress);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) { // render
        context.lines.add("[button " + label() + "]");
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) { // mouseClicked: left click inside the box
        // There is no active or visible check and no click sound in this stub, while Minecraft's
        // button ignores clicks when inactive or hidden and plays a click sound when pressed.
        if (button != 0 || mouseX < x || mouseY < y || mouseX >= x + width || mouseY >= y + height) {
            return false;
        }
        press();
        return true;
    }

    public void method_25355(class_2561 message) { // setMessage
        this.message = message;
    }

    // Stand-in: presses the button as a click on it does; its message as drawn.
    public void press() {
        onPress.onPress(this);
    }

    public String label() {
        return message.getString();
    }

    public interface class_4241 { // PressAction
        void onPress(class_4185 button);
    }

    public static class class_7840 { // Builder
        private final class_2561 message;
        private final class_4241 onPress;
        private int x, y, width = 150, height = 20;

        public class_7840(class_2561 message, class_4241 onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        public class_4185 method_46431() { // build
            return new class_4185(x, y, width, height, message, onPress);
        }

        public class_7840 method_46433(int x, int y) { // position
            this.x = x;
            this.y = y;
            return this;
        }

        public class_7840 method_46434(int x, int y, int width, int height) { // dimensions
            return method_46433(x, y).method_46437(width, height);
        }

        public class_7840 method_46437(int width, int height) { // size
            this.width = width;
            this.height = height;
            return this;
        }
    }
}
