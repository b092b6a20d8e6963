// Stand-in for daot.TitanBoneCache (host titan mod): where a GeckoLib bone of a titan is in the world.
package daot;

import net.minecraft.class_243;

import software.bernie.geckolib.cache.object.GeoBone;

public final class TitanBoneCache {
    private TitanBoneCache() {
    }

    /** The bone's pivot (model pixels; -Z is the front, +X the left) turned by the body yaw and moved to the entity. */
    public static class_243 getAnimatedBoneWorldPos(GeoBone bone, class_243 entityPos, float bodyYaw) {
        double sin = Math.sin(Math.toRadians(bodyYaw));
        double cos = Math.cos(Math.toRadians(bodyYaw));
        double x = bone.getPivotX() / 16.0;
        double z = bone.getPivotZ() / 16.0;
        return new class_243(entityPos.field_1352 + x * cos + z * sin, entityPos.field_1351 + bone.getPivotY() / 16.0,
                entityPos.field_1350 + x * sin - z * cos);
    }
}
