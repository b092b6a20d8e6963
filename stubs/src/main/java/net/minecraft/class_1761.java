// Stand-in for Minecraft's ItemGroup (class_1761).
package net.minecraft;

public class class_1761 {
    public interface class_7704 { // Entries
        void method_45421(class_1792 item); // add
    }
}
