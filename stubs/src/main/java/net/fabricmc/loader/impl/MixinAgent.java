// Stand-in for Fabric Loader's mixin bootstrap (Knot): a Java agent that applies the mods' mixins as classes load.
package net.fabricmc.loader.impl;

import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.JarOutputStream;
import net.fabricmc.loader.api.FabricLoader;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

public final class MixinAgent {
    private static final String[] SKIP = {"java.", "javax.", "jdk.", "sun.", "com.sun.", "org.spongepowered.",
        "org.objectweb.asm.", "com.google.common.", "com.google.thirdparty.", "com.google.gson.", "org.slf4j.",
        "org.junit.", "junit.", "org.opentest4j.", "org.apiguardian.", "org.apache.maven.", "org.joml.", "org.lwjgl.",
        "net.fabricmc.loader.impl."};
    private static final List<String> FAILURES = Collections.synchronizedList(new ArrayList<>());
    private static final Set<String> SERVED = new HashSet<>();

    private MixinAgent() {}

    public static void premain(String args, Instrumentation inst) throws Exception {
        MixinBootstrap.init();
        for (String config : FabricLoader.getInstance().getMixinConfigs()) {
            Mixins.addConfiguration(config);
        }
        // One JVM hosts client and server, as in single player.
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        IMixinTransformer transformer = ((MixinServiceAgent) MixinService.getService()).createTransformer();
        inst.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String internalName, Class<?> redefined, ProtectionDomain pd, byte[] bytes) {
                if (loader == null || internalName == null || redefined != null) return null;
                String name = internalName.replace('/', '.');
                for (String prefix : SKIP) if (name.startsWith(prefix)) return null;
                try {
                    byte[] out = transformer.transformClassBytes(name, name, bytes);
                    serveSyntheticClasses(transformer, inst);
                    return out == bytes ? null : out;
                } catch (Throwable t) {
                    Throwable cause = t;
                    while (cause.getCause() != null) cause = cause.getCause();
                    FAILURES.add(name + ": " + cause);
                    System.err.println("[MixinAgent] mixins NOT applied to " + name + " (loaded unmixed): " + cause);
                    t.printStackTrace();
                    return null;
                }
            }
        });
    }

    // Classes Mixin makes up while mixing (a mixin's inner classes copied next to their target) have no class
    // file; Knot asks the transformer for them when they load. Here each goes on the class path in a small jar.
    @SuppressWarnings("unchecked")
    private static void serveSyntheticClasses(IMixinTransformer transformer, Instrumentation inst) throws Exception {
        Object registry = transformer.getExtensions().getSyntheticClassRegistry();
        Field classes = registry.getClass().getDeclaredField("classes");
        classes.setAccessible(true);
        for (String name : List.copyOf(((Map<String, ?>) classes.get(registry)).keySet())) {
            if (!SERVED.add(name)) continue;
            Path jar = Files.createTempFile("mixin-synthetic", ".jar");
            jar.toFile().deleteOnExit();
            try (JarOutputStream out = new JarOutputStream(Files.newOutputStream(jar))) {
                out.putNextEntry(new JarEntry(name + ".class"));
                out.write(transformer.generateClass(MixinEnvironment.getCurrentEnvironment(), name.replace('/', '.')));
            }
            inst.appendToSystemClassLoaderSearch(new JarFile(jar.toFile()));
        }
    }

    /** Throws if any class failed to get its mixins (the JVM then loaded it unmixed). */
    public static void checkApplied() {
        if (!FAILURES.isEmpty()) throw new IllegalStateException("Mixins failed:\n" + String.join("\n", List.copyOf(FAILURES)));
    }

    /** Loads every class a mixin config targets that is not loaded yet, then checks as above. */
    public static void audit() {
        MixinEnvironment.getCurrentEnvironment().audit();
        checkApplied();
    }
}
