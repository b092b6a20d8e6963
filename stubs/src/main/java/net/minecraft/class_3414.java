// Stand-in for Minecraft's SoundEvent (class_3414).
package net.minecraft;

public class class_3414 {
    public final class_2960 id;
    public final Float fixedRange; // null: the range follows the volume

    private class_3414(class_2960 id, Float fixedRange) {
        this.id = id;
        this.fixedRange = fixedRange;
    }

    public static class_3414 method_47908(class_2960 id) { // of
        return new class_3414(id, null);
    }

    public static class_3414 method_47909(class_2960 id, float range) { // of
        return new class_3414(id, range);
    }

    @Override
    public String toString() {
        return id.toString();
    }
}
