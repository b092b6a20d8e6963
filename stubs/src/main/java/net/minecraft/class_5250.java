// Stand-in for Minecraft's MutableText (class_5250): literal or translatable content, siblings, formatting.
package net.minecraft;

import com.google.gson.JsonParser;
import java.io.InputStreamReader;
import java.net.JarURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

public class class_5250 implements class_2561 {
    private static final Pattern ARG = Pattern.compile("%(?:(\\d+)\\$)?([A-Za-z%]|$)");
    private final String literal;
    private final String key;
    private final Object[] args;
    private final List<class_2561> siblings = new ArrayList<>();
    public final Set<class_124> formatting = EnumSet.noneOf(class_124.class);

    class_5250(String literal, String key, Object[] args) {
        this.literal = literal;
        this.key = key;
        this.args = args;
    }

    public class_5250 method_10852(class_2561 text) { // append
        siblings.add(text);
        return this;
    }

    public class_5250 method_27693(String text) { // append
        return method_10852(class_2561.method_43470(text));
    }

    public class_5250 method_27692(class_124 formatting) { // formatted
        this.formatting.add(formatting);
        return this;
    }

    // The content (a translation resolved from the en_us language files, %s and %1$s filled from
    // the arguments) followed by the siblings' strings.
    @Override
    public String getString() {
        StringBuilder out = new StringBuilder(literal != null ? literal : translate());
        siblings.forEach(sibling -> out.append(sibling.getString()));
        return out.toString();
    }

    private String translate() {
        String format = Language.MAP.getOrDefault(key, key);
        StringBuilder out = new StringBuilder();
        Matcher matcher = ARG.matcher(format);
        int end = 0;
        int next = 0;
        while (matcher.find()) {
            out.append(format, end, matcher.start());
            end = matcher.end();
            if ("%".equals(matcher.group(2))) {
                out.append('%');
                continue;
            }
            // Any letter after % takes an argument in this stub, and an index past the arguments
            // adds nothing, while Minecraft accepts only %s and %% and shows the raw format string
            // in every other case.
            int index = matcher.group(1) != null ? Integer.parseInt(matcher.group(1)) - 1 : next++;
            if (index >= 0 && index < args.length) {
                out.append(args[index] instanceof class_2561 text ? text.getString() : String.valueOf(args[index]));
            }
        }
        return out.append(format.substring(end)).toString();
    }

    @Override
    public String toString() {
        // This gives the plain text, while Minecraft's toString gives a debug form listing the
        // content, siblings and style.
        return getString();
    }

    // Every assets/<namespace>/lang/en_us.json on the class path, merged.
    private static final class Language {
        static final Map<String, String> MAP = load();

        private static Map<String, String> load() {
            Map<String, String> map = new HashMap<>();
            try {
                for (URL root : Collections.list(class_5250.class.getClassLoader().getResources("assets"))) {
                    for (URL file : langFiles(root)) {
                        try (var reader = new InputStreamReader(file.openStream(), StandardCharsets.UTF_8)) {
                            JsonParser.parseReader(reader).getAsJsonObject().entrySet()
                                    .forEach(entry -> map.put(entry.getKey(), entry.getValue().getAsString()));
                        }
                    }
                }
            } catch (Exception e) {
                throw new IllegalStateException("Cannot read the language files", e);
            }
            return map;
        }

        private static List<URL> langFiles(URL root) throws Exception {
            List<URL> files = new ArrayList<>();
            if (root.getProtocol().equals("jar")) {
                JarURLConnection connection = (JarURLConnection) root.openConnection();
                connection.setUseCaches(false);
                String base = root.toString().substring(0, root.toString().indexOf("!/") + 2);
                try (var jar = connection.getJarFile()) {
                    for (var entry : Collections.list(jar.entries())) {
                        if (entry.getName().matches("assets/[^/]+/lang/en_us\\.json")) {
                            files.add(URI.create(base + entry.getName()).toURL());
                        }
                    }
                }
            } else if (root.getProtocol().equals("file")) {
                try (Stream<Path> namespaces = Files.list(Path.of(root.toURI()))) {
                    for (Path namespace : namespaces.toList()) {
                        Path file = namespace.resolve("lang/en_us.json");
                        if (Files.isRegularFile(file)) {
                            files.add(file.toUri().toURL());
                        }
                    }
                }
            }
            return files;
        }
    }
}
