// Stand-in for Minecraft's BossBar (class_1259).
package net.minecraft;

public class class_1259 {
    public class_2561 name = class_2561.method_43470("");

    public void method_5413(class_2561 name) { // setName
        this.name = name;
    }
}
