// Stand-in for Minecraft's VillagerEntity (class_1646).
package net.minecraft;

public class class_1646 extends class_1308 {
    /**
     * Plain field here, unlike Minecraft's data-tracked value.
     */
    private class_3850 villagerData = new class_3850();

    public class_1646(class_1299<? extends class_1646> type, class_1937 world) {
        super(type, world);
    }

    public class_3850 method_7231() { // getVillagerData
        return villagerData;
    }

    public void method_7195(class_3850 villagerData) { // setVillagerData
        this.villagerData = villagerData;
    }
}
