// Stand-in for Minecraft's DamageSources (class_8109): the damage sources of a world.
package net.minecraft;

public class class_8109 {
    public class_1282 method_48812(class_1309 attacker) { // mobAttack
        return new class_1282("mob", attacker, attacker);
    }

    public class_1282 method_48830() { // generic
        return new class_1282("generic", null, null);
    }
}
