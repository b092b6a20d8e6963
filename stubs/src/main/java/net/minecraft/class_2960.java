// Stand-in for Minecraft's Identifier (class_2960): "namespace:path".
package net.minecraft;

public final class class_2960 {
    public final String namespace;
    public final String path;

    private class_2960(String namespace, String path) {
        if (!namespace.matches("[a-z0-9_.-]+") || !path.matches("[a-z0-9_./-]+")) {
            throw new IllegalArgumentException("Non [a-z0-9/._-] character in identifier: " + namespace + ":" + path);
        }
        this.namespace = namespace;
        this.path = path;
    }

    public static class_2960 method_60655(String namespace, String path) { // of
        return new class_2960(namespace, path);
    }

    public static class_2960 method_60654(String id) { // of ("namespace:path", namespace minecraft when left out)
        int colon = id.indexOf(':');
        // In this stub a leading colon throws, because the namespace pattern needs at least one
        // character, while Minecraft keeps the namespace minecraft for it.
        return colon < 0 ? method_60656(id) : new class_2960(id.substring(0, colon), id.substring(colon + 1));
    }

    public static class_2960 method_60656(String path) { // ofVanilla
        return new class_2960("minecraft", path);
    }

    public String method_12832() { // getPath
        return path;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_2960 id && id.namespace.equals(namespace) && id.path.equals(path);
    }

    @Override
    public int hashCode() {
        return 31 * namespace.hashCode() + path.hashCode();
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
