// Stand-in for Minecraft's SoundEvent (not its code).
package net.minecraft.sounds;

public record SoundEvent(String location) {
}
