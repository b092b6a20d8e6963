// Stand-in for Minecraft's TextRenderer (class_327): every character is 6 px wide.
package net.minecraft;

public class class_327 {
    public final int field_2000 = 9; // fontHeight

    public int method_1727(String text) { // getWidth
        return text.length() * 6;
    }

    public int method_27525(class_2561 text) { // getWidth
        return method_1727(text.getString());
    }
}
