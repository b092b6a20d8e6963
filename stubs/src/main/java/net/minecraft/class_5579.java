// Stand-in for Minecraft's ServerEntityManager (class_5579).
package net.minecraft;

public class class_5579<T extends class_5568> {
    public final class_5572<T> section = new class_5572<>();

    // Changes the tracking status of the world's section; hiding it unloads its entities (players
    // stay: they leave through the player manager). Used when the server stops.
    public void updateTrackingStatus(class_5584 status) {
        method_31825(status, section);
    }

    // Vanilla's per-section lambda of updateTrackingStatus: walks the section's entities. Unloading
    // removes them from the section while its stream is being walked.
    public void method_31825(class_5584 status, class_5572<T> section) {
        section.method_31766().forEach(entity -> {
            if (status == class_5584.HIDDEN && entity instanceof class_1297 e && !(e instanceof class_1657)) {
                e.method_5650(class_1297.class_5529.field_27000);
            }
        });
    }
}
