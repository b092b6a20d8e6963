// Stand-in for Minecraft's DamageSource (class_1282).
package net.minecraft;

public class class_1282 {
    private final String name;
    private final class_1297 source;
    private final class_1297 attacker;

    // name: the damage type ("player", "mob", "generic", "genericKill"...); source: the entity that
    // dealt the damage directly; attacker: the entity responsible (may be the same, or null).
    public class_1282(String name, class_1297 source, class_1297 attacker) {
        this.name = name;
        this.source = source;
        this.attacker = attacker;
    }

    public class_1297 method_5526() { // getSource
        return source;
    }

    public class_1297 method_5529() { // getAttacker
        return attacker;
    }

    @Override
    public String toString() {
        return "DamageSource(" + name + ")";
    }
}
