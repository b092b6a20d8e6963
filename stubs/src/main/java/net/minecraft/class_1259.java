// Stand-in for Minecraft's BossBar (class_1259).
package net.minecraft;

public class class_1259 {
    public void method_5413(class_2561 name) { // setName
    }
}
