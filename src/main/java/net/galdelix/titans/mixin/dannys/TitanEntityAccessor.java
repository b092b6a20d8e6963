/*
 * Adds getters, setters and invokers to TitanEntity, so this mod can read and change its eating
 * state (eatingTarget, grabPhaseComplete, eatTicks) and call its eating methods by casting an
 * entity to this interface. With remap off, each string must match the target member's name
 * exactly, or the mixin fails when it is applied.
 */
package net.galdelix.titans.mixin.dannys;

import daot.TitanEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(value = TitanEntity.class, remap = false)
public interface TitanEntityAccessor {

    @Accessor("eatingTarget")
    net.minecraft.class_1309 galdelix_getEatingTarget();

    @Accessor("eatingTarget")
    void galdelix_setEatingTarget(net.minecraft.class_1309 value);

    @Accessor("grabPhaseComplete")
    boolean galdelix_isGrabPhaseComplete();

    @Accessor("grabPhaseComplete")
    void galdelix_setGrabPhaseComplete(boolean value);

    @Accessor("eatTicks")
    int galdelix_getEatTicks();

    @Accessor("eatTicks")
    void galdelix_setEatTicks(int value);

    /**
     * Invokers call the target's own methods, so whatever those methods do also happens; the
     * accessors above only read or write the raw field.
     */
    @Invoker("setEating")
    void galdelix_invokeSetEating(boolean eating);

    @Invoker("setEatingTargetId")
    void galdelix_invokeSetEatingTargetId(int targetId);

    @Invoker("getEatingTargetId")
    int galdelix_invokeGetEatingTargetId();

    @Invoker("setDismountAllowed")
    void galdelix_invokeSetDismountAllowed(boolean allowed);

    @Invoker("cancelEating")
    void galdelix_invokeCancelEating();
}
