// Stand-in for Minecraft's SoundEvent (class_3414).
package net.minecraft;

public class class_3414 {
    public final class_2960 id;

    private class_3414(class_2960 id) {
        this.id = id;
    }

    public static class_3414 method_47908(class_2960 id) { // of
        return new class_3414(id);
    }

    public static class_3414 method_47909(class_2960 id, float range) { // of (no hearing range is modelled)
        return new class_3414(id);
    }

    @Override
    public String toString() {
        return id.toString();
    }
}
