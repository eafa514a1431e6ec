// Stand-in for Mod Menu (not its code): what a player's click on a mod's config button does.
package com.terraformersmc.modmenu;

import com.terraformersmc.modmenu.api.ModMenuApi;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;

public final class ModMenu {
    private ModMenu() {
    }

    /** Opens the config screen of the first mod with a `modmenu` entrypoint over the current screen. */
    public static void openConfigScreen(Minecraft minecraft) {
        ModMenuApi api = FabricLoader.getInstance().getEntrypoints("modmenu", ModMenuApi.class).get(0);
        minecraft.setScreen(api.getModConfigScreenFactory().create(minecraft.screen));
    }
}
