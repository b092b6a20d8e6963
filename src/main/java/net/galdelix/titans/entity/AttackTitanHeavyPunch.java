package net.galdelix.titans.entity;

/**
 * Added to Danny's attack titan by AttackTitanHeavyPunchMixin: starts the doubled punch that the
 * "heavy_punch" ability slot asks for.
 */
public interface AttackTitanHeavyPunch {
    boolean galdelix$tryHeavyPunch();
}
