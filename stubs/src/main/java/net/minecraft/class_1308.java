// Stand-in for Minecraft's MobEntity (class_1308).
package net.minecraft;

public class class_1308 extends class_1309 {
    protected class_1308(class_1299<? extends class_1308> type, class_1937 world) {
        super(type, world);
        if (!world.method_8608()) {
            method_5959();
        }
    }

    // Max health 20, knockback resistance 0, movement speed 0.7 (vanilla's living defaults).
    public static class_5132.class_5133 method_26828() { // createMobAttributes
        return new class_5132.class_5133().method_26868(class_5134.field_23716, 20.0)
                .method_26868(class_5134.field_23718, 0.0).method_26868(class_5134.field_23719, 0.7);
    }

    protected void method_5959() { // initGoals
    }

    public class_1315 method_5943(class_3218 world, class_1266 difficulty, class_3730 spawnReason, class_1315 entityData) { // initialize
        return entityData;
    }

    /**
     * Does nothing here, unlike Minecraft, where it marks the mob persistent so it is not
     * despawned.
     */
    public void method_5971() { // setPersistent
    }

    @Override
    public void method_5773() { // tick
        super.method_5773();
    }
}
