// Stand-in for daot.DannysAotClient (host titan mod), client entrypoint: renderers, shifter keys, HUD, receivers.
package daot;

import daot.network.PlayBitePayload;
import daot.network.ShifterKeyPayload;
import daot.network.StaminaSyncPayload;
import daot.network.TitanSpawnPayload;

import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.particle.v1.ParticleFactoryRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;
import net.minecraft.class_677;

import org.lwjgl.glfw.GLFW;

public class DannysAotClient implements ClientModInitializer {
    public static class_304 SHIFT_KEY;
    public static class_304 SHIFTER_ABILITY_1_KEY;
    public static class_304 SHIFTER_ABILITY_2_KEY;
    public static class_304 SHIFTER_ABILITY_3_KEY;
    public static class_304 SHIFTER_ABILITY_4_KEY;
    public static class_304 SHIFTER_ABILITY_5_KEY;
    public static class_304 SHIFTER_ABILITY_6_KEY;
    public static class_304 SHIFTER_ABILITY_7_KEY;
    public static class_304 SHIFTER_ABILITY_8_KEY;
    public static class_304 SHIFTER_ABILITY_9_KEY;

    private static class_304 key(String name, int code) {
        return KeyBindingHelper.registerKeyBinding(new class_304("key.dannys-aot." + name, class_3675.class_307.field_1668, code, "key.category.dannys-aot"));
    }

    @Override
    public void onInitializeClient() {
        for (class_1299<?> type : List.of(DannysAot.ATTACK_TITAN, DannysAot.COLOSSAL_TITAN, DannysAot.ARMORED_TITAN, DannysAot.BEAST_TITAN,
                DannysAot.FEMALE_TITAN, DannysAot.WARHAMMER_TITAN, DannysAot.CART_SHIFTER_TITAN, DannysAot.SMALL_TITAN, DannysAot.WARHAMMER_SPIKE)) {
            EntityRendererRegistry.register(type, TitanRenderer::new);
        }
        EntityRendererRegistry.register(DannysAot.TEST_SHIFTER_TITAN, TestShifterTitanRenderer::new);
        EntityRendererRegistry.register(DannysAot.ATTACK_TITAN_NAPE, AttackTitanNapeRenderer::new);
        ParticleFactoryRegistry.getInstance().register(DannysAot.TRANSFORMATION_SPARK, class_677.class_3997::new);

        SHIFT_KEY = key("shift", GLFW.GLFW_KEY_Y);
        SHIFTER_ABILITY_1_KEY = key("ability_1", GLFW.GLFW_KEY_1);
        SHIFTER_ABILITY_2_KEY = key("ability_2", GLFW.GLFW_KEY_2);
        SHIFTER_ABILITY_3_KEY = key("ability_3", GLFW.GLFW_KEY_3);
        SHIFTER_ABILITY_4_KEY = key("ability_4", GLFW.GLFW_KEY_4);
        SHIFTER_ABILITY_5_KEY = key("ability_5", GLFW.GLFW_KEY_5);
        SHIFTER_ABILITY_6_KEY = key("ability_6", GLFW.GLFW_KEY_6);
        SHIFTER_ABILITY_7_KEY = key("ability_7", GLFW.GLFW_KEY_7);
        SHIFTER_ABILITY_8_KEY = key("ability_8", GLFW.GLFW_KEY_8);
        SHIFTER_ABILITY_9_KEY = key("ability_9", GLFW.GLFW_KEY_9);
        class_304[] abilityKeys = {SHIFTER_ABILITY_1_KEY, SHIFTER_ABILITY_2_KEY, SHIFTER_ABILITY_3_KEY, SHIFTER_ABILITY_4_KEY,
                SHIFTER_ABILITY_5_KEY, SHIFTER_ABILITY_6_KEY, SHIFTER_ABILITY_7_KEY, SHIFTER_ABILITY_8_KEY, SHIFTER_ABILITY_9_KEY};

        // The shift key (sneaking: a tease shift); ability keys only while riding a shifter titan.
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            while (SHIFT_KEY.method_1436()) {
                ClientPlayNetworking.send(new ShifterKeyPayload(client.field_1724 != null && client.field_1724.method_5715() ? -1 : 0));
            }
            for (int i = 0; i < abilityKeys.length; i++) {
                if (ShifterAbilityHUD.COOLDOWNS[i] > 0) ShifterAbilityHUD.COOLDOWNS[i]--;
                while (abilityKeys[i].method_1436()) {
                    if (!ShifterAbilityHUD.isAbilityBarVisible() || ShifterAbilityHUD.COOLDOWNS[i] > 0) continue;
                    ShifterAbilityHUD.COOLDOWNS[i] = 20;
                    ClientPlayNetworking.send(new ShifterKeyPayload(i + 1));
                }
            }
        });
        HudRenderCallback.EVENT.register(ShifterAbilityHUD::onHudRender);

        ClientPlayNetworking.registerGlobalReceiver(StaminaSyncPayload.ID, (payload, context) -> {
            ShifterAbilityHUD.stamina = payload.stamina();
            ShifterAbilityHUD.maxStamina = payload.maxStamina();
        });
        ClientPlayNetworking.registerGlobalReceiver(PlayBitePayload.ID, (payload, context) -> {
            class_1297 biter = context.client().field_1687.method_8469(payload.entityId());
            if (biter != null) spark(context.client(), biter.method_23317(), biter.method_23318() + 1.2, biter.method_23321(), 3);
        });
        ClientPlayNetworking.registerGlobalReceiver(TitanSpawnPayload.ID,
                (payload, context) -> spark(context.client(), payload.x(), payload.y(), payload.z(), 10));
    }

    private static void spark(class_310 client, double x, double y, double z, int count) {
        for (int i = 0; i < count; i++) {
            client.field_1687.method_8406(DannysAot.TRANSFORMATION_SPARK, x, y + i * 0.5, z, 0.0, 0.1, 0.0);
        }
    }
}
