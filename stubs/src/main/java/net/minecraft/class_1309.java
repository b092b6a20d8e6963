// Stand-in for Minecraft's LivingEntity (class_1309).
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;

public class class_1309 extends class_1297 {
    public float field_6220; // prevBodyYaw
    public float field_6283; // bodyYaw
    private final class_5132 attributes;
    public float health, absorption;
    public int deathTime;
    private class_1282 lastDamageSource;
    private long lastDamageTime;
    private final Map<class_6880<?>, class_1293> effects = new LinkedHashMap<>();
    private class_1799 mainHand = class_1799.field_8037;

    protected class_1309(class_1299<? extends class_1309> type, class_1937 world) {
        super(type, world);
        attributes = class_5132.DEFAULTS.get(type);
        if (attributes == null) {
            throw new IllegalStateException("No default attributes registered for entity type " + type);
        }
        health = method_6063();
    }

    public float method_6032() { // getHealth
        return health;
    }

    public float method_6063() { // getMaxHealth
        return (float) attributes.getValue(class_5134.field_23716);
    }

    public void method_6033(float health) { // setHealth
        this.health = class_3532.method_15363(health, 0, method_6063());
    }

    public float method_6067() { // getAbsorptionAmount
        return absorption;
    }

    // The last damage source, for 40 ticks after the hit.
    public class_1282 method_6081() { // getRecentDamageSource
        return method_37908().method_8510() - lastDamageTime > 40 ? null : lastDamageSource;
    }

    @Override
    public boolean method_5805() { // isAlive
        return !method_31481() && health > 0;
    }

    @Override
    public boolean method_5810() { // isPushable
        return method_5805() && !method_7325();
    }

    // Server side: Fabric's ALLOW_DAMAGE may refuse it; absorption then health is lost; at zero health
    // ALLOW_DEATH may cancel the death, else AFTER_DEATH fires (the body is removed 20 ticks later).
    @Override
    public boolean method_5643(class_1282 source, float amount) { // damage
        if (method_37908().method_8608() || method_31481() || health <= 0
                || !ServerLivingEntityEvents.ALLOW_DAMAGE.invoker().allowDamage(this, source, amount)) {
            return false;
        }
        lastDamageSource = source;
        lastDamageTime = method_37908().method_8510();
        float absorbed = Math.min(absorption, amount);
        absorption -= absorbed;
        method_6033(health - (amount - absorbed));
        if (health <= 0 && ServerLivingEntityEvents.ALLOW_DEATH.invoker().allowDeath(this, source, amount)) {
            ServerLivingEntityEvents.AFTER_DEATH.invoker().afterDeath(this, source);
        }
        return true;
    }

    public class_1799 method_6047() { // getMainHandStack
        return mainHand;
    }

    public class_1799 method_5998(class_1268 hand) { // getStackInHand
        return mainHand;
    }

    public void method_6122(class_1268 hand, class_1799 stack) { // setStackInHand (the stand-in has only the main hand)
        mainHand = stack;
    }

    public boolean method_6092(class_1293 effect) { // addStatusEffect
        class_1293 old = effects.get(effect.effect);
        if (old != null && (old.amplifier > effect.amplifier || old.amplifier == effect.amplifier && old.duration >= effect.duration)) {
            return false;
        }
        effects.put(effect.effect, effect);
        return true;
    }

    public boolean hasStatusEffect(class_6880<?> effect) {
        return effects.containsKey(effect);
    }

    // Effects run down, a dead body stops and is removed after 20 ticks (players stay), the velocity
    // moves a living one (with air drag, no gravity), and overlapping entities push each other apart.
    @Override
    public void method_5773() { // tick
        super.method_5773();
        field_6220 = field_6283;
        effects.values().removeIf(effect -> --effect.duration <= 0);
        if (health <= 0 && ++deathTime >= 20 && !(this instanceof class_1657) && !method_37908().method_8608()) {
            method_5650(class_5529.KILLED);
            return;
        }
        if (health <= 0) {
            velocity = class_243.field_1353;
        } else if (velocity.method_1025(class_243.field_1353) > 1.0E-6) {
            move(velocity.field_1352, velocity.field_1351, velocity.field_1350);
            velocity = velocity.method_1021(0.91);
        } else {
            velocity = class_243.field_1353;
        }
        method_6070();
    }

    protected void method_6070() { // tickCramming
        if (!method_37908().method_8608()) {
            method_37908().method_8390(class_1297.class, method_5829(), e -> e != this && e.method_5810()).forEach(this::method_6087);
        }
    }

    // Both entities are pushed apart horizontally (vanilla pushAwayFrom).
    protected void method_6087(class_1297 entity) { // pushAway
        double dx = entity.method_23317() - method_23317();
        double dz = entity.method_23321() - method_23321();
        double distance = Math.max(Math.abs(dx), Math.abs(dz));
        if (distance < 0.01 || entity.field_5960 || field_5960 || entity.method_5854() == this || method_5854() == entity) {
            return;
        }
        double scale = 0.05 * Math.min(1, 1 / Math.sqrt(distance)) / Math.sqrt(distance);
        if (!method_5782() && method_5810()) {
            velocity = velocity.method_1031(-dx * scale, 0, -dz * scale);
        }
        if (!entity.method_5782() && entity.method_5810()) {
            entity.velocity = entity.velocity.method_1031(dx * scale, 0, dz * scale);
        }
    }
}
