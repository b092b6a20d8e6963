// Stand-in for daot.AttackTitanEntity (host titan mod): the Attack Titan; timed punches, stomp, hardened guard.
package daot;

import net.minecraft.class_1282;
import net.minecraft.class_1299;
import net.minecraft.class_1937;

public class AttackTitanEntity extends ShifterTitanEntity {
    private int attackCooldown;
    private int attackAnimationTicks;
    private int attackEffectTimer;
    private boolean attackEffectTriggered;
    private int attackNumber;
    private boolean titanAttacking;
    private boolean wasMovingOnAttackStart;
    private boolean protecting;

    public AttackTitanEntity(class_1299<? extends AttackTitanEntity> type, class_1937 world) {
        super(type, world);
    }

    @Override
    public TitanPowerType powerType() {
        return TitanPowerType.ATTACK;
    }

    @Override
    public int getTransformationTicks() {
        return super.getTransformationTicks();
    }

    @Override
    public void setTransformationTicks(int ticks) {
        super.setTransformationTicks(ticks);
    }

    @Override
    public boolean isDismounting() {
        return super.isDismounting();
    }

    public boolean isTitanAttacking() {
        return titanAttacking;
    }

    public void setTitanAttacking(boolean attacking) {
        titanAttacking = attacking;
    }

    public void setAttackNumber(int number) {
        attackNumber = number;
    }

    public void setWasMovingOnAttackStart(boolean moving) {
        wasMovingOnAttackStart = moving;
    }

    public boolean isProtecting() {
        return protecting;
    }

    private void cancelProtect() {
        protecting = false;
    }

    /** 1 stomps, 6 hardens (guard), 7 grabs or throws; every other slot is punch number N. */
    @Override
    public void useAbility(int slot) {
        switch (slot) {
            case 1 -> triggerStompEffects();
            case 6 -> protecting = !protecting;
            case 7, 8 -> super.useAbility(slot);
            default -> startAttack(slot);
        }
    }

    private void startAttack(int number) {
        if (attackCooldown > 0 || titanAttacking) return;
        cancelProtect();
        setWasMovingOnAttackStart(isMoving());
        setAttackNumber(number);
        setTitanAttacking(true);
        attackAnimationTicks = 20;
        attackCooldown = 30;
        attackEffectTimer = 0;
        attackEffectTriggered = false;
    }

    public void triggerStompEffects() {
        hitAround(8.0, 10.0F);
    }

    /** Later punches of a combo and punches thrown on the move hit harder. */
    public float getAttackDamageMultiplier() {
        return 1.0F + 0.25F * (attackNumber - 1) + (wasMovingOnAttackStart ? 0.5F : 0.0F);
    }

    public void dealAttackDamage() {
        hitAround(6.0, 20.0F * getAttackDamageMultiplier());
    }

    @Override
    public void method_5773() {
        super.method_5773();
        if (method_37908().method_8608()) return;
        if (attackCooldown > 0) attackCooldown--;
        if (!titanAttacking) return;
        // The punch lands halfway through its animation.
        if (++attackEffectTimer >= 10 && !attackEffectTriggered) {
            attackEffectTriggered = true;
            dealAttackDamage();
        }
        if (--attackAnimationTicks <= 0) setTitanAttacking(false);
    }

    /** A hardened guard halves the damage. */
    @Override
    public boolean method_5643(class_1282 source, float amount) {
        return super.method_5643(source, protecting ? amount / 2 : amount);
    }

    @Override
    public void hurtFromNape(class_1282 source, float amount) {
        super.hurtFromNape(source, amount);
    }
}
