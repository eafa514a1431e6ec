/*
 * Lets the mod-menu library open SnapSwapConfigScreen, passing in the screen to return to.
 */
package de.melnoria.client;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

public final class SnapSwapModMenuApi implements ModMenuApi {
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return SnapSwapConfigScreen::new;
    }
}
