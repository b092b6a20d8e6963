// Stand-in for Minecraft's KeyBinding (class_304).
package net.minecraft;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.FieldNode;

public class class_304 {
    private static final Map<String, class_304> BY_ID = new LinkedHashMap<>();
    private static final Map<Integer, class_304> BY_CODE = new HashMap<>(); // last registered wins, as in Minecraft
    private static Map<String, Integer> glfwKeys;
    private final int code;
    private boolean pressed;
    private int timesPressed;

    public class_304(String id, class_3675.class_307 type, int code, String category) {
        this.code = code;
        BY_ID.put(id, this);
        BY_CODE.put(code, this);
    }

    public boolean method_1434() { // isPressed
        return pressed;
    }

    public boolean method_1436() { // wasPressed
        if (timesPressed == 0) {
            return false;
        }
        timesPressed--;
        return true;
    }

    public class_2561 method_16007() { // getBoundKeyLocalizedText: "M", "F10", "Right Alt"
        // This stub builds the name from GLFW's constant name, so it is English and ignores the
        // keyboard layout, unlike Minecraft, which gives a translated name or the layout's own
        // character.
        String name = glfwKeys().entrySet().stream().filter(e -> e.getValue() == code).map(Map.Entry::getKey)
                .findFirst().orElse(Integer.toString(code));
        if (name.length() > 1 && !name.matches("F\\d+")) {
            StringBuilder words = new StringBuilder();
            for (String word : name.split("_")) {
                words.append(words.isEmpty() ? "" : " ").append(word.charAt(0)).append(word.substring(1).toLowerCase(Locale.ROOT));
            }
            name = words.toString();
        }
        return class_2561.method_43470(name);
    }

    // Stand-in: one key press (counted for wasPressed), holding a key, and lookups for the launcher.
    public void press() {
        timesPressed++;
    }

    public void setPressed(boolean pressed) {
        this.pressed = pressed;
    }

    public static class_304 byId(String id) {
        return BY_ID.get(id);
    }

    public static class_304 byKeyName(String glfwName) { // "M", "F10", "RIGHT_ALT"
        Integer code = glfwKeys().get(glfwName.toUpperCase(Locale.ROOT));
        return code == null ? null : BY_CODE.get(code);
    }

    // GLFW_KEY_* constants read from GLFW's class file: initialising GLFW would load its native library.
    private static Map<String, Integer> glfwKeys() {
        if (glfwKeys == null) {
            Map<String, Integer> keys = new LinkedHashMap<>();
            try (InputStream in = class_304.class.getClassLoader().getResourceAsStream("org/lwjgl/glfw/GLFW.class")) {
                ClassNode node = new ClassNode();
                new ClassReader(in).accept(node, ClassReader.SKIP_CODE);
                for (FieldNode field : node.fields) {
                    if (field.name.startsWith("GLFW_KEY_") && field.value instanceof Integer value) {
                        keys.put(field.name.substring("GLFW_KEY_".length()), value);
                    }
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            glfwKeys = keys;
        }
        return glfwKeys;
    }
}
