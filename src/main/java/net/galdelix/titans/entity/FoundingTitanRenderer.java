package net.galdelix.titans.entity;

import daot.TitanBoneCache;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.galdelix.titans.network.FoundingTitanHitboxSyncPacket;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5617;

import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * GeckoLib renderer of the Founding Titan. On the shifter's own client it measures the nape and eye on the
 * model and sends them to the server (FoundingTitanHitboxSyncPacket), which holds the parts there.
 */
public class FoundingTitanRenderer extends GeoEntityRenderer<FoundingTitanEntity> {
    /** Half of the parts' 10-tick hold, so a packet that comes a little late still finds the hold in place. */
    private static final int SYNC_INTERVAL_TICKS = 5;
    private int syncedId = -1;
    private int syncedAge;

    public FoundingTitanRenderer(class_5617.class_5618 context) {
        super(context, new FoundingTitanModel());
    }

    @Override
    public void method_3936(FoundingTitanEntity entity, float entityYaw, float partialTick, class_4587 poseStack,
                            class_4597 bufferSource, int packedLight) {
        super.method_3936(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
        class_310 client = class_310.method_1551();
        if (client.field_1724 == null || !client.field_1724.method_5667().equals(entity.getShifterUUID())
                || entity.method_5628() == syncedId && entity.field_6012 - syncedAge < SYNC_INTERVAL_TICKS) return;
        class_243 nape = bonePosition(entity, "Nape", partialTick);
        class_243 eye = bonePosition(entity, "Eye", partialTick);
        if (nape == null || eye == null) return;
        syncedId = entity.method_5628();
        syncedAge = entity.field_6012;
        ClientPlayNetworking.send(new FoundingTitanHitboxSyncPacket(syncedId, nape.field_1352, nape.field_1351,
                nape.field_1350, eye.field_1352, eye.field_1351, eye.field_1350));
    }

    private class_243 bonePosition(FoundingTitanEntity entity, String name, float partialTick) {
        GeoBone bone = getGeoModel().getAnimationProcessor().getBone(name);
        return bone == null ? null : TitanBoneCache.getAnimatedBoneWorldPos(bone, entity.method_30950(partialTick),
                class_3532.method_17821(partialTick, entity.field_6220, entity.field_6283));
    }
}
