// Stand-in for Minecraft's FoodProperties (not its code).
package net.minecraft.world.food;

public record FoodProperties(int nutrition, float saturation) {
}
