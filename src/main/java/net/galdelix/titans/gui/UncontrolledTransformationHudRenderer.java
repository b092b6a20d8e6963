/*
 * Overlays a pulsing blood-red screen effect while a static flag is on. The effect is a dark wash,
 * a red vignette, animated veins along all four edges, and a glowing translated warning. setActive
 * records the activation time on each off-to-on change. Every animation value derives from the
 * seconds elapsed since that time, so each activation starts from the same phase. reset clears the
 * flag and the timestamp. drawEdgeVeins feeds drawVein, which builds each vein from drawLine
 * segments. argb packs all colours with clamped channels.
 */
package net.galdelix.titans.gui;

import com.mojang.blaze3d.systems.RenderSystem;

import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_9779;

public final class UncontrolledTransformationHudRenderer implements HudRenderCallback {
	private static final class_2960 VIGNETTE =
			class_2960.method_60656("textures/misc/vignette.png");
	private static final int[] TOP_VEIN_POSITIONS = {9, 27, 51, 73, 91};
	private static final int[] SIDE_VEIN_POSITIONS = {16, 39, 67, 88};
	private static boolean active;
	private static long activatedAtMillis;

	public static void setActive(boolean active) {
		// The timestamp is set only when the flag turns on. Repeated setActive(true) calls
		// therefore do not restart the animation.
		if (active && !UncontrolledTransformationHudRenderer.active) {
			activatedAtMillis = System.currentTimeMillis();
		}
		UncontrolledTransformationHudRenderer.active = active;
	}

	public static void reset() {
		active = false;
		activatedAtMillis = 0L;
	}

	@Override
	public void onHudRender(class_332 graphics, class_9779 deltaTracker) {
		class_310 client = class_310.method_1551();
		if (!active || client.field_1724 == null || client.field_1690.field_1842) {
			return;
		}

		int width = client.method_22683().method_4486();
		int height = client.method_22683().method_4502();
		double seconds = (System.currentTimeMillis() - activatedAtMillis) / 1000.0;
		// The heartbeat and the secondary pulse each map their sine into 0..1. The secondary runs
		// at twice the rate and is offset by 0.8 rad. At seconds 0 they are 0.5 and about 0.14,
		// which gives a pulse of about 0.42 after the 0.78/0.22 weighting.
		float heartbeat = (float) ((Math.sin(seconds * 5.2) + 1.0) * 0.5);
		float secondaryPulse = (float) ((Math.sin(seconds * 10.4 - 0.8) + 1.0) * 0.5);
		float pulse = class_3532.method_15363(heartbeat * 0.78f + secondaryPulse * 0.22f, 0.0f, 1.0f);

		RenderSystem.disableDepthTest();
		RenderSystem.depthMask(false);
		RenderSystem.enableBlend();
		RenderSystem.defaultBlendFunc();

		// The shadow alpha ranges from 42 to 66 and the red wash alpha from 88 to 126 as the pulse
		// goes from 0 to 1.
		int shadowAlpha = 42 + Math.round(pulse * 24.0f);
		int centerWashAlpha = 88 + Math.round(pulse * 38.0f);
		graphics.method_25294(0, 0, width, height, argb(shadowAlpha, 10, 0, 0));
		graphics.method_25294(0, 0, width, height, argb(centerWashAlpha, 112, 0, 0));

		// The vignette alpha follows the pulse from 0.42 to 0.68.
		RenderSystem.setShaderColor(0.78F, 0.015F, 0.015F, 0.42F + pulse * 0.26F);
		graphics.method_25291(VIGNETTE, 0, 0, -90, 0.0f, 0.0f, width, height, width, height);
		RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);

		// The veins and warning are drawn while blending is still enabled. The state is restored
		// only after them.
		drawEdgeVeins(graphics, width, height, seconds, pulse);
		drawWarning(graphics, client.field_1772, width, height, pulse);
		RenderSystem.defaultBlendFunc();
		RenderSystem.disableBlend();
		RenderSystem.depthMask(true);
		RenderSystem.enableDepthTest();
	}

	private static void drawEdgeVeins(class_332 graphics, int width, int height, double seconds, float pulse) {
		// Veins reach a quarter of the shorter screen side, but never less than 34 px. A 480×270
		// screen gives 67.
		int depth = Math.max(34, Math.min(width, height) / 4);
		int darkAlpha = 105 + Math.round(pulse * 65.0f);
		int brightAlpha = 135 + Math.round(pulse * 95.0f);

		for (int index = 0; index < TOP_VEIN_POSITIONS.length; index++) {
			// The positions are percentages of the edge length. Each top vein is mirrored through
			// the screen centre to the bottom edge, and each left vein to the right edge.
			int x = width * TOP_VEIN_POSITIONS[index] / 100;
			int sway = oscillation(seconds, index * 1.71, 13);
			// Seed offsets of 1, 19, 37 and 53 give every vein a different seed, so no two meander
			// alike.
			drawVein(graphics, x, 0, x + sway, depth, index + 1, seconds, darkAlpha, brightAlpha);
			drawVein(graphics, width - x, height - 1, width - x - sway, height - 1 - depth,
					index + 19, seconds, darkAlpha, brightAlpha);
		}

		for (int index = 0; index < SIDE_VEIN_POSITIONS.length; index++) {
			int y = height * SIDE_VEIN_POSITIONS[index] / 100;
			int sway = oscillation(seconds, index * 1.43 + 0.7, 11);
			drawVein(graphics, 0, y, depth, y + sway, index + 37, seconds, darkAlpha, brightAlpha);
			drawVein(graphics, width - 1, height - y, width - 1 - depth, height - y - sway,
					index + 53, seconds, darkAlpha, brightAlpha);
		}
	}

	private static void drawVein(class_332 graphics, int startX, int startY, int endX, int endY,
			int seed, double seconds, int darkAlpha, int brightAlpha) {
		// The vein is split into 11 segments along the straight start-to-end line, and each node
		// is pushed sideways along the unit normal. The meander amplitude tapers from 5.5 px near
		// the start to 3.575 px at the end. Math.max(1.0, …) keeps the normal defined when the
		// start and end coincide.
		int nodes = 11;
		int previousX = startX;
		int previousY = startY;
		double deltaX = endX - startX;
		double deltaY = endY - startY;
		double length = Math.max(1.0, Math.sqrt(deltaX * deltaX + deltaY * deltaY));
		double normalX = -deltaY / length;
		double normalY = deltaX / length;

		for (int node = 1; node <= nodes; node++) {
			double progress = node / (double) nodes;
			double meander = Math.sin(progress * 13.0 + seed * 2.37 + seconds * 0.9)
					* (5.5 * (1.0 - progress * 0.35));
			int x = (int) Math.round(startX + deltaX * progress + normalX * meander);
			int y = (int) Math.round(startY + deltaY * progress + normalY * meander);

			// A dark segment with radius 1 is drawn first and a bright one-pixel line over it.
			// This gives each vein a dark outline.
			drawLine(graphics, previousX, previousY, x, y, argb(darkAlpha, 63, 0, 4), 1);
			drawLine(graphics, previousX, previousY, x, y, argb(brightAlpha, 178, 9, 19), 0);

			// Branches sprout at nodes 4 and 7, 13 px and 9 px long. Each branch also gets a 4 px
			// push along the vein. The side alternates with the parity of seed + node.
			if (node == 4 || node == 7) {
				double branchSign = ((seed + node) & 1) == 0 ? 1.0 : -1.0;
				int branchLength = node == 4 ? 13 : 9;
				int branchX = x + (int) Math.round(normalX * branchLength * branchSign + deltaX / length * 4.0);
				int branchY = y + (int) Math.round(normalY * branchLength * branchSign + deltaY / length * 4.0);
				drawLine(graphics, x, y, branchX, branchY, argb(darkAlpha - 20, 60, 0, 4), 1);
				drawLine(graphics, x, y, branchX, branchY, argb(brightAlpha - 30, 145, 6, 14), 0);
			}

			previousX = x;
			previousY = y;
		}
	}

	private static void drawLine(class_332 graphics, int startX, int startY, int endX, int endY,
			int color, int radius) {
		// One square is stamped per step of the larger axis distance, so the line has no gaps. A
		// zero-length line still draws a single square of side 2 × radius + 1.
		int steps = Math.max(Math.abs(endX - startX), Math.abs(endY - startY));
		if (steps == 0) {
			graphics.method_25294(startX - radius, startY - radius, startX + radius + 1, startY + radius + 1, color);
			return;
		}

		for (int step = 0; step <= steps; step++) {
			float progress = step / (float) steps;
			int x = Math.round(class_3532.method_16439(progress, startX, endX));
			int y = Math.round(class_3532.method_16439(progress, startY, endY));
			graphics.method_25294(x - radius, y - radius, x + radius + 1, y + radius + 1, color);
		}
	}

	private static void drawWarning(class_332 graphics, class_327 font, int width, int height, float pulse) {
		class_2561 warning = class_2561.method_43471("hud.galdelix.out_of_control");
		// The text scale grows from 1.25 to 1.49 with the pulse.
		float scale = 1.25f + pulse * 0.24f;
		int alpha = 190 + Math.round(pulse * 65.0f);
		int glowAlpha = 70 + Math.round(pulse * 75.0f);

		graphics.method_51448().method_22903();
		// The warning is placed at the horizontal centre, 31% down the screen. It uses z 100.
		graphics.method_51448().method_46416(width / 2.0f, height * 0.31f, 100.0f);
		graphics.method_51448().method_22905(scale, scale, 1.0f);
		// Four copies offset by 1 px in each direction make a red glow, and the main text is drawn
		// over them last.
		graphics.method_27534(font, warning, -1, 0, argb(glowAlpha, 255, 0, 0));
		graphics.method_27534(font, warning, 1, 0, argb(glowAlpha, 255, 0, 0));
		graphics.method_27534(font, warning, 0, -1, argb(glowAlpha, 255, 0, 0));
		graphics.method_27534(font, warning, 0, 1, argb(glowAlpha, 255, 0, 0));
		graphics.method_27534(font, warning, 0, 0, argb(alpha, 255, 92, 92));
		graphics.method_51448().method_22909();
	}

	private static int oscillation(double seconds, double phase, int amplitude) {
		// Returns a whole-pixel offset between -amplitude and +amplitude.
		return (int) Math.round(Math.sin(seconds * 1.7 + phase) * amplitude);
	}

	private static int argb(int alpha, int red, int green, int blue) {
		// Each channel is clamped to 0..255 before packing, so derived values like darkAlpha - 20
		// cannot spill into other channels. For example, argb(42, 10, 0, 0) gives 0x2A0A0000.
		return class_3532.method_15340(alpha, 0, 255) << 24
				| class_3532.method_15340(red, 0, 255) << 16
				| class_3532.method_15340(green, 0, 255) << 8
				| class_3532.method_15340(blue, 0, 255);
	}
}
