/*
 * galdelix$tryHeavyPunch checks that the rider is the titan's shifter and that the titan is free,
 * then starts the titan's first attack with its own animation length and cooldown and sets a flag.
 * While the flag is set, the damage-multiplier getter returns double its normal value. When the
 * attack's damage method returns, the flag clears and the rider loses extra stamina. The expected
 * order is therefore: a successful try, any number of multiplier reads, then the damage call that
 * ends the punch.
 */
package net.galdelix.titans.mixin.dannys;

import daot.AttackTitanEntity;
import daot.StrwsRestraintTracker;
import daot.network.ModNetworking;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.galdelix.titans.entity.AttackTitanHeavyPunch;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Adds a heavy punch to the attack titan: a first attack with doubled damage
 * that drains extra stamina from the rider once it lands.
 */
@Mixin(value = AttackTitanEntity.class, remap = false)
public abstract class AttackTitanHeavyPunchMixin implements AttackTitanHeavyPunch {
    /**
     * Tick counts: the cooldown outlasts the 20-tick animation by 10 ticks before another attack
     * can start.
     */
    @Unique
    private static final int GALDELIX_HEAVY_PUNCH_ANIMATION_TICKS = 20;

    @Unique
    private static final int GALDELIX_HEAVY_PUNCH_COOLDOWN_TICKS = 30;

    /**
     * Example: a base multiplier of 1.5 becomes 3.0 while the punch is active.
     */
    @Unique
    private static final float GALDELIX_HEAVY_PUNCH_DAMAGE_MULTIPLIER = 2.0f;

    @Unique
    private static final float GALDELIX_HEAVY_PUNCH_EXTRA_STAMINA = 10.0f;

    /**
     * Set only by a successful try and cleared only in the damage hook, so the boost persists
     * until a damage call actually returns.
     */
    @Unique
    private boolean galdelix$heavyPunchActive;

    @Override
    public boolean galdelix$tryHeavyPunch() {
        AttackTitanEntity titan = (AttackTitanEntity) (Object) this;
        AttackTitanEntityAccessor accessor = (AttackTitanEntityAccessor) titan;

        // Only a server player who is the titan's shifter can punch; a null shifter UUID fails
        // this check.
        if (!(titan.method_31483() instanceof class_3222 player)
                || titan.getShifterUUID() == null
                || !player.method_5667().equals(titan.getShifterUUID())) {
            return false;
        }
        // Even a single wire blocks the punch and shows a red action-bar message to the rider.
        if (StrwsRestraintTracker.getWireCount(titan.method_5667()) >= 1) {
            player.method_7353(class_2561.method_43470("Restrained by wires - can't use abilities!")
                    .method_27692(class_124.field_1061), true);
            return false;
        }
        // method_8608 is the level's client-side check, so the punch only ever starts on the
        // server.
        if (titan.method_37908().method_8608()
                || titan.isDefeated()
                || titan.isTransforming()
                || titan.isDismounting()
                || titan.isTitanClimbing()
                || titan.isTitanAttacking()
                || titan.isGrabbing()
                || titan.isThrowing()
                || titan.isEating()
                || accessor.galdelix$getAttackCooldown() > 0) {
            return false;
        }

        // Start the regular first attack; the damage boost lasts until it deals damage.
        if (titan.isProtecting()) {
            accessor.galdelix$cancelProtect();
        }
        // These calls mirror a regular first attack; resetting the effect timer and trigger lets
        // that attack's effect fire again for this punch.
        titan.setWasMovingOnAttackStart(titan.isMoving());
        titan.setAttackNumber(1);
        titan.setTitanAttacking(true);
        accessor.galdelix$setAttackAnimationTicks(GALDELIX_HEAVY_PUNCH_ANIMATION_TICKS);
        accessor.galdelix$setAttackCooldown(GALDELIX_HEAVY_PUNCH_COOLDOWN_TICKS);
        accessor.galdelix$setAttackEffectTimer(0);
        accessor.galdelix$setAttackEffectTriggered(false);
        galdelix$heavyPunchActive = true;
        return true;
    }

    @Inject(method = "getAttackDamageMultiplier", at = @At("RETURN"), cancellable = true)
    private void galdelix$boostHeavyPunchDamage(CallbackInfoReturnable<Float> cir) {
        if (galdelix$heavyPunchActive) {
            // Multiplies whatever value the original getter produced, so other modifiers already
            // applied to it are kept.
            cir.setReturnValue(cir.getReturnValue() * GALDELIX_HEAVY_PUNCH_DAMAGE_MULTIPLIER);
        }
    }

    @Inject(method = "dealAttackDamage", at = @At("RETURN"))
    private void galdelix$finishHeavyPunch(CallbackInfo ci) {
        if (!galdelix$heavyPunchActive) {
            return;
        }
        AttackTitanEntity titan = (AttackTitanEntity) (Object) this;
        if (titan.method_31483() instanceof class_3222 player) {
            // Stamina is drained by the shifter's UUID; if there is no server-player rider, none
            // is drained, but the flag still clears below.
            ModNetworking.drainStamina(player.method_5667(), GALDELIX_HEAVY_PUNCH_EXTRA_STAMINA);
        }
        galdelix$heavyPunchActive = false;
    }
}
