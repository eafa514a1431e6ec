// Stand-in for Minecraft's SoundEvents (not its code).
package net.minecraft.sounds;

public final class SoundEvents {
    public static final SoundEvent ITEM_PICKUP = new SoundEvent("minecraft:entity.item.pickup");

    private SoundEvents() {
    }
}
