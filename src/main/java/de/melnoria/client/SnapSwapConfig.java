/*
 * Holds the four SnapSwap switches as an immutable record with one shared current value. load
 * creates a default properties file in the loader's config directory if none exists, then reads
 * it; save replaces the current value and rewrites the file. Callers such as the swap manager call
 * get() each time, so a save takes effect at once.
 */
package de.melnoria.client;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import net.fabricmc.loader.api.FabricLoader;

public record SnapSwapConfig(
        boolean blockSwapEnabled,
        boolean damageableSwapEnabled,
        boolean foodSwapEnabled,
        boolean offhandSwapEnabled
) {
    private static final String FILE_NAME = "snapswap.properties";
    private static final SnapSwapConfig DEFAULT = new SnapSwapConfig(true, true, true, true);

    /**
     * Replaced as a whole record, never changed in place; volatile makes each new value visible to
     * threads that read it afterwards.
     */
    private static volatile SnapSwapConfig current = DEFAULT;

    public static SnapSwapConfig get() {
        return current;
    }

    /**
     * Keys missing from the file fall back to their defaults; any read error resets every switch
     * to its default.
     */
    public static void load() {
        Path configPath = getConfigPath();
        ensureConfigExists(configPath);

        Properties properties = new Properties();
        try (Reader reader = Files.newBufferedReader(configPath, StandardCharsets.UTF_8)) {
            properties.load(reader);
            current = new SnapSwapConfig(
                    readBoolean(properties, "block_swap_enabled", DEFAULT.blockSwapEnabled),
                    readBoolean(properties, "damageable_swap_enabled", DEFAULT.damageableSwapEnabled),
                    readBoolean(properties, "food_swap_enabled", DEFAULT.foodSwapEnabled),
                    readBoolean(properties, "offhand_swap_enabled", DEFAULT.offhandSwapEnabled)
            );
        } catch (IOException exception) {
            current = DEFAULT;
            MelnoRiaClient.LOGGER.warn("Failed to load SnapSwap config from {}", configPath, exception);
        }
    }

    public static void save(SnapSwapConfig config) {
        Path configPath = getConfigPath();
        // Applied before writing, so the new settings stay in effect even if the file cannot be
        // written.
        current = config;

        try {
            Files.createDirectories(configPath.getParent());
            try (Writer writer = Files.newBufferedWriter(configPath, StandardCharsets.UTF_8)) {
                writer.write("# SnapSwap client config\n");
                writer.write("# true = enabled, false = disabled\n");
                writeBoolean(writer, "block_swap_enabled", config.blockSwapEnabled);
                writeBoolean(writer, "damageable_swap_enabled", config.damageableSwapEnabled);
                writeBoolean(writer, "food_swap_enabled", config.foodSwapEnabled);
                writeBoolean(writer, "offhand_swap_enabled", config.offhandSwapEnabled);
            }
        } catch (IOException exception) {
            MelnoRiaClient.LOGGER.warn("Failed to save SnapSwap config to {}", configPath, exception);
        }
    }

    private static void ensureConfigExists(Path configPath) {
        // An existing file is never rewritten here, even if it lacks some keys; load's fallbacks
        // cover those.
        if (Files.exists(configPath)) {
            return;
        }

        try {
            Files.createDirectories(configPath.getParent());
            try (Writer writer = Files.newBufferedWriter(configPath, StandardCharsets.UTF_8)) {
                writer.write("# SnapSwap client config\n");
                writer.write("# true = enabled, false = disabled\n");
                writer.write("block_swap_enabled=true\n");
                writer.write("damageable_swap_enabled=true\n");
                writer.write("food_swap_enabled=true\n");
                writer.write("offhand_swap_enabled=true\n");
            }
        } catch (IOException exception) {
            MelnoRiaClient.LOGGER.warn("Failed to create default SnapSwap config at {}", configPath, exception);
        }
    }

    private static boolean readBoolean(Properties properties, String key, boolean fallback) {
        String value = properties.getProperty(key);
        // Only a trimmed value of true, in any letter case, gives true: " TRUE " is true, "yes" or
        // "1" is false; an absent key gives the fallback.
        return value == null ? fallback : Boolean.parseBoolean(value.trim());
    }

    private static Path getConfigPath() {
        return FabricLoader.getInstance().getConfigDir().resolve(FILE_NAME);
    }

    private static void writeBoolean(Writer writer, String key, boolean value) throws IOException {
        // Writes one key=value line, e.g. block_swap_enabled=false.
        writer.write(key + "=" + value + System.lineSeparator());
    }
}
