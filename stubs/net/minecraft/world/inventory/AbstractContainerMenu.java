// Stand-in for Minecraft's AbstractContainerMenu (not its code): an open menu and its id.
package net.minecraft.world.inventory;

public class AbstractContainerMenu {
    public final int containerId;

    public AbstractContainerMenu(int containerId) {
        this.containerId = containerId;
    }
}
