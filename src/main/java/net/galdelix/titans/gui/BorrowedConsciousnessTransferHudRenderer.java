/*
 * Tints the screen with a pulsing amber vignette while a static flag is on. setActive and reset
 * write that flag, and because it is static, every instance reads the same value. onHudRender
 * checks the flag on each HUD pass and returns early when there is no player or when the client
 * option flag at field_1842 is set. Otherwise it draws the vignette and restores the render state
 * it changed.
 */
package net.galdelix.titans.gui;

import com.mojang.blaze3d.systems.RenderSystem;

import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_9779;

public final class BorrowedConsciousnessTransferHudRenderer implements HudRenderCallback {
	private static final class_2960 VIGNETTE =
			class_2960.method_60656("textures/misc/vignette.png");
	private static final float PULSE_SPEED = 0.15707964F;
	private static boolean active;

	public static void setActive(boolean active) {
		BorrowedConsciousnessTransferHudRenderer.active = active;
	}

	public static void reset() {
		active = false;
	}

	public static boolean isActive() {
		return active;
	}

	@Override
	public void onHudRender(class_332 graphics, class_9779 deltaTracker) {
		class_310 client = class_310.method_1551();
		if (!active || client.field_1724 == null || client.field_1690.field_1842)
			return;

		int screenWidth = client.method_22683().method_4486();
		int screenHeight = client.method_22683().method_4502();
		// Taking the wall clock modulo 10 000 ms keeps the float small. It gives time values from
		// 0 to just under 200. The sine argument therefore reaches about 31.4 just before the
		// wrap, where the sine is again near zero, so the restart every 10 seconds shows no jump.
		float time = (System.currentTimeMillis() % 10_000L) / 50.0f;
		// The pulse swings between 0.175 and 0.375 and is used only as the overlay alpha. For
		// example, at time 0 the sine is 0, so the alpha is 0.275.
		float pulse = (float) (0.275 + 0.1 * Math.sin(time * PULSE_SPEED));

		RenderSystem.disableDepthTest();
		RenderSystem.depthMask(false);
		RenderSystem.enableBlend();
		RenderSystem.defaultBlendFunc();
		RenderSystem.setShaderColor(0.85F, 0.60F, 0.00F, pulse);
		// Passing the screen size as both the drawn size and the texture size stretches the whole
		// vignette image once across the screen.
		graphics.method_25291(VIGNETTE, 0, 0, -90, 0.0f, 0.0f, screenWidth, screenHeight, screenWidth, screenHeight);
		// The shader colour is reset to opaque white so the amber tint does not leak into later
		// HUD draws.
		RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
		RenderSystem.defaultBlendFunc();
		RenderSystem.disableBlend();
		RenderSystem.depthMask(true);
		RenderSystem.enableDepthTest();
	}
}
