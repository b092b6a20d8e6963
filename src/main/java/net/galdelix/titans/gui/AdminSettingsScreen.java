/*
 * Turns a settings snapshot into editable widgets or read-only text and sends edits back to the
 * server. read copies the snapshot into local flag and number arrays. method_25426 runs on every
 * init and builds the two JSON fields and the toggle and step buttons, but only when the snapshot
 * marks the viewer as an operator. The Save button packs the fields and arrays into an
 * UpdateSettingsPacket. method_25394 draws a loading line until a snapshot arrives, a read-only
 * listing for non-operators, and the three numbers for everyone.
 */
package net.galdelix.titans.gui;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.galdelix.titans.network.SettingsSnapshotPacket;
import net.galdelix.titans.network.UpdateSettingsPacket;

/**
 * The settings panel of a {@link SettingsSnapshotPacket}: both config JSON texts, the six game rules and
 * the three downed-player rules. An operator edits them and saves ({@link UpdateSettingsPacket}); anyone
 * else only reads them. Opened empty, it waits for the snapshot.
 */
public final class AdminSettingsScreen extends class_437 {
    /** The packets' limit for each JSON text. */
    private static final int MAX_JSON_LENGTH = 1024 * 1024;
    /**
     * The index order must match the flags array built in read and the order in which Save passes
     * the flags to the packet.
     */
    private static final String[] FLAG_NAMES = {"Uncontrolled first transformation", "Allow absorption titan",
        "Allow AI shifters", "Shifter bleeding", "Instant shifting at low life", "Player revive"};
    private static final String[] INT_NAMES = {"Instant shift health %", "Bleed-out seconds", "Revive seconds"};
    /**
     * The amount each minus or plus press moves ints[i]: 5 for the percentage and the bleed-out
     * seconds, 1 for the revive seconds.
     */
    private static final int[] INT_STEPS = {5, 5, 1};

    /**
     * Null until a snapshot is read; both init and render check it to show the loading state.
     */
    private SettingsSnapshotPacket snapshot;
    /**
     * Working copies edited by the buttons; read replaces them, so any unsaved edit is lost when a
     * new snapshot arrives.
     */
    private boolean[] flags;
    private int[] ints;
    /**
     * Kept across re-inits so typed text survives a resize; read nulls them so the next init loads
     * the new snapshot's JSON.
     */
    private class_342 serverField;
    private class_342 familyField;

    public AdminSettingsScreen() {
        super(class_2561.method_43470("GaldeLix Settings"));
    }

    public AdminSettingsScreen(SettingsSnapshotPacket snapshot) {
        this();
        read(snapshot);
    }

    /** Shows a fresh snapshot in place; unsaved edits are dropped. */
    public void applySnapshot(SettingsSnapshotPacket snapshot) {
        read(snapshot);
        // method_41843 clears and rebuilds the widgets, so the buttons and fields show the new
        // values.
        method_41843();
    }

    private void read(SettingsSnapshotPacket s) {
        snapshot = s;
        // Dropping the old widgets makes field() load from the snapshot instead of copying the
        // previous text.
        serverField = familyField = null;
        flags = new boolean[] {s.uncontrolledFirstTransformation(), s.allowAbsorptionTitan(), s.allowAIShifters(),
            s.shifterBleeding(), s.instantShiftingLowLife(), s.playerRevive()};
        ints = new int[] {s.instantShiftHealthPercentage(), s.playerBleedOutSeconds(), s.playerReviveSeconds()};
    }

    @Override
    protected void method_25426() {
        // With no snapshot, or for a non-operator, no widgets are added and method_25394 draws
        // text only.
        if (snapshot == null || !snapshot.operator()) {
            return;
        }
        // A re-init (resize) keeps the typed texts; a new snapshot has cleared the fields.
        serverField = field(24, "Server config", serverField, snapshot.serverConfigJson());
        familyField = field(46, "Family attributes", familyField, snapshot.familyConfigJson());
        for (int i = 0; i < FLAG_NAMES.length; i++) {
            // An effectively final copy of the index, so each lambda toggles its own flag.
            int flag = i;
            // Two columns 210 pixels apart and rows 22 pixels apart; for example flag 3 lands at x
            // 218, y 92.
            button(flagLabel(i), 8 + i % 2 * 210, 70 + i / 2 * 22, 200, b -> {
                flags[flag] = !flags[flag];
                b.method_25355(class_2561.method_43470(flagLabel(flag)));
            });
        }
        for (int i = 0; i < INT_NAMES.length; i++) {
            int index = i;
            // The minus and plus buttons sit at x 218 and x 318 on rows from y 136, beside the
            // value text that method_25394 draws at x 8.
            button(INT_NAMES[i] + " -", 218, 136 + i * 22, 95, b -> step(index, -1));
            button(INT_NAMES[i] + " +", 318, 136 + i * 22, 95, b -> step(index, 1));
        }
        // The fields are non-null here because only the operator branch adds this button. The
        // packet takes ints[0] between the fourth flag and the fifth flag.
        button("Save", field_22789 / 2 - 50, field_22790 - 28, 100, b -> ClientPlayNetworking.send(new UpdateSettingsPacket(
            serverField.method_1882(), familyField.method_1882(), flags[0], flags[1], flags[2], flags[3], ints[0],
            flags[4], flags[5], ints[1], ints[2])));
    }

    private class_342 field(int y, String label, class_342 old, String json) {
        // Spans the screen width, less an 8-pixel margin on each side.
        class_342 field = new class_342(field_22793, 8, y, field_22789 - 16, 18, class_2561.method_43470(label));
        // Raises the text field's length limit so that a full JSON text fits, up to the packets'
        // limit.
        field.method_1880(MAX_JSON_LENGTH);
        // On re-init the previous widget's text is kept; otherwise the snapshot JSON is loaded,
        // flattened to one line.
        field.method_1852(old != null ? old.method_1882() : oneLine(json));
        // method_37063 registers the widget for drawing and input and returns it, so the caller
        // can keep the field.
        return method_37063(field);
    }

    private void button(String label, int x, int y, int width, class_4185.class_4241 onPress) {
        method_37063(class_4185.method_46430(class_2561.method_43470(label), onPress).method_46434(x, y, width, 20).method_46431());
    }

    /** The file's pretty-printed lines joined into one line, as a text field holds it. */
    private static String oneLine(String json) {
        // \R matches any line break and \s* matches the indentation after it, so {\n  "a": 1\n}
        // becomes { "a": 1 }.
        return json.replaceAll("\\R\\s*", " ");
    }

    private String flagLabel(int i) {
        return FLAG_NAMES[i] + ": " + (flags[i] ? "ON" : "OFF");
    }

    private void step(int i, int direction) {
        // The percentage stays within 0-100, as the server clamps it; seconds stay at 0 or more.
        ints[i] = Math.clamp(ints[i] + (long) direction * INT_STEPS[i], 0, i == 0 ? 100 : Integer.MAX_VALUE);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
        // Draws the screen title centred at the top.
        context.method_27534(field_22793, field_22785, field_22789 / 2, 8, 0xFFFFFFFF);
        if (snapshot == null) {
            context.method_27534(field_22793, class_2561.method_43470("Loading settings..."), field_22789 / 2, field_22790 / 2, 0xFFAAAAAA);
            return;
        }
        if (!snapshot.operator()) {
            // Non-operators get the full settings as text, and the flags are listed one per
            // 11-pixel line instead of the button grid.
            context.method_51433(field_22793, "Read only: only operators can change server settings.", 8, 24, 0xFFFF5555, false);
            context.method_51433(field_22793, "Server config: " + oneLine(snapshot.serverConfigJson()), 8, 36, 0xFFFFFFFF, false);
            context.method_51433(field_22793, "Family attributes: " + oneLine(snapshot.familyConfigJson()), 8, 48, 0xFFFFFFFF, false);
            for (int i = 0; i < FLAG_NAMES.length; i++) {
                context.method_51433(field_22793, flagLabel(i), 8, 70 + i * 11, 0xFFFFFFFF, false);
            }
        }
        // Drawn for operators too; there each value sits on the row of its minus and plus buttons.
        for (int i = 0; i < INT_NAMES.length; i++) {
            context.method_51433(field_22793, INT_NAMES[i] + ": " + ints[i], 8, 142 + i * 22, 0xFFFFFFFF, false);
        }
    }
}
