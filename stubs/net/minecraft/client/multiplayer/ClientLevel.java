// Stand-in for Minecraft's ClientLevel (not its code): sounds are printed instead of played.
package net.minecraft.client.multiplayer;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;

public class ClientLevel {
    public void playLocalSound(double x, double y, double z, SoundEvent sound, SoundSource source,
                               float volume, float pitch, boolean distanceDelay) {
        // The sound is printed, not played, and distanceDelay is ignored.
        System.out.printf("Sound %s (%s) at %.1f %.1f %.1f, volume %.2f, pitch %.2f%n",
                sound.location(), source, x, y, z, volume, pitch);
    }
}
