// Stand-in for Minecraft's MatrixStack (class_4587): nothing is drawn, so transforms are not kept.
package net.minecraft;

public class class_4587 {
    public void method_22903() { // push
    }

    public void method_22905(float x, float y, float z) { // scale
    }

    public void method_22909() { // pop
    }

    public void method_46416(float x, float y, float z) { // translate
    }
}
