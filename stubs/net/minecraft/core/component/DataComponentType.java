// Stand-in for Minecraft's DataComponentType (not its code): a key for one kind of stack component.
package net.minecraft.core.component;

public final class DataComponentType<T> {
}
