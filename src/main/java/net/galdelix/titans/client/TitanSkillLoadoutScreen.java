/*
 * Shows a screen where the player picks a target titan power with arrow buttons, selects an
 * ability card from the power list, and assigns it to hotbar slots 1 to 9 of that target. Each
 * render lays out the scaled panel and stores the bounds of the arrows, the viewport, every card
 * and every slot in fields. The mouse handlers hit-test those stored bounds, so clicks act on what
 * was last drawn. Assigning or clearing first updates the client loadout data, then sends an
 * AssignTitanAbilityPacket with the same target and slot.
 */
package net.galdelix.titans.client;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.galdelix.titans.data.TitanAbilityCatalog;
import net.galdelix.titans.data.TitanAbilityLoadoutData;
import net.galdelix.titans.data.TitanLoadoutClientData;
import net.galdelix.titans.network.AssignTitanAbilityPacket;
import net.galdelix.titans.util.TitanUtil;

public final class TitanSkillLoadoutScreen extends class_437 {
    private static final class_2960 BACKGROUND = class_2960.method_60655("galdelix", "textures/gui/titanpower_select.png");
    private static final class_2960 EMPTY_SLOT = class_2960.method_60655("dannys-aot", "textures/gui/abilities_slot_unselected.png");

    /**
     * Native size of the background texture; the panel shrinks from this on small windows but is
     * never enlarged.
     */
    private static final int PANEL_WIDTH = 470;
    private static final int PANEL_HEIGHT = 392;
    /**
     * Each card row takes CARD_HEIGHT plus 3 pixels of spacing, 25 pixels in both layout and
     * scroll limits.
     */
    private static final int CARD_HEIGHT = 22;

    private final List<String> ownedTitans;
    private final List<Card> cards = new ArrayList<>();
    /**
     * Filled by renderHotbar, so entries stay null until the first render; clickedSlot skips
     * nulls.
     */
    private final Bounds[] hotbarSlots = new Bounds[9];
    private int selectedTitanIndex;
    private int scrollOffset;
    private int maxScroll;
    /**
     * A card is identified by ability and source titan together; both are set and cleared as a
     * pair.
     */
    private TitanAbilityCatalog.Ability selectedAbility;
    private String selectedSourceTitan;
    /**
     * Zero-size bounds contain no point, so clicks do nothing here before the first render.
     */
    private Bounds previousButton = Bounds.EMPTY;
    private Bounds nextButton = Bounds.EMPTY;
    private Bounds abilityViewport = Bounds.EMPTY;

    public TitanSkillLoadoutScreen(List<String> ownedTitans, String activeTitan) {
        super(class_2561.method_43471("screen.galdelix.titan_skills.title"));
        // Names are normalized, unknown powers dropped, and duplicates removed while keeping
        // first-seen order.
        this.ownedTitans = new LinkedHashSet<>(ownedTitans.stream().map(TitanUtil::normalizeTitanType).filter(TitanUtil::isKnownTitanPower).toList()).stream().toList();
        int activeIndex = this.ownedTitans.indexOf(TitanUtil.normalizeTitanType(activeTitan));
        // An active titan missing from the list gives -1, clamped so the first owned titan is
        // shown.
        this.selectedTitanIndex = Math.max(0, activeIndex);
    }

    @Override
    public void method_25420(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        graphics.method_25294(0, 0, field_22789, field_22790, 0xCC090706);
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        super.method_25394(graphics, mouseX, mouseY, partialTick);
        Layout layout = layout();
        // Only the background texture is drawn under the scale; text and widgets below use screen
        // coordinates with the already scaled layout sizes.
        graphics.method_51448().method_22903();
        graphics.method_51448().method_46416(layout.x(), layout.y(), 0.0F);
        graphics.method_51448().method_22905(layout.scale(), layout.scale(), 1.0F);
        graphics.method_25290(BACKGROUND, 0, 0, 0.0F, 0.0F, PANEL_WIDTH, PANEL_HEIGHT, PANEL_WIDTH, PANEL_HEIGHT);
        graphics.method_51448().method_22909();

        graphics.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, layout.y() + 14, 0xFF573B2A);
        // Returns before any ownedTitans.get call, which would throw on an empty list.
        if (this.ownedTitans.isEmpty()) {
            graphics.method_27534(this.field_22793, class_2561.method_43470("No Titan power available."), this.field_22789 / 2, this.field_22790 / 2, 0xFFF2E2D2);
            return;
        }

        renderProfile(graphics, mouseX, mouseY, layout);
        renderAbilities(graphics, mouseX, mouseY, layout);
        renderHotbar(graphics, mouseX, mouseY, layout);
    }

    private void renderProfile(class_332 graphics, int mouseX, int mouseY, Layout layout) {
        String target = ownedTitans.get(selectedTitanIndex);
        int y = layout.y() + 37;
        // Arrow bounds are rebuilt every frame, so their hit areas follow window resizes.
        previousButton = new Bounds(layout.x() + 38, y - 3, 18, 15);
        nextButton = new Bounds(layout.right() - 56, y - 3, 18, 15);
        drawArrow(graphics, previousButton, "<", mouseX, mouseY);
        drawArrow(graphics, nextButton, ">", mouseX, mouseY);
        graphics.method_27534(this.field_22793, class_2561.method_43471(TitanUtil.getTranslationKey(target))
                .method_10852(class_2561.method_43470("  " + (selectedTitanIndex + 1) + "/" + ownedTitans.size())), this.field_22789 / 2, y, 0xFF664836);
    }

    private void renderAbilities(class_332 graphics, int mouseX, int mouseY, Layout layout) {
        // Insets 55 pixels per side and keeps at least 60 pixels of height; at full scale that is
        // 360 by 241.
        Bounds viewport = new Bounds(layout.x() + 55, layout.y() + 59, layout.width() - 110, Math.max(60, layout.height() - 151));
        this.abilityViewport = viewport;
        cards.clear();
        // At full scale the 360-pixel viewport gives two columns of (360 - 4) / 2 = 178 pixels.
        int columns = viewport.width() >= 280 ? 2 : 1;
        int gap = 4;
        int cardWidth = (viewport.width() - gap * (columns - 1)) / columns;
        int index = 0;
        // Cards cover every ability of every owned titan, not only the selected target;
        // assignability to the target only changes their colour.
        for (String sourceTitan : ownedTitans) {
            for (TitanAbilityCatalog.Ability ability : TitanAbilityCatalog.skillsFor(sourceTitan)) {
                int column = index % columns;
                int row = index / columns;
                int x = viewport.x() + column * (cardWidth + gap);
                int y = viewport.y() + row * (CARD_HEIGHT + 3) - scrollOffset;
                cards.add(new Card(new Bounds(x, y, cardWidth, CARD_HEIGHT), sourceTitan, ability));
                index++;
            }
        }

        // Ceiling division: 5 cards in 2 columns give 3 rows. With 20 rows and a 241-pixel
        // viewport, maxScroll is 20 * 25 - 241 = 259.
        int rows = (index + columns - 1) / columns;
        maxScroll = Math.max(0, rows * (CARD_HEIGHT + 3) - viewport.height());
        // Brings the offset back into range when the card count or viewport height has shrunk.
        scrollOffset = Math.clamp(scrollOffset, 0, maxScroll);

        // Scissoring clips cards that cross the viewport edge; cards fully outside are skipped
        // below.
        graphics.method_44379(viewport.x(), viewport.y(), viewport.right(), viewport.bottom());
        String targetTitan = ownedTitans.get(selectedTitanIndex);
        for (Card card : cards) {
            if (card.bounds().bottom() <= viewport.y() || card.bounds().y() >= viewport.bottom()) {
                continue;
            }

            // Also requiring the viewport keeps a clipped part of a card from showing hover.
            boolean hovered = card.bounds().contains(mouseX, mouseY) && viewport.contains(mouseX, mouseY);
            boolean selected = card.ability().equals(selectedAbility) && card.sourceTitan().equals(selectedSourceTitan);
            boolean assignable = TitanAbilityCatalog.canAssign(card.sourceTitan(), card.ability().id(), targetTitan);
            // Red for unassignable wins over selected, which wins over hovered, then the plain
            // fill.
            int color = !assignable ? 0xAA8F2929 : selected ? 0xCC765A47 : hovered ? 0x996E5441 : 0x553E3027;
            graphics.method_25294(card.bounds().x(), card.bounds().y(), card.bounds().right(), card.bounds().bottom(), color);
            if (card.ability().icon() != null) {
                graphics.method_25293(card.ability().icon(), card.bounds().x() + 4, card.bounds().y() + 4, 14, 14, 0.0F, 0.0F, 32, 32, 32, 32);
            }
            // The name starts after the 14-pixel icon and is truncated to leave 28 pixels of icon
            // and padding.
            graphics.method_51433(this.field_22793, fit(card.ability().name(), card.bounds().width() - 28), card.bounds().x() + 22, card.bounds().y() + 7, assignable ? 0xFFF2E2D2 : 0xFFFF9A9A, false);
        }
        graphics.method_44380();
    }

    private void renderHotbar(class_332 graphics, int mouseX, int mouseY, Layout layout) {
        String target = ownedTitans.get(selectedTitanIndex);
        // Slot size stays within 16 to 22; at full width (470 - 80) / 10 = 39 gives 22, so the row
        // is 22 * 9 + 2 * 8 = 214 pixels, centred.
        int slotSize = Math.max(16, Math.min(22, (layout.width() - 80) / 10));
        int gap = 2;
        int total = slotSize * hotbarSlots.length + gap * (hotbarSlots.length - 1);
        int startX = this.field_22789 / 2 - total / 2;
        int y = layout.bottom() - slotSize - 18;
        for (int slot = 0; slot < hotbarSlots.length; slot++) {
            int x = startX + slot * (slotSize + gap);
            Bounds bounds = new Bounds(x, y, slotSize, slotSize);
            hotbarSlots[slot] = bounds;
            graphics.method_25300(this.field_22793, Integer.toString(slot + 1), x + slotSize / 2, y - 9, 0xFF765A47);
            graphics.method_25293(EMPTY_SLOT, x, y, slotSize, slotSize, 0.0F, 0.0F, 48, 46, 48, 46);

            // Loadout data numbers slots from 1. A missing assignment or unknown ability leaves
            // only the empty slot texture.
            TitanAbilityLoadoutData.Assignment assignment = TitanLoadoutClientData.get(target, slot + 1).orElse(null);
            TitanAbilityCatalog.Ability ability = assignment == null ? null : TitanAbilityCatalog.find(assignment.sourceTitan(), assignment.abilityId()).orElse(null);
            if (ability != null && ability.icon() != null) {
                int icon = Math.max(8, slotSize - 6);
                graphics.method_25293(ability.icon(), x + (slotSize - icon) / 2, y + (slotSize - icon) / 2, icon, icon, 0.0F, 0.0F, 32, 32, 32, 32);
            }
            if (bounds.contains(mouseX, mouseY)) {
                graphics.method_25294(x, y, x + slotSize, y + 1, 0xFFE2C09D);
            }
        }
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // With no titans nothing else applies; cycle would also hit floorMod by zero, which
        // throws.
        if (this.ownedTitans.isEmpty()) {
            return super.method_25402(mouseX, mouseY, button);
        }

        if (button == 0) {
            if (previousButton.contains(mouseX, mouseY)) {
                cycle(-1);
                return true;
            }
            if (nextButton.contains(mouseX, mouseY)) {
                cycle(1);
                return true;
            }
            for (Card card : cards) {
                // The viewport check ignores clicks on parts of cards scrolled outside the clipped
                // area.
                if (abilityViewport.contains(mouseX, mouseY) && card.bounds().contains(mouseX, mouseY)) {
                    selectedAbility = card.ability();
                    selectedSourceTitan = card.sourceTitan();
                    return true;
                }
            }
            int slot = clickedSlot(mouseX, mouseY);
            // clickedSlot returns -1 on a miss. A slot click with no card selected falls through
            // to the default handling.
            if (slot > 0 && selectedAbility != null) {
                assign(slot);
                return true;
            }
        } else if (button == 1) {
            // Right-click clears a slot whether or not a card is selected.
            int slot = clickedSlot(mouseX, mouseY);
            if (slot > 0) {
                clear(slot);
                return true;
            }
        }

        return super.method_25402(mouseX, mouseY, button);
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double scrollX, double scrollY) {
        // Only the scroll sign matters; each notch moves 28 pixels, and any nonzero scroll is
        // consumed.
        scrollOffset = Math.clamp(scrollOffset - (int) Math.signum(scrollY) * 28, 0, maxScroll);
        return scrollY != 0.0 || super.method_25401(mouseX, mouseY, scrollX, scrollY);
    }

    private void assign(int slot) {
        String target = ownedTitans.get(selectedTitanIndex);
        // A red card can be selected, but assigning it does nothing and keeps the selection.
        if (!TitanAbilityCatalog.canAssign(selectedSourceTitan, selectedAbility.id(), target)) {
            return;
        }
        // Updating locally first lets the hotbar show the change on the next frame.
        TitanLoadoutClientData.assignOptimistically(target, slot, selectedSourceTitan, selectedAbility.id());
        ClientPlayNetworking.send(new AssignTitanAbilityPacket(target, slot, selectedSourceTitan, selectedAbility.id()));
        selectedAbility = null;
        selectedSourceTitan = null;
    }

    private void clear(int slot) {
        String target = ownedTitans.get(selectedTitanIndex);
        TitanLoadoutClientData.clearOptimistically(target, slot);
        // Empty source and ability strings mark the slot as cleared.
        ClientPlayNetworking.send(new AssignTitanAbilityPacket(target, slot, "", ""));
    }

    private void cycle(int direction) {
        // Wraps both ways: from index 0, direction -1 gives the last titan.
        selectedTitanIndex = Math.floorMod(selectedTitanIndex + direction, ownedTitans.size());
        selectedAbility = null;
        selectedSourceTitan = null;
        scrollOffset = 0;
    }

    private int clickedSlot(double mouseX, double mouseY) {
        for (int i = 0; i < hotbarSlots.length; i++) {
            if (hotbarSlots[i] != null && hotbarSlots[i].contains(mouseX, mouseY)) {
                return i + 1;
            }
        }
        return -1;
    }

    private void drawArrow(class_332 graphics, Bounds bounds, String label, int mouseX, int mouseY) {
        graphics.method_25294(bounds.x(), bounds.y(), bounds.right(), bounds.bottom(), bounds.contains(mouseX, mouseY) ? 0xAA765A47 : 0x665A4030);
        graphics.method_25300(this.field_22793, label, bounds.x() + bounds.width() / 2, bounds.y() + 3, 0xFFE2C09D);
    }

    /**
     * Drops characters from the end until the prefix plus "..." fits; if none fit, "..." alone is
     * returned even when wider than maxWidth.
     */
    private String fit(String value, int maxWidth) {
        if (this.field_22793.method_1727(value) <= maxWidth) {
            return value;
        }
        String suffix = "...";
        int length = value.length();
        while (length > 0 && this.field_22793.method_1727(value.substring(0, length) + suffix) > maxWidth) {
            length--;
        }
        return value.substring(0, length) + suffix;
    }

    private Layout layout() {
        // Keeps a 6-pixel margin per side; a 300-pixel-wide window gives (300 - 12) / 470, about
        // 0.61, unless height is tighter.
        float scale = Math.min(1.0F, Math.min((this.field_22789 - 12.0F) / PANEL_WIDTH, (this.field_22790 - 12.0F) / PANEL_HEIGHT));
        int panelWidth = Math.round(PANEL_WIDTH * scale);
        int panelHeight = Math.round(PANEL_HEIGHT * scale);
        return new Layout((this.field_22789 - panelWidth) / 2, (this.field_22790 - panelHeight) / 2, panelWidth, panelHeight, scale);
    }

    @Override
    public boolean method_25421() {
        return false;
    }

    private record Card(Bounds bounds, String sourceTitan, TitanAbilityCatalog.Ability ability) {
    }

    private record Layout(int x, int y, int width, int height, float scale) {
        int right() {
            return x + width;
        }

        int bottom() {
            return y + height;
        }
    }

    private record Bounds(int x, int y, int width, int height) {
        private static final Bounds EMPTY = new Bounds(0, 0, 0, 0);

        int right() {
            return x + width;
        }

        int bottom() {
            return y + height;
        }

        /**
         * Half-open: left and top edges count, right and bottom do not, so touching bounds never
         * both match.
         */
        boolean contains(double px, double py) {
            return px >= x && px < right() && py >= y && py < bottom();
        }
    }
}
