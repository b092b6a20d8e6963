// Stand-in for Minecraft's TrackedData (class_2940): the key of one data-tracker value.
package net.minecraft;

public final class class_2940<T> {
    private final int id;

    class_2940(int id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return "TrackedData#" + id;
    }
}
