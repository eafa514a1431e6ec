// Stand-in for Minecraft's TagKey (not its code).
package net.minecraft.tags;

public record TagKey<T>(String location) {
}
