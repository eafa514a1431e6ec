// Stand-in for Minecraft's Font (not its code): nothing is drawn here, so it holds nothing.
package net.minecraft.client.gui;

public class Font {
}
