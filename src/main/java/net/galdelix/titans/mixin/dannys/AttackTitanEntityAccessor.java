/*
 * Exposes the attack titan's private attack cooldown, animation, and effect fields, along with its
 * protect cancellation, so that a custom attack can be started with the same state the titan's own
 * attacks set. The heavy punch uses the setters together to reset that state before an attack
 * begins.
 */
package net.galdelix.titans.mixin.dannys;

import daot.AttackTitanEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;
import org.spongepowered.asm.mixin.gen.Invoker;

/**
 * Exposes the attack titan's attack state fields and its protect cancellation.
 */
@Mixin(value = AttackTitanEntity.class, remap = false)
public interface AttackTitanEntityAccessor {
    /**
     * The cooldown is read to refuse a new attack while it is above zero, and written to start
     * one.
     */
    @Accessor("attackCooldown")
    int galdelix$getAttackCooldown();

    @Accessor("attackCooldown")
    void galdelix$setAttackCooldown(int ticks);

    @Accessor("attackAnimationTicks")
    void galdelix$setAttackAnimationTicks(int ticks);

    @Accessor("attackEffectTimer")
    int galdelix$getAttackEffectTimer();

    @Accessor("attackEffectTimer")
    void galdelix$setAttackEffectTimer(int ticks);

    /**
     * Reset together with the effect timer so the new attack's effect can trigger again.
     */
    @Accessor("attackEffectTriggered")
    void galdelix$setAttackEffectTriggered(boolean triggered);

    @Invoker("cancelProtect")
    void galdelix$cancelProtect();
}
