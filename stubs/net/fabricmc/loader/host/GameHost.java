// Stand-in for Fabric Loader's launcher (not its code): boots the real Mixin with HostMixinService, loads the
// game's and the mods' classes through itself, passing their bytes through the Mixin transformer, reads each
// fabric.mod.json for its mixin configs, entrypoints and language file, calls the `client` entrypoints, and then
// runs a session class inside itself: the example, or a player's own.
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

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.loader.api.FabricLoader;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class GameHost extends ClassLoader {
    /** Packages that come from the parent, so that there is one copy of each: the JDK, libraries, the loader. */
    private static final String[] SHARED = {"java.", "javax.", "jdk.", "sun.", "com.sun.", "org.spongepowered.",
            "org.objectweb.", "com.google.", "org.slf4j.", "org.junit.", "org.opentest4j.", "org.apiguardian.",
            "org.apache.", "net.fabricmc.loader.", "net.fabricmc.api."};
    private static final Map<String, List<String>> ENTRYPOINTS = new HashMap<>();
    private static final Map<String, String> TRANSLATIONS = new HashMap<>();
    static GameHost host;
    private static Path gameDir;
    static IMixinTransformer transformer;

    static {
        registerAsParallelCapable();
    }

    private GameHost(ClassLoader parent) {
        super(parent);
    }

    /** Arguments: [--gameDir DIR] [session class, default SnapSwapExample] [the session's own arguments]. */
    public static void main(String[] args) throws Exception {
        Path dir = Path.of("");
        int next = 0;
        if (args.length > 1 && args[0].equals("--gameDir")) {
            dir = Path.of(args[1]);
            next = 2;
        }
        String session = args.length > next ? args[next++] : "SnapSwapExample";
        Method main = Class.forName(session, true, boot(dir)).getMethod("main", String[].class);
        main.invoke(null, (Object) List.of(args).subList(next, args.length).toArray(new String[0]));
    }

    /** Boots the host on a game dir and starts the mods; the host becomes the thread's context class loader. */
    public static synchronized ClassLoader boot(Path dir) throws Exception {
        if (host != null) {
            return host;
        }
        gameDir = dir;
        host = new GameHost(GameHost.class.getClassLoader());
        System.setProperty("mixin.service", HostMixinService.class.getName());
        MixinBootstrap.init();
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        readJson("assets/minecraft/lang/en_us.json").entrySet()
                .forEach(entry -> TRANSLATIONS.put(entry.getKey(), entry.getValue().getAsString()));
        for (URL url : Collections.list(host.getParent().getResources("fabric.mod.json"))) {
            JsonObject mod = readJson(url.openStream());
            mod.getAsJsonArray("mixins").forEach(config -> Mixins.addConfiguration(config.getAsString()));
            mod.getAsJsonObject("entrypoints").entrySet().forEach(entry -> entry.getValue().getAsJsonArray()
                    .forEach(name -> ENTRYPOINTS.computeIfAbsent(entry.getKey(), key -> new ArrayList<>()).add(name.getAsString())));
            readJson("assets/" + mod.get("id").getAsString() + "/lang/en_us.json").entrySet()
                    .forEach(entry -> TRANSLATIONS.put(entry.getKey(), entry.getValue().getAsString()));
        }
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        Thread.currentThread().setContextClassLoader(host);
        entrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
        return host;
    }

    public static Path gameDir() {
        return gameDir;
    }

    /** A new instance of each entrypoint under the key, loaded through the host. */
    public static <T> List<T> entrypoints(String key, Class<T> type) {
        List<T> instances = new ArrayList<>();
        for (String name : ENTRYPOINTS.getOrDefault(key, List.of())) {
            try {
                instances.add(type.cast(Class.forName(name, true, host).getDeclaredConstructor().newInstance()));
            } catch (ReflectiveOperationException exception) {
                throw new IllegalStateException("Cannot create entrypoint " + name, exception);
            }
        }
        return instances;
    }

    /** The text of a translation key in the loaded language files; an unknown key is its own text. */
    public static String translation(String key) {
        return TRANSLATIONS.getOrDefault(key, key);
    }

    /** The class file of a class as the parent holds it, or null. */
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

    private static JsonObject readJson(String resource) throws IOException {
        InputStream in = host.getParent().getResourceAsStream(resource);
        return in == null ? new JsonObject() : readJson(in);
    }

    private static JsonObject readJson(InputStream in) throws IOException {
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new JsonParser().parse(reader).getAsJsonObject();
        }
    }
}
