// Stand-in for Fabric Loader's FabricLoader (not its code): serves what the stand-in launcher, GameHost, read.
package net.fabricmc.loader.api;

import java.nio.file.Path;
import java.util.List;

import net.fabricmc.loader.host.GameHost;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    private FabricLoader() {
    }

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    public Path getConfigDir() {
        // Never created here, unlike Fabric Loader.
        return GameHost.gameDir().resolve("config");
    }

    public <T> List<T> getEntrypoints(String key, Class<T> type) {
        return GameHost.entrypoints(key, type);
    }
}
