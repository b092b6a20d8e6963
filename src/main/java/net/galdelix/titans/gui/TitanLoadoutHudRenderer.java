/*
 * Draws a nine-slot ability bar along the bottom of the screen in place of another bar while the
 * player rides a titan. onHudRender draws only when shouldReplaceDannyBar holds. For each slot it
 * draws a key label above the slot frame, then the ability assigned to that titan type and slot
 * number in TitanLoadoutClientData. The ability appears as its catalog icon, a two-letter
 * abbreviation, or a dash when the slot is empty. The key labels come from the nine shifter
 * ability key bindings.
 */
package net.galdelix.titans.gui;

import daot.DannysAotClient;
import daot.FounderAbilityBarState;
import daot.ShifterAbilityHUD;

import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_9779;
import net.galdelix.titans.data.TitanAbilityCatalog;
import net.galdelix.titans.data.TitanAbilityLoadoutData;
import net.galdelix.titans.data.TitanLoadoutClientData;
import net.galdelix.titans.util.TitanUtil;

public final class TitanLoadoutHudRenderer implements HudRenderCallback {
	private static final int SLOT_SIZE = 22;
	private static final int SLOT_GAP = 2;
	private static final int SLOT_COUNT = 9;
	/**
	 * This evaluates to 9 × 22 + 8 × 2 = 214 px, and it is used to centre the bar horizontally.
	 */
	private static final int TOTAL_WIDTH = SLOT_COUNT * SLOT_SIZE + (SLOT_COUNT - 1) * SLOT_GAP;
	private static final class_2960 SLOT = class_2960.method_60655(
			"dannys-aot", "textures/gui/abilities_slot_unselected.png");

	@Override
	public void onHudRender(class_332 graphics, class_9779 deltaTracker) {
		if (!shouldReplaceDannyBar()) return;

		class_310 client = class_310.method_1551();
		String titanType = currentTitanType();
		if (client.field_1724 == null || titanType.isEmpty()) return;

		class_327 textFont = client.field_1772;
		// The bar is centred on the screen and sits 4 px above the bottom edge.
		int startX = (graphics.method_51421() - TOTAL_WIDTH) / 2;
		int y = graphics.method_51443() - SLOT_SIZE - 4;
		class_304[] abilityKeys = abilityKeys();

		for (int index = 0; index < SLOT_COUNT; index++) {
			// Slots are numbered 1 to 9 to match the loadout data, while index stays 0-based for
			// the key array.
			int slot = index + 1;
			int slotX = startX + index * (SLOT_SIZE + SLOT_GAP);
			// When a key binding is null, the slot number serves as its label.
			String keyName = abilityKeys[index] == null
					? Integer.toString(slot)
					: abilityKeys[index].method_16007().getString().toUpperCase();

			drawScaledKeyLabel(graphics, textFont, keyName, slotX, y);
			// A 48×46 texture region is scaled down into the 22×22 slot.
			graphics.method_25293(SLOT, slotX, y, SLOT_SIZE, SLOT_SIZE, 0.0F, 0.0F, 48, 46, 48, 46);

			TitanAbilityLoadoutData.Assignment assignment = TitanLoadoutClientData.get(titanType, slot).orElse(null);
			if (assignment == null) {
				graphics.method_25300(textFont, "-", slotX + 11, y + 7, 0xFF777777);
				continue;
			}

			TitanAbilityCatalog.Ability ability = TitanAbilityCatalog.find(
					assignment.sourceTitan(), assignment.abilityId()).orElse(null);
			// An assignment whose ability is missing from the catalog leaves just the empty frame,
			// with no dash.
			if (ability == null) continue;
			if (ability.icon() != null) {
				// The icon is drawn at 16×16 with a 3 px inset, which centres it inside the 22 px
				// slot.
				graphics.method_25293(ability.icon(), slotX + 3, y + 3, 16, 16, 0.0F, 0.0F, 32, 32, 32, 32);
			} else {
				drawCenteredScaledText(graphics, textFont, abbreviate(ability.name()), slotX, y);
			}
		}
	}

	public static boolean shouldReplaceDannyBar() {
		class_310 client = class_310.method_1551();
		// Every condition must hold: synced loadout data, a player, the field_1842 flag clear, a
		// vehicle, the founder bar inactive, a titan type for that vehicle, and the other ability
		// bar visible.
		return TitanLoadoutClientData.isSynchronizedFromServer() && client.field_1724 != null && !client.field_1690.field_1842
				&& client.field_1724.method_5854() != null && !FounderAbilityBarState.isActive()
				&& !currentTitanType().isEmpty() && ShifterAbilityHUD.isAbilityBarVisible();
	}

	/**
	 * Returns an empty string when there is no player or the ridden entity maps to no titan power.
	 * Callers treat an empty string as meaning no titan.
	 */
	private static String currentTitanType() {
		class_310 client = class_310.method_1551();
		if (client.field_1724 == null) return "";
		return TitanUtil.getTitanPowerFromEntityType(client.field_1724.method_5854()).orElse("");
	}

	private static class_304[] abilityKeys() {
		return new class_304[] {
				DannysAotClient.SHIFTER_ABILITY_1_KEY, DannysAotClient.SHIFTER_ABILITY_2_KEY,
				DannysAotClient.SHIFTER_ABILITY_3_KEY, DannysAotClient.SHIFTER_ABILITY_4_KEY,
				DannysAotClient.SHIFTER_ABILITY_5_KEY, DannysAotClient.SHIFTER_ABILITY_6_KEY,
				DannysAotClient.SHIFTER_ABILITY_7_KEY, DannysAotClient.SHIFTER_ABILITY_8_KEY,
				DannysAotClient.SHIFTER_ABILITY_9_KEY
		};
	}

	private static void drawScaledKeyLabel(class_332 graphics, class_327 textFont, String text, int slotX, int slotY) {
		float scale = 2.0F / 3.0F;
		float textWidth = textFont.method_1727(text) * scale;
		graphics.method_51448().method_22903();
		// The label is drawn at two-thirds scale, centred over the slot and 8 px above it. The
		// push/pop pair keeps the transform from affecting later draws.
		graphics.method_51448().method_46416(slotX + (SLOT_SIZE - textWidth) / 2.0F, slotY - 8.0F, 0.0F);
		graphics.method_51448().method_22905(scale, scale, 1.0F);
		graphics.method_51433(textFont, text, 0, 0, 0xFFCCCCCC, true);
		graphics.method_51448().method_22909();
	}

	private static void drawCenteredScaledText(class_332 graphics, class_327 textFont, String text, int slotX, int slotY) {
		// The scale is capped at 0.65, and it shrinks further so the text fits 18 px. For example,
		// a 12 px string keeps 0.65, while a 40 px string gets 0.45. Math.max(1, …) avoids
		// dividing by zero on empty text.
		float scale = Math.min(0.65F, 18.0F / Math.max(1, textFont.method_1727(text)));
		float textWidth = textFont.method_1727(text) * scale;
		float textHeight = textFont.field_2000 * scale;
		graphics.method_51448().method_22903();
		graphics.method_51448().method_46416(slotX + (SLOT_SIZE - textWidth) / 2.0F, slotY + (SLOT_SIZE - textHeight) / 2.0F, 0.0F);
		graphics.method_51448().method_22905(scale, scale, 1.0F);
		graphics.method_51433(textFont, text, 0, 0, 0xFFFFFFFF, true);
		graphics.method_51448().method_22909();
	}

	/**
	 * Takes the upper-cased first letters of the first two non-empty words, so "power punch"
	 * becomes "PP". The empty tokens produced by repeated spaces are skipped.
	 */
	private static String abbreviate(String name) {
		StringBuilder result = new StringBuilder(2);
		for (String word : name.split(" ")) {
			if (word.isEmpty()) continue;
			result.append(Character.toUpperCase(word.charAt(0)));
			if (result.length() == 2) break;
		}
		return result.toString();
	}
}
