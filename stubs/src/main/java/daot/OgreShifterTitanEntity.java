// Stand-in for daot.OgreShifterTitanEntity (host titan mod): the Ogre Titan; its strikes have their own cooldown.
package daot;

import net.minecraft.class_1299;
import net.minecraft.class_1937;

public class OgreShifterTitanEntity extends ShifterTitanEntity {
    private int ogreAttackCooldown;

    public OgreShifterTitanEntity(class_1299<? extends OgreShifterTitanEntity> type, class_1937 world) {
        super(type, world);
    }

    @Override
    public TitanPowerType powerType() {
        return TitanPowerType.ATTACK;
    }

    @Override
    public void useAbility(int slot) {
        if (ogreAttackCooldown > 0) return;
        ogreAttackCooldown = 20;
        super.useAbility(slot);
    }

    @Override
    public void method_5773() {
        super.method_5773();
        if (ogreAttackCooldown > 0) ogreAttackCooldown--;
    }
}
