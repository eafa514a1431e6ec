// Stand-in for Minecraft's ContainerInput (not its code): the click kinds that the mod sends.
package net.minecraft.world.inventory;

public enum ContainerInput {
    SWAP
}
