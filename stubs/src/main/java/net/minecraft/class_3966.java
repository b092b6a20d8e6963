// Stand-in for Minecraft's EntityHitResult (class_3966): the entity a player aims at (not read back by anyone).
package net.minecraft;

public class class_3966 {
    public class_3966(class_1297 entity) {
    }
}
