/*
 * Settings screen with one toggle button per SnapSwap switch plus Save and Cancel. Toggles change
 * only this screen's own copies of the flags; Save builds a new config, stores it through
 * SnapSwapConfig.save and returns to the previous screen, while Cancel or closing returns without
 * saving.
 */
package de.melnoria.client;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;

public final class SnapSwapConfigScreen extends Screen {
    private static final int BUTTON_WIDTH = 220;
    private static final int BUTTON_HEIGHT = 20;
    private static final int BUTTON_SPACING = 24;
    private static final String TITLE_KEY = "text.snapswap.config.title";
    private static final String SUBTITLE_KEY = "text.snapswap.config.subtitle";
    private static final String TOGGLE_FORMAT_KEY = "text.snapswap.config.toggle_format";
    private static final String SAVE_KEY = "text.snapswap.config.save";
    private static final String ENABLED_KEY = "text.snapswap.state.enabled";
    private static final String DISABLED_KEY = "text.snapswap.state.disabled";

    /**
     * Screen that onClose restores.
     */
    private final Screen previousScreen;
    /**
     * Working copies seeded from the current config in the constructor; only saveAndClose writes
     * them back.
     */
    private boolean blockSwapEnabled;
    private boolean damageableSwapEnabled;
    private boolean foodSwapEnabled;
    private boolean offhandSwapEnabled;

    public SnapSwapConfigScreen(Screen previousScreen) {
        super(Component.translatable(TITLE_KEY));
        this.previousScreen = previousScreen;

        SnapSwapConfig config = SnapSwapConfig.get();
        this.blockSwapEnabled = config.blockSwapEnabled();
        this.damageableSwapEnabled = config.damageableSwapEnabled();
        this.foodSwapEnabled = config.foodSwapEnabled();
        this.offhandSwapEnabled = config.offhandSwapEnabled();
    }

    @Override
    protected void init() {
        // init can run again, for example after a window resize, so old widgets go first; the
        // rebuilt buttons read the fields and so keep the toggled states.
        this.clearWidgets();

        // Centres the column: a 420-wide screen gives left 100, and with height 240 the toggles
        // sit at y 60, 84, 108 and 132.
        int left = (this.width - BUTTON_WIDTH) / 2;
        int y = this.height / 4;

        this.addRenderableWidget(createToggleButton(left, y, "text.snapswap.config.block_swap", () -> blockSwapEnabled, value -> blockSwapEnabled = value));
        y += BUTTON_SPACING;
        this.addRenderableWidget(createToggleButton(left, y, "text.snapswap.config.damageable_swap", () -> damageableSwapEnabled, value -> damageableSwapEnabled = value));
        y += BUTTON_SPACING;
        this.addRenderableWidget(createToggleButton(left, y, "text.snapswap.config.food_swap", () -> foodSwapEnabled, value -> foodSwapEnabled = value));
        y += BUTTON_SPACING;
        this.addRenderableWidget(createToggleButton(left, y, "text.snapswap.config.offhand_swap", () -> offhandSwapEnabled, value -> offhandSwapEnabled = value));

        // An extra 8-pixel gap puts Save and Cancel at y 164 in that example, each 106 wide, with
        // Cancel starting at left + 114 so it ends at the column's right edge.
        y += BUTTON_SPACING + 8;
        this.addRenderableWidget(Button.builder(Component.translatable(SAVE_KEY), button -> saveAndClose())
                .bounds(left, y, 106, BUTTON_HEIGHT)
                .build());
        this.addRenderableWidget(Button.builder(CommonComponents.GUI_CANCEL, button -> this.onClose())
                .bounds(left + BUTTON_WIDTH - 106, y, 106, BUTTON_HEIGHT)
                .build());
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float partialTick) {
        super.extractRenderState(guiGraphics, mouseX, mouseY, partialTick);
        // Title and subtitle are drawn after the widgets, centred at fixed heights 24 and 38.
        guiGraphics.centeredText(this.font, this.title, this.width / 2, 24, 0xFFFFFF);
        guiGraphics.centeredText(this.font, Component.translatable(SUBTITLE_KEY), this.width / 2, 38, 0xA0A0A0);
    }

    @Override
    public void onClose() {
        if (this.minecraft != null) {
            this.minecraft.setScreen(this.previousScreen);
        }
    }

    /**
     * The label is built once, so the click handler flips the flag through the getter and setter
     * and then rebuilds the label from the new value.
     */
    private Button createToggleButton(int x, int y, String labelKey, ToggleGetter getter, ToggleSetter setter) {
        return Button.builder(createToggleLabel(labelKey, getter.get()), button -> {
                    boolean nextValue = !getter.get();
                    setter.set(nextValue);
                    button.setMessage(createToggleLabel(labelKey, nextValue));
                })
                .bounds(x, y, BUTTON_WIDTH, BUTTON_HEIGHT)
                .build();
    }

    /**
     * A fresh record is passed, so the current config only changes here, never while toggling.
     */
    private void saveAndClose() {
        SnapSwapConfig.save(new SnapSwapConfig(
                blockSwapEnabled,
                damageableSwapEnabled,
                foodSwapEnabled,
                offhandSwapEnabled
        ));
        this.onClose();
    }

    /**
     * Fills the format key's two arguments with the setting's name and its enabled or disabled
     * text.
     */
    private static Component createToggleLabel(String labelKey, boolean enabled) {
        return Component.translatable(
                TOGGLE_FORMAT_KEY,
                Component.translatable(labelKey),
                Component.translatable(enabled ? ENABLED_KEY : DISABLED_KEY)
        );
    }

    /**
     * With ToggleSetter, lets one button factory read and write any of the four boolean fields.
     */
    @FunctionalInterface
    private interface ToggleGetter {
        boolean get();
    }

    @FunctionalInterface
    private interface ToggleSetter {
        void set(boolean value);
    }
}
