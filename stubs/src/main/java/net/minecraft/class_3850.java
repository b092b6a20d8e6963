// Stand-in for Minecraft's VillagerData (class_3850).
package net.minecraft;

public record class_3850() {
    public class_3850 method_16921(class_3852 profession) { // withProfession
        return new class_3850();
    }
}
