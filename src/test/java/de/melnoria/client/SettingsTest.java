/*
 * Checks how SnapSwapConfig handles the properties file: defaults when the file is missing or
 * unreadable, parsing, and saving. Also checks that the Mod Menu screen changes labels only,
 * leaving the config untouched until Save.
 */
package de.melnoria.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import com.terraformersmc.modmenu.ModMenu;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

import org.junit.jupiter.api.Test;

class SettingsTest {
    private static final SnapSwapConfig DEFAULTS = new SnapSwapConfig(true, true, true, true);
    private final Path file = FabricLoader.getInstance().getConfigDir().resolve("snapswap.properties");

    @Test
    void configFileIsCreatedReadAndSaved() throws Exception {
        // Saving all-false first makes the in-memory config differ from the defaults. The
        // assertions below then show that load reset it for the missing file and wrote a new one.
        Files.deleteIfExists(file);
        SnapSwapConfig.save(new SnapSwapConfig(false, false, false, false));
        Files.delete(file);
        SnapSwapConfig.load();
        assertEquals(DEFAULTS, SnapSwapConfig.get());
        assertTrue(Files.exists(file));

        // ' TRUE ' reads as true, so values are trimmed and case is ignored. 'yes' reads as false,
        // and the two keys left out keep their default of true.
        Files.writeString(file, "block_swap_enabled= TRUE \nfood_swap_enabled=yes\n");
        SnapSwapConfig.load();
        assertEquals(new SnapSwapConfig(true, true, false, true), SnapSwapConfig.get());

        SnapSwapConfig saved = new SnapSwapConfig(false, true, true, false);
        SnapSwapConfig.save(saved);
        SnapSwapConfig.load();
        assertEquals(saved, SnapSwapConfig.get());

        // A directory in the file's place cannot be read or written: load falls back to defaults,
        // and save still updates the in-memory config.
        Files.delete(file);
        Files.createDirectory(file);
        SnapSwapConfig.load();
        assertEquals(DEFAULTS, SnapSwapConfig.get());
        SnapSwapConfig.save(saved);
        assertEquals(saved, SnapSwapConfig.get());
        Files.delete(file);
    }

    @Test
    void modMenuOpensTheScreenThatTogglesSavesAndCancels() throws Exception {
        SnapSwapConfig.save(DEFAULTS);
        Minecraft minecraft = Minecraft.getInstance();
        Screen calling = new Screen(Component.translatable("menu")) {
        };
        minecraft.setScreen(calling);
        ModMenu.openConfigScreen(minecraft);
        List<Button> buttons = minecraft.screen.children();
        assertEquals(List.of("Block refill: Enabled", "Tool refill: Enabled", "Food refill: Enabled",
                "Offhand refill: Enabled", "Save", "Cancel"), buttons.stream().map(button -> button.getMessage().getString()).toList());
        // The label changes at once but the config does not; Cancel returns to the calling screen
        // and discards the change.
        buttons.get(2).onPress();
        assertEquals("Food refill: Disabled", buttons.get(2).getMessage().getString());
        buttons.get(5).onPress();
        assertSame(calling, minecraft.screen);
        assertEquals(DEFAULTS, SnapSwapConfig.get());

        ModMenu.openConfigScreen(minecraft);
        // Index 2 is food and index 4 is Save, which both returns to the caller and writes the
        // file.
        minecraft.screen.children().get(2).onPress();
        minecraft.screen.children().get(4).onPress();
        assertSame(calling, minecraft.screen);
        assertEquals(new SnapSwapConfig(true, true, false, true), SnapSwapConfig.get());
        assertTrue(Files.readString(file).contains("food_swap_enabled=false"));
    }
}
