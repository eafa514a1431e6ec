// Stand-in for Minecraft's GuiGraphicsExtractor (not its code): prints each text with where it is drawn.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

public class GuiGraphicsExtractor {
    public void centeredText(Font font, Component text, int x, int y, int color) {
        // The text is printed, not drawn, and the color is ignored.
        System.out.printf("%4d,%-4d %s%n", x, y, text.getString());
    }
}
