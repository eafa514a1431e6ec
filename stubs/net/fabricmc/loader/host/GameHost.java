// Stand-in for Fabric Loader's launcher (not its code): boots the real Mixin, loads game and mod classes through
// itself with the mixins applied, reads each fabric.mod.json, calls the `client` entrypoints, runs a session.
package net.fabricmc.loader.host;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.loader.api.FabricLoader;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class GameHost extends ClassLoader {
    /** Come from the parent, so that there is one copy of each: the JDK, the libraries, the loader. */
    private static final String[] SHARED = {"java.", "javax.", "jdk.", "sun.", "com.sun.", "org.spongepowered.",
            "org.objectweb.", "com.google.", "org.slf4j.", "org.junit.", "org.opentest4j.", "org.apiguardian.",
            "org.apache.", "net.fabricmc.loader.", "net.fabricmc.api."};
    private static final Map<String, List<String>> ENTRYPOINTS = new HashMap<>();
    private static final Map<String, String> TRANSLATIONS = new HashMap<>();
    static GameHost host;
    private static Path gameDir;
    static IMixinTransformer transformer;

    private GameHost(ClassLoader parent) {
        super(parent);
    }

    /** Arguments: [--gameDir DIR] [session class with a main, default SnapSwapExample]. */
    public static void main(String[] args) throws Exception {
        boolean hasDir = args.length > 1 && args[0].equals("--gameDir");
        String session = args.length > (hasDir ? 2 : 0) ? args[args.length - 1] : "SnapSwapExample";
        ClassLoader loader = boot(Path.of(hasDir ? args[1] : ""));
        Class.forName(session, true, loader).getMethod("main", String[].class).invoke(null, (Object) new String[0]);
    }

    /** Boots the host on a game dir and starts the mods; it becomes the thread's context class loader. */
    public static synchronized ClassLoader boot(Path dir) throws Exception {
        if (host != null) {
            return host;
        }
        gameDir = dir;
        host = new GameHost(GameHost.class.getClassLoader());
        System.setProperty("mixin.service", HostMixinService.class.getName());
        MixinBootstrap.init();
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        readLanguage("minecraft");
        for (URL url : Collections.list(host.getParent().getResources("fabric.mod.json"))) {
            JsonObject mod = readJson(url.openStream());
            // Each mixin entry is read as a config-name string; Fabric Loader also accepts an
            // object naming the config and its environment.
            mod.getAsJsonArray("mixins").forEach(config -> Mixins.addConfiguration(config.getAsString()));
            // Each entrypoint is read as a plain class-name string; Fabric Loader also accepts
            // method references and objects with an adapter and value.
            mod.getAsJsonObject("entrypoints").entrySet().forEach(entry -> entry.getValue().getAsJsonArray()
                    .forEach(name -> ENTRYPOINTS.computeIfAbsent(entry.getKey(), key -> new ArrayList<>()).add(name.getAsString())));
            readLanguage(mod.get("id").getAsString());
        }
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        Thread.currentThread().setContextClassLoader(host);
        // Only the `client` entrypoints are called here; Fabric Loader runs the `main` ones before
        // them.
        entrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
        return host;
    }

    public static Path gameDir() {
        return gameDir;
    }

    public static <T> List<T> entrypoints(String key, Class<T> type) {
        List<T> instances = new ArrayList<>();
        for (String name : ENTRYPOINTS.getOrDefault(key, List.of())) {
            try {
                // A new instance is made on every call, so each ModMenu.openConfigScreen gets its
                // own; Fabric Loader creates each entrypoint once and hands back that instance
                // later.
                instances.add(type.cast(Class.forName(name, true, host).getDeclaredConstructor().newInstance()));
            } catch (ReflectiveOperationException exception) {
                throw new IllegalStateException("Cannot create entrypoint " + name, exception);
            }
        }
        return instances;
    }

    public static String translation(String key) {
        return TRANSLATIONS.getOrDefault(key, key);
    }

    static byte[] classBytes(String name) throws IOException {
        try (InputStream in = host.getParent().getResourceAsStream(name.replace('.', '/') + ".class")) {
            return in == null ? null : in.readAllBytes();
        }
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        synchronized (getClassLoadingLock(name)) {
            Class<?> loaded = findLoadedClass(name);
            if (loaded != null) {
                return loaded;
            }
            for (String shared : SHARED) {
                if (name.startsWith(shared)) {
                    return super.loadClass(name, resolve);
                }
            }
            byte[] bytes;
            try {
                bytes = classBytes(name);
            } catch (IOException exception) {
                throw new ClassNotFoundException(name, exception);
            }
            if (bytes == null) {
                return super.loadClass(name, resolve);
            }
            bytes = transformer.transformClassBytes(name, name, bytes);
            return defineClass(name, bytes, 0, bytes.length);
        }
    }

    private static void readLanguage(String namespace) throws IOException {
        InputStream in = host.getParent().getResourceAsStream("assets/" + namespace + "/lang/en_us.json");
        if (in != null) {
            readJson(in).entrySet().forEach(entry -> TRANSLATIONS.put(entry.getKey(), entry.getValue().getAsString()));
        }
    }

    private static JsonObject readJson(InputStream in) throws IOException {
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new JsonParser().parse(reader).getAsJsonObject();
        }
    }
}
