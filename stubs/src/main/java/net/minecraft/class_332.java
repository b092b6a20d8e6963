// Stand-in for Minecraft's DrawContext (class_332): what is drawn is written out as text lines
// (text as its string, textures as "[texture <id>]"); fills and scissors draw nothing readable, but a
// mostly opaque fill (alpha 0x80 or more) over the whole window leaves what was drawn before it unreadable.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_332 {
    public final List<String> lines = new ArrayList<>(); // stand-in: the drawn lines, in order
    private final class_4587 matrices = new class_4587();
    private final int width;
    private final int height;

    public class_332(class_1041 window) {
        this.width = window.method_4486();
        this.height = window.method_4502();
    }

    public void method_25290(class_2960 texture, int x, int y, float u, float v, int w, int h, int texW, int texH) { // drawTexture
        lines.add("[texture " + texture + "]");
    }

    public void method_25291(class_2960 texture, int x, int y, int z, float u, float v, int w, int h, int texW, int texH) { // drawTexture
        lines.add("[texture " + texture + "]");
    }

    public void method_25293(class_2960 texture, int x, int y, int w, int h, float u, float v, int regionW, int regionH, int texW, int texH) { // drawTexture
        lines.add("[texture " + texture + "]");
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) { // fill
        if (x1 <= 0 && y1 <= 0 && x2 >= width && y2 >= height && color >>> 24 >= 0x80) {
            lines.clear();
        }
    }

    public void method_25300(class_327 textRenderer, String text, int centerX, int y, int color) { // drawCenteredTextWithShadow
        lines.add(text);
    }

    public void method_27534(class_327 textRenderer, class_2561 text, int centerX, int y, int color) { // drawCenteredTextWithShadow
        lines.add(text.getString());
    }

    public void method_44379(int x1, int y1, int x2, int y2) { // enableScissor
    }

    public void method_44380() { // disableScissor
    }

    public int method_51421() { // getScaledWindowWidth
        return width;
    }

    public int method_51433(class_327 textRenderer, String text, int x, int y, int color, boolean shadow) { // drawText
        lines.add(text);
        return x + textRenderer.method_1727(text);
    }

    public int method_51439(class_327 textRenderer, class_2561 text, int x, int y, int color, boolean shadow) { // drawText
        return method_51433(textRenderer, text.getString(), x, y, color, shadow);
    }

    public int method_51443() { // getScaledWindowHeight
        return height;
    }

    public class_4587 method_51448() { // getMatrices
        return matrices;
    }
}
