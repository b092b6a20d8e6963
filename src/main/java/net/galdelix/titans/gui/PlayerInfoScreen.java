/*
 * Shows a modal panel of facts about the given player: name, family, bloodline, titan status,
 * titan kills and progression values. method_25394 draws a dimmed backdrop, the parent's widgets
 * (the close button added in method_25426), a black panel and a title. It then stacks centred
 * label/value rows, advancing y by 14 px per row. Optional services decide which rows appear, so
 * the row count varies. Titan status first looks at the entity the player rides, then falls back
 * to synced client data.
 */
package net.galdelix.titans.gui;

import daot.BloodlineClientData;
import daot.BloodlineType;

import java.util.Optional;

import net.minecraft.class_1297;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_746;
import net.galdelix.api.family.FamilyType;
import net.galdelix.api.registry.TitanVariantRegistry;
import net.galdelix.api.service.CombatRecordService;
import net.galdelix.api.service.FamilyBonusService;
import net.galdelix.api.service.ProgressionService;
import net.galdelix.api.service.SpringDaoServices;
import net.galdelix.titans.data.TitanPowerClientData;
import net.galdelix.titans.util.TitanUtil;

public class PlayerInfoScreen extends class_437 {
	private static final int TEXT_COLOR = 0xFFFFFF;
	private static final int LABEL_COLOR = 0xAAAAAA;
	private static final int VALUE_COLOR = 0xFFFFFF;
	private static final int TITLE_COLOR = 0xFFD700;

	private final class_746 player;

	public PlayerInfoScreen(class_746 player) {
		super(class_2561.method_43471("gui.galdelix.player_info.title"));
		this.player = player;
	}

	@Override
	protected void method_25426() {
		// Close button
		this.method_37063(class_4185.method_46430(class_2561.method_43471("gui.galdelix.close"), button -> this.method_25419())
			.method_46434(this.field_22789 / 2 - 40, this.field_22790 - 40, 80, 20).method_46431());
	}

	@Override
	public void method_25420(class_332 guiGraphics, int mouseX, int mouseY, float partialTick) {
		// Fills the whole screen with black at alpha 0xAA. Every other element on this screen is
		// drawn on top of this dimmed layer.
		guiGraphics.method_25294(0, 0, this.field_22789, this.field_22790, 0xAA000000);
	}

	@Override
	public void method_25394(class_332 guiGraphics, int mouseX, int mouseY, float partialTick) {
		// The backdrop is drawn before super so the close button renders above it. The panel and
		// rows come after super, so they are painted over anything drawn beneath them.
		this.method_25420(guiGraphics, mouseX, mouseY, partialTick);
		super.method_25394(guiGraphics, mouseX, mouseY, partialTick);

		int centerX = this.field_22789 / 2;
		int y = 30;
		int lineHeight = 14;

		// Background panel
		int panelWidth = 200;
		// The panel height is fixed. It does not grow or shrink when the optional kill and
		// progression rows are skipped.
		int panelHeight = 154;
		int panelX = centerX - panelWidth / 2;
		int panelY = y - 5;
		guiGraphics.method_25294(panelX, panelY, panelX + panelWidth, panelY + panelHeight, 0xFF000000);

		// Title
		int titleWidth = this.field_22793.method_27525(this.field_22785);
		guiGraphics.method_51439(this.field_22793, this.field_22785, centerX - titleWidth / 2, y, TITLE_COLOR, true);
		y += 25;

		// Username
		drawInfoLine(guiGraphics, "gui.galdelix.player_info.name", this.player.method_5477().getString(), centerX, y);
		y += lineHeight;

		// Family
		FamilyType family = SpringDaoServices.getOrDefault(FamilyBonusService.class, FamilyBonusService.NONE).family(this.player);
		String familyName = family != null ? family.getTranslatedDisplayName().getString() : class_2561.method_43471("family.galdelix.none").getString();
		drawInfoLine(guiGraphics, "gui.galdelix.player_info.family", familyName, centerX, y);
		y += lineHeight;

		// Bloodline
		String bloodline = getBloodlineInfo();
		drawInfoLine(guiGraphics, "gui.galdelix.player_info.bloodline", bloodline, centerX, y);
		y += lineHeight;

		// Titan Shifter Status
		String titanInfo = getTitanShifterInfo();
		drawInfoLine(guiGraphics, "gui.galdelix.player_info.titan", titanInfo, centerX, y);
		y += lineHeight;

		// Titan Kills
		Optional<CombatRecordService> records = SpringDaoServices.find(CombatRecordService.class);
		// The kills row is drawn only when a CombatRecordService is registered. Otherwise the rows
		// below it move up by one line.
		if (records.isPresent()) {
			drawInfoLine(guiGraphics, "gui.galdelix.player_info.kills", String.valueOf(records.get().titanKills(this.player)), centerX, y);
			y += lineHeight;
		}

		// Progression stats
		Optional<ProgressionService> progression = SpringDaoServices.find(ProgressionService.class);
		// Progression rows need the service to be present and enabled for this player. y is not
		// advanced after the last row because nothing is drawn below it.
		if (progression.isPresent() && progression.get().isEnabled(this.player)) {
			ProgressionService service = progression.get();
			drawInfoLine(guiGraphics, "gui.galdelix.player_info.skill_points", String.valueOf(service.skillPoints(this.player)), centerX, y);
			y += lineHeight;
			drawInfoLine(guiGraphics, "gui.galdelix.player_info.titan_level", String.valueOf(service.titanLevel(this.player)), centerX, y);
		}
	}

	/**
	 * Centres the combined "label: value" text on centerX. For example, a 60 px label and a 40 px
	 * value give totalWidth 100, so drawing starts 50 px left of centre. The value is placed right
	 * after the label's measured width.
	 */
	private void drawInfoLine(class_332 guiGraphics, String labelKey, String value, int centerX, int y) {
		String label = class_2561.method_43471(labelKey).getString() + ": ";
		int labelWidth = this.field_22793.method_1727(label);
		int valueWidth = this.field_22793.method_1727(value);
		int totalWidth = labelWidth + valueWidth;
		int startX = centerX - totalWidth / 2;

		// Background box
		guiGraphics.method_25294(startX - 2, y - 1, startX + totalWidth + 2, y + 9, 0xFF000000);

		// Draw text
		guiGraphics.method_51433(this.field_22793, label, startX, y, LABEL_COLOR, true);
		guiGraphics.method_51433(this.field_22793, value, startX + labelWidth, y, VALUE_COLOR, true);
	}

	private String getBloodlineInfo() {
		try {
			BloodlineType bloodline = BloodlineClientData.get(this.player.method_5667());
			if (bloodline == null) {
				return "None";
			}
			// Formats the enum constant name with its first letter kept and the rest lower-cased,
			// so a name "ABC" shows as "Abc". Any exception from the lookup shows "Unknown"
			// instead of breaking the render.
			return bloodline.name().charAt(0) + bloodline.name().substring(1).toLowerCase();
		} catch (Exception e) {
			return "Unknown";
		}
	}

	private String getTitanShifterInfo() {
		// Check if player is currently shifting
		if (this.player.method_5765()) {
			class_1297 vehicle = this.player.method_5854();
			if (vehicle != null) {
				String vehicleClass = vehicle.getClass().getName();
				if (vehicleClass.contains("Titan") || vehicleClass.contains("titan")) {
					return "Active - " + extractTitanName(vehicle);
				}
			}
		}

		// Check titan power from client data
		String titanPower = TitanPowerClientData.get(this.player.method_5667());
		// "NONE" marks a player with no titan power. Any other value is shown with its first
		// letter kept, the rest lower-cased and " Titan" appended.
		if (!titanPower.equals("NONE")) {
			return titanPower.charAt(0) + titanPower.substring(1).toLowerCase() + " Titan";
		}

		return "None";
	}

	private String extractTitanName(class_1297 entity) {
		// The registry's display name takes precedence. The class-name checks below run only when
		// the entity type maps to no registered variant.
		Optional<String> registeredName = TitanUtil.getTitanPowerFromEntityType(entity)
			.flatMap(TitanVariantRegistry::findByCommandName)
			.map(TitanVariantRegistry.Descriptor::displayName);
		if (registeredName.isPresent()) {
			return registeredName.get();
		}

		// Try to get titan name from entity
		String className = entity.getClass().getName();
		// The checks run in order and the first substring found wins. A class name matching none
		// of them yields "Unknown Titan".
		if (className.contains("Attack")) return "Attack Titan";
		if (className.contains("Armored")) return "Armored Titan";
		if (className.contains("Beast")) return "Beast Titan";
		if (className.contains("Colossal")) return "Colossal Titan";
		if (className.contains("Female")) return "Female Titan";
		if (className.contains("Warhammer")) return "Warhammer Titan";
		if (className.contains("Fritz")) return "Founding Titan";
		if (className.contains("Jaw")) return "Jaw Titan";
		if (className.contains("Cart")) return "Cart Titan";
		if (className.contains("Fish")) return "Fish Titan";
		if (className.contains("Frieda")) return "Frieda Titan";
		return "Unknown Titan";
	}

	@Override
	public boolean method_25421() {
		return false;
	}

	@Override
	public void method_25419() {
		super.method_25419();
	}
}
