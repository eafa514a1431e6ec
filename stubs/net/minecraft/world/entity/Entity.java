// Stand-in for Minecraft's Entity (not its code): a position and the ticks it has lived.
package net.minecraft.world.entity;

public class Entity {
    public int tickCount;
    private double x;
    private double y = 64.0;
    private double z;

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public void tick() {
        tickCount++;
    }
}
